/*
 * Throws a spinning projectile from left of column 1 of the lane's StatTable row toward the
 * owner's right edge over 40 frames, turning 5 degrees per update. Its vertical aim is set from a
 * speed that loses a fixed drop each frame. At frame 40 it freezes and damages units within 50 of
 * x, drops a Mortar and plays a break sound. It finishes on the next frame.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Mortar;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Slam extends Projectile {
	private float drop, shrinkRate;
	public Slam(float weight, BaseUnit unit) {
		super(weight, unit);
		super.type = 7;
		super.size = StatTable.getInstance().lookup(ownerId, 2) * 0.4f;
		super.startX = StatTable.getInstance().lookup(ownerId, 1) - (size * 2);
		super.startY = unit.getTop();
		super.x = startX;
		super.y = startY;
		super.targetX = unit.getRight();
		super.targetY = unit.getTop();
		super.duration = 40;
		super.speed = Math.round(targetY - x / targetX) * 4;
		drop = speed / duration;
		super.visible = true;
		super.angle = 30;
		shrinkRate = size * 0.01f;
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
			angle += 5;
			if (frame == duration) {
				// The damage goes to the lane at the owner's type index, while the freeze and the
				// Mortar use ownerId.
				int lane = owner.getTypeIndex();
				BattleManager.getInstance().freezeInRange(ownerId, x, 50);
				BattleManager.getInstance().damageLane(lane, x, 50, power, false, 0, false);
				BattleManager.getInstance().getDropLane(ownerId).add(new Mortar(ownerId, x, (int)(Math.round(Math.random())), 90));
				SoundManager.getInstance().playBottleBreak();
			}
			if (!armed && frame > duration / 2)  armed = true;
			if (frame > duration) finished = true;
			// increment fame count
			frame ++;
		}
	}
}
