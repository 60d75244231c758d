/*
 * Flies a projectile in a straight line from its start point to the owner's top-right corner,
 * growing from size 1 up to three quarters of column 2 of the lane's StatTable row. Each update
 * re-aims at the owner's right edge while it is on screen and turns the heading to match the last
 * step. On the last frame it hits the owner and finishes; once detonated it only shrinks back to
 * size 1.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Dash extends Projectile {
	private boolean landed;
	private float prevX, prevY, maxHeight, shrinkRate, growRate;
	public Dash(int lane, float weight, BaseUnit c, float startX, float startY) {
		super(weight, c);
		super.type = 9;
		maxHeight = StatTable.getInstance().lookup(lane, 2) * 0.75f;
		super.size = 1;
		super.startX = startX; 
		super.startY = startY; 
		super.x = startX;
		super.y = startY;
		super.targetX = c.getRight();
		super.targetY = c.getTop();
		super.visible = true;
		shrinkRate = maxHeight * 0.01f;
		super.angle = (float) Math.toDegrees(Math.atan2(targetX - x, y - targetY));
		// One frame per 20 units of distance, with a floor of 4: a 50-unit path gives 2, which is
		// raised to 4, so growRate reaches maxHeight in 4 frames.
		super.duration = (int) (Math.hypot(startX - targetX, startY - targetY) / 20);
		if (duration < 4) duration = 4;
		growRate = maxHeight / duration;
		super.armed = true;
		SoundManager.getInstance().playBlasterFire(0.1f);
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
			if (!landed && frame > 0) {
				size += growRate;
				if (size >= maxHeight) {
					size = maxHeight;
					landed = true;
				}
			}
			if (!exploded && !owner.isOnScreen()) exploded = true;
			if (!exploded) targetX = owner.getRight();
			y = startY + (((targetY - startY) / duration) * frame);
			x = startX + (((targetX - startX) / duration) * frame);
			if (frame > 0) {
				angle = (float) Math.toDegrees(Math.atan2(x - prevX, prevY - y));
			}
			prevX = x;
			prevY = y;
			if (frame >= duration) {
				owner.takeHit(power, true, 1);
				finished = true;
			}
			frame ++;
		}
	}
	@Override
	public int getPhase() {
		return 8;
	}
}
