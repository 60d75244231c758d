/*
 * Lobs a shell from a start point toward the owner's right edge and a height taken from the lane's
 * StatTable row, over a fixed ten frames. Each update moves it a tenth further along the current
 * start-to-target line and refreshes the heading. On frame 10 it adds a Missile to the front of
 * the owner's drop lane, damages the lane within 75 of x and finishes.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Lob extends Projectile {
	private float shrinkRate, prevX, prevY;
	public Lob(int lanePos, float weight, BaseUnit c, float startX, float startY) {
		super(weight, c);
		super.type = 8;
		super.size = StatTable.getInstance().lookup(lanePos, 2) * 0.8f;
		super.startX = startX;
		super.startY = startY;
		super.x = startX;
		super.y = startY;
		super.targetX = c.getRight();
		super.targetY = StatTable.getInstance().lookup(lanePos, 0) + (size * 0.2f);
		super.visible = true;
		shrinkRate = size * 0.01f;
		super.angle = (float) Math.toDegrees(Math.atan2(targetX - x, startY - targetY));
		super.duration = 10;
		super.armed = true;
	}
	@Override
	public void update() {
		if (detonated) {
			size -= shrinkRate;
			if (size < 1) {
				size = 1;
				finished = true;
			}
		} else {
			if (!exploded && !owner.isOnScreen()) exploded = true;
			if (!exploded) targetX = owner.getRight();
			y = startY + (((targetY - startY) / duration) * frame);
			x = startX + (((targetX - startX) / duration) * frame);
			if (frame > 0) {
				angle = (float) Math.toDegrees(Math.atan2(x - prevX, prevY - y));
			}
			prevX = x;
			prevY = y;
			// The position formula puts x and y exactly on the target when frame equals duration,
			// so the impact lands on the target point.
			if (frame >= duration) {
				BattleManager.getInstance().getDropLane(ownerId).add(0, 
					new Missile(ownerId, x, y, size * 2));
				BattleManager.getInstance().damageLane(ownerId, x, 75, power, true, 1, false);
				finished = true;
			}
			if (!armed && frame > duration / 2)  armed = true;
			// increment fame count
			frame ++;
		}
	}
	@Override
	public int getPhase() {
		return 1;
	}
}
