/*
 * Launches a projectile from left of column 1 of the lane's StatTable row, at the owner's top,
 * toward the owner's right edge over 40 frames. Each update lowers speed by a fixed drop and sets
 * targetY to startY minus the remaining speed, so the vertical aim moves back toward startY as
 * speed runs down; x follows the owner until it leaves the screen. At frame 40 it hits the owner
 * if the owner never left the screen, and it finishes on the next frame.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Lunge extends Projectile {
	private float prevX, prevY, drop, shrinkRate;
	public Lunge(float delay, BaseUnit c) {
		super(delay, c);
		super.type = 0;
		super.size = StatTable.getInstance().lookup(ownerId, 2) / 2;
		super.startX = StatTable.getInstance().lookup(ownerId, 1) - (size * 2);
		super.startY = c.getTop();
		super.x = startX;
		super.y = startY;
		super.targetX = c.getRight();
		super.targetY = c.getTop();
		super.duration = 40;
		super.speed = Math.round(targetY - x / targetX) * 4;
		drop = speed / duration;
		super.visible = true;
		super.angle = 30;
		shrinkRate = size * 0.01f;
		SoundManager.getInstance().playArrowSwooshQuick();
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
			if (frame > 0) {
				angle = (float) Math.toDegrees(Math.atan2(x - prevX, prevY - y));
				if (angle > 180) angle = 180;
			}
			prevX = x;
			prevY = y;
			if (frame == duration && !exploded) {
				owner.takeHit(power, true, 0);
			}
			if (!armed && frame > duration / 2)  armed = true;
			if (frame > duration) finished = true;
			// increment fame count
			frame ++;
		}
	}
}
