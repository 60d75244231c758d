/*
 * A hook stretched from the fixed anchor (100, 144) to the owner unit, freezing the owner while it
 * lasts and hitting it on a timer. Each update re-reads the owner's top-right and recomputes the
 * midpoint, length and angle. It also random-walks a swing value from 0 to 2 for drawing. When the
 * hook ends, the owner is unfrozen and the hook is finished.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class GrapplingHook extends Projectile {
	
	private int swing;
	private int tickCounter;
	private int hitCounter;
	private float length;
	private float width;

	public GrapplingHook(float power, BaseUnit owner) {
		super(power, owner);
		type = 6;
		// Armed from the start, though detonate() is overridden to do nothing.
		armed = true;
		startX = 100;
		startY = 144;
		// Only the constructor aims at getPosX; each update switches to getRight.
		targetX = owner.getPosX();
		targetY = owner.getTop();
		x = (startX + targetX) / 2f;
		y = (startY + targetY) / 2f;
		length = (float)Math.hypot(startX - targetX, startY - targetY);
		width = StatTable.getInstance().lookup(ownerId, 2);
		visible = true;
		angle = (float)(Math.toDegrees(Math.atan2(targetX - x, y - targetY))+90);
		owner.setFrozen(true);
		duration = 50;
		SoundManager.getInstance().playTeslaZap();
	}

	@Override
	public void update() {
		targetY = owner.getTop();
		targetX = owner.getRight();
		x = (startX + targetX) / 2f;
		y = (startY + targetY) / 2f;
		length = (float)Math.hypot(startX - targetX, startY - targetY);
		width = StatTable.getInstance().lookup(ownerId, 2);
		angle = (float)(Math.toDegrees(Math.atan2(targetX - x, y - targetY))+90);
		tickCounter++;
		// The swing changes on every second update and wraps within 0 to 2.
		if (tickCounter > 1) {
			if (Math.random() >= 0.5f) {
				swing++;
			} else {
				swing--;
			}
			if (swing > 2) {
				swing = 0;
			} else if (swing < 0) {
				swing = 2;
			}
			tickCounter = 0;
		}
		// The hook lasts while the owner is on screen, the wall ratio is at least 0.2, and frame is
		// under 50. A hit lands every 4th update, so 12 hits at most.
		if (owner.isOnScreen() && !(BattleManager.getInstance().getPower().getHealthRatio() < 0.2d) && frame < duration) {
			hitCounter++;
			if (hitCounter >= 4) {
				owner.takeHit(power, false, 0);
				hitCounter = 0;
			}
		} else {
			owner.setFrozen(false);
			finished = true;
		}
		frame++;
	}

	@Override
	public void detonate() {
		return;
	}

	/**
	 * Returns the rope length in place of size.
	 */
	@Override
	public float getScale() {
		return length;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public int getPhase() {
		return swing;
	}

}
