/*
 * Throws a projectile from four sizes left of column 1 of the lane's StatTable row toward the
 * owner, turning one degree per update over 40 frames. The aim starts at the owner's x, and each
 * update moves it to the owner's right edge while the owner is on screen. The vertical aim follows
 * a speed that loses a fixed drop every frame. At frame 40 it damages the owner's type-index lane
 * within 0.65 of its size from x, and it finishes one frame later.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Stomp extends Projectile {
	private float drop, shrinkRate;
	public Stomp(float weight, BaseUnit unit) {
		super(weight, unit);
		super.type = 1;
		super.size = StatTable.getInstance().lookup(ownerId, 2) * 0.5f;
		super.startX = StatTable.getInstance().lookup(ownerId, 1) - (size * 4);
		super.startY = unit.getTop();
		super.x = startX;
		super.y = startY;
		super.targetX = unit.getPosX();
		super.targetY = unit.getTop();
		super.duration = 40;
		super.speed = Math.round(targetY - x / targetX) * 3.5f;
		drop = speed / duration;
		super.visible = true;
		shrinkRate = size * 0.01f;
		SoundManager.getInstance().playCatapultLaunch();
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
			// flight:
			targetY = startY - speed; 
			speed -= drop;
			// if off screen keep the last target as exit point:
			if (!exploded && !owner.isOnScreen()) exploded = true;
			if (!exploded) targetX = owner.getRight();
			y = startY + (((targetY - startY) / duration) * frame);
			x = startX + (((targetX - startX) / duration) * frame);
			angle ++;
			if (frame == duration) {
				BattleManager.getInstance().damageLane(owner.getTypeIndex(), x, size * 0.65f, power, true, 1, false);
			}
			if (!armed && frame > duration / 2)  armed = true;
			if (frame == duration + 1) finished = true;
			// increment fame count
			frame ++;
		}
	}
}
