/*
 * A fragment launched from (400, 480) toward a target row's stat-5 y. It moves 1/12 of the way per
 * update for 12 updates while its health drops by a per-target step. spawn() scatters the landing
 * x up to 100 left of baseX; start() uses baseX exactly.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.StatTable;

public class Fragment extends Missile {
	
	private float step;
	
	public Fragment() {
		kind = 0;
		posX = 400f;
		posY = 480f;
		currentX = posX;
		currentY = posY;
		health = 64f;
		stage = 12;
	}
	
	@Override
	public void update() {
		if (visible) {
			if (age < stage) {
				// Health drops by step each update,
				// for example 64 - 12*4 = 16 for target 0.
				currentX = posX + (targetX - posX) / stage * age;
				currentY = posY + (targetY - posY) / stage * age;
				health -= step;
				age++;
			}
		}
	}
	
	@Override
	public void spawn(int target, float baseX) {
		visible = true;
		// A target other than 0, 1 or 2 keeps the previous step.
		if (target == 0) {
			step = 4f;
		} else if (target == 1) {
			step = 3.5f;
		} else if (target == 2) {
			step = 3f;
		}
		targetX = (float)(baseX - Math.random() * 100f);
		targetY = StatTable.getInstance().lookup(target, 5);
		finished = true;
		angle = Math.round(Math.random() * 360f);
	}
	
	@Override
	public void start(int target, float baseX) {
		visible = true;
		if (target == 0) {
			step = 4f;
		} else if (target == 1) {
			step = 3.5f;
		} else if (target == 2) {
			step = 3f;
		}
		targetX = baseX;
		targetY = StatTable.getInstance().lookup(target, 5);
		finished = true;
		angle = Math.round(Math.random() * 360f);
	}
	
}
