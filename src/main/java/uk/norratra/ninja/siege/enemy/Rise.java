/*
 * Flies a rocket for owner lane 1 on a fixed straight path over 80 frames, from (-256, -64) to x
 * 800 and column 0 of the lane's StatTable row minus 100. While the owner is on screen, groundY
 * tracks the owner's right edge. Once x comes within half the size of that value, it adds a Rocket
 * to the front of drop lane 1, launches blasts at its position and finishes.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Rise extends Projectile  {
	private float groundY, shrinkRate, prevX, prevY;
	public Rise(float weight, BaseUnit parent) {
		super(weight, parent);
		super.ownerId = 1;
		super.type = 8;
		super.size = StatTable.getInstance().lookup(ownerId, 2) * 1.25f;
		super.startX = -256;
		super.startY = -64;
		super.targetX = 800;
		super.targetY = StatTable.getInstance().lookup(ownerId, 0) - 100;
		super.x = startX;
		super.y = startY;
		super.duration = 80;
		super.visible = true;
		shrinkRate = size * 0.01f;
		SoundManager.getInstance().playRocketFire();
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
			// After the owner leaves the screen, exploded stays set, so groundY keeps the last
			// edge seen.
			if (!exploded) groundY = owner.getRight();
			y = startY + (((targetY - startY) / duration) * frame);
			x = startX + (((targetX - startX) / duration) * frame);
			if (frame > 0) {
				angle = (float) Math.toDegrees(Math.atan2(x - prevX, prevY - y));
				if (angle > 180) angle = 180;
			}
			prevX = x;
			prevY = y;
			if (x >= groundY - (size * 0.5f)) {
				BattleManager.getInstance().getDropLane(ownerId).add(0, new Rocket(ownerId, x, y, size));
				BattleManager.getInstance().launchBlasts(power, x, y);
				finished = true;
			}
			if (!armed && frame > duration / 2)  armed = true;
			// increment fame count
			frame ++;
		}
	}
}
