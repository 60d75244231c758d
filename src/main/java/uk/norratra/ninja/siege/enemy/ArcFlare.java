/*
 * Fires a flare from a stat-table position to a chosen landing x over a number of frames given by
 * the caller, tilting it along its direction of travel. At the last frame it adds a Missile to the
 * front of the owner's drop lane and damages that lane within 75 of the impact x. After detonation
 * it only shrinks until finished.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;
import uk.norratra.ninja.siege.units.BaseUnit;

public class ArcFlare extends Projectile {

	private float prevX;
	private float prevY;
	private float step;
	private float decay;

	public ArcFlare(float power, int duration, BaseUnit owner, boolean cannon) {
		super(power, owner);
		type = 5;
		size = StatTable.getInstance().lookup(ownerId, 2) * 0.8f;
		startX = StatTable.getInstance().lookup(ownerId, 1) - size*2;
		startY = StatTable.getInstance().lookup(ownerId, 0) + size*0.1f;
		x = startX;
		y = startY;
		// A cannon shot lands within the tracker's 130-wide range, but never short of the stat x.
		// Otherwise it lands anywhere from 550 to 790.
		if (cannon) {
			targetX = (float)(BattleManager.getInstance().getTracker().getLeft() + Math.random() * 130);
			if (targetX < StatTable.getInstance().lookup(ownerId, 1)) {
				targetX = StatTable.getInstance().lookup(ownerId, 1);
			}
		} else {
			targetX = (float)(550 + Math.random() * 240);
		}
		targetY = startY;
		this.duration = duration;
		speed = Math.round(targetY - x / targetX) * 10;
		step = speed / duration;
		visible = true;
		angle = 30;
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
		// Until armed, this block takes an extra frame, so each update moves two frames and the
		// first half of the flight runs at double speed.
		if (!armed) {
			targetY = startY - speed;
			speed -= step;
			y = startY + (targetY - startY) / duration * frame;
			x = startX + (targetX - startX) / duration * frame;
			prevX = x;
			prevY = y;
			frame++;
		}
		targetY = startY - speed;
		speed -= step;
		y = startY + (targetY - startY) / duration * frame;
		x = startX + (targetX - startX) / duration * frame;
		if (frame > 0) {
			// Heading in degrees, measured from the direction of decreasing y and positive toward
			// increasing x.
			angle = (float)Math.toDegrees(Math.atan2(x - prevX, prevY - y));
			if (angle > 180) {
				angle = 180;
			}
		}
		prevX = x;
		prevY = y;
		if (frame == duration) {
			BattleManager.getInstance().getDropLane(ownerId).add(0, new Missile(ownerId, x, y, size*2));
			BattleManager.getInstance().damageLane(ownerId, x, 75, power, true, 1, false);
		}
		if (!armed){
			// Armed once frame passes half the duration; only then can detonate() take effect.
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
