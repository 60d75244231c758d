package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Wanderer;

public class Barrage extends Actor {
	private int shotTimer;
	private int volleyCount;
	private int hitCount;
	private int burstStep;
	private boolean secondWave;

	public Barrage(float limit) {
		super(limit, false);
		kind = 11;
		startY = 60F;
		startX = 500F;
		particle = new Wanderer(-1, 0.0F, 0.0F, 1.0F, 0);
	}

	public void update() {
		// the beam stops unless onTick keeps resetting the timer
		shotTimer++;
		// Two updates with no onTick reset the burst state, so isEmpty turns false and the next
		// beam starts fresh.
		if (shotTimer > 1) {
			burstStep = 0;
			hitCount = 0;
			paused = false;
			secondWave = false;
			return;
		}
		burstStep++;
		// The lane is hit on every second update while the beam is held.
		if (burstStep >= 2) {
			volleyCount++;
			if (volleyCount >= 1) {
				BattleManager.getInstance().damageLane(lane, limit,
						50F, damage, true, 1, true);
				volleyCount = 0;
			} else
				BattleManager.getInstance().damageLane(lane, limit,
						50F, damage, false, 0, true);
			burstStep = 0;
			hitCount++;
			// The drone sounds after the first 2 hits, then every 25 hits until the wave resets.
			if (hitCount >= 2 && !secondWave) {
				SoundManager.getInstance().playLaserDrone(
						0.45F);
				hitCount = 0;
				secondWave = true;
			} else if (hitCount >= 25) {
				SoundManager.getInstance().playLaserDrone(
						0.45F);
				hitCount = 0;
			}
		}
		particle.update();
	}

	public boolean isEmpty() {
		return paused;
	}

	public void onTick(int lane, float limit) {
		this.lane = lane;
		target = StatTable.getInstance().lookup(lane, 8) + 4;
		this.limit = limit;
		// Below the lane's minimum x, the local limit is clamped only while the wall stands. The
		// midpoint and angle below use that value.
		if (limit < StatTable.getInstance().lookup(lane, 1))
			if (!BattleManager.getInstance().getPower().isBreached())
				limit = StatTable.getInstance().lookup(lane, 1);
		// The beam is placed at its midpoint. height holds its length and width half the lane's
		// table value.
		posX = (startX + limit) / 2F;
		posY = (startY + target) / 2F;
		height = (float) Math
				.hypot(startX - limit, startY - target);
		width = StatTable.getInstance().lookup(lane, 2) / 2;
		// The angle is measured from vertical, then turned by 180 degrees.
		weight = Math.toDegrees(Math.atan2(limit - posX, posY
				- target))
				- 180D;
		paused = true;
		BattleManager.getInstance().getSpecial().setAngle(weight);
		shotTimer = 0;
		particle.setLayer(lane);
		particle.setX(limit);
		BattleManager.getInstance().getActiveWeapon().update();
	}
}
