/*
 * Lobs a spinning bomb from a stat-table position toward a point near the owner unit's right edge.
 * Its position is interpolated over 50 updates, and on the last one it drops a Wave into the
 * owner's lane. The landing x follows the owner until the owner leaves the screen. After
 * detonation the bomb only shrinks each update until it is finished.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Wave;
import uk.norratra.ninja.siege.units.BaseUnit;

public class ArcBomb extends Projectile {
	
	private int offsetX;
	private float step;
	private float decay;

	public ArcBomb(float power, BaseUnit owner) {
		super(power, owner);
		type = 4;
		// A random sideways spread between -25 and 24.
		offsetX = (int)(Math.random() * 50 - 25);
		size = StatTable.getInstance().lookup(ownerId, 2) * 0.6f;
		startX = StatTable.getInstance().lookup(ownerId, 1) - size*2;
		startY = StatTable.getInstance().lookup(ownerId, 0) + size*0.1f;
		x = startX;
		y = startY;
		targetX = owner.getRight() - offsetX;
		targetY = startY;
		duration = 50;
		speed = Math.round(targetY - x / targetX)*3;
		step = speed / duration;
		visible = true;
		// One percent of the starting size, so a detonated bomb shrinks to 1 in under 100 updates.
		decay = size * 0.01f;
	}

	@Override
	public void update() {
		if (detonated) {
			size -= decay;
			if (size < 1) {
				size = 1;
				finished = true;
			}
			return;
		}		
		targetY = startY - speed;
		speed -= step;
		if (!exploded) {
			if (!owner.isOnScreen()) {
				exploded = true;
			}
		}
		if (!exploded) {
			targetX = owner.getRight() - offsetX;
		}
		y = startY + (targetY - startY) / duration * frame;
		x = startX + (targetX - startX) / duration * frame;
		angle += 20f;
		if (frame == duration) {
			BattleManager.getInstance().getDropLane(ownerId).add(new Wave(ownerId, x, 0, 0, power, false, false));
			SoundManager.getInstance().playBottleBreak();
		}
		if (!armed){
			// Armed from frame 26 of 50, so detonate() has no effect during the first half of the
			// flight.
			if (frame > duration/2) {
				armed = true;
			}
		}
		if (frame > duration) {
			finished = true;
		}
		frame++;
	}
	
}
