/*
 * Drops a projectile from above the screen straight down at the owner's x, 30 per frame, to a
 * landing height taken from the lane's StatTable row. It deals one area hit as it nears the
 * ground, bounces back up with a decaying riseSpeed and settles at the landing height. On the next
 * update it adds a Rocket and deals a second hit before finishing. The LoopTimer advances on every
 * update, including while the projectile shrinks.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Spit extends Projectile {
	private boolean fired, rising, done;
	private float shrinkRate, fallSpeed, riseSpeed;
	private LoopTimer anim;
	public Spit(float power, BaseUnit owner) {
		super(power, owner);
		super.type = 2;
		super.size = StatTable.getInstance().lookup(ownerId, 2) * 1.25f;
		super.x = owner.getPosX();
		super.y = -size * 0.55f;
		super.targetY = StatTable.getInstance().lookup(ownerId, 0) - (size * 0.124f);
		shrinkRate = size * 0.01f;
		anim = new LoopTimer(2, 3, true);
		super.armed = true;
		riseSpeed = 3;
		fallSpeed = 30;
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
			if (!rising && !done) {
				y += fallSpeed;
				// The fired flag limits this first hit to a single frame, even though y stays past
				// the threshold for the rest of the fall.
				if (!fired && y > targetY - (size * 0.5f)) {
					BattleManager.getInstance().damageLane(ownerId, x, 45, power, true, 1, false);
					fired = true;
				}
				if (y > targetY) {
					y = targetY;
					rising = true;
					SoundManager.getInstance().playWoodImpact();
				}
			} else if (rising && !done) {
				// riseSpeed starts at 3 and loses 0.2 per frame, so y moves back about 24 over 15
				// frames, then returns past targetY around frame 30.
				y -= riseSpeed;
				riseSpeed -= 0.2f;
				if (y > targetY) {
					y = targetY;
					rising = false;
					done = true;
				}
			} else if (done && !finished) {
				BattleManager.getInstance().getDropLane(ownerId).add(0, new Rocket(ownerId, x, y, size * 1.2f));
				BattleManager.getInstance().damageLane(ownerId, x, size * 0.6f, power, true, 1, false);
				finished = true;
			}
		}
		// advance animation cycle:
		anim.advance();
	}
	@Override
	public int getPhase() {
		return anim.getStep();
	}
}
