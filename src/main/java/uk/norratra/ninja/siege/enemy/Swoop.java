/*
 * Sends a projectile along the lane from left of column 1 of its StatTable row to an end point.
 * The end point is lCentre plus 0.075 of column 2, or the exit argument if that is not smaller.
 * For 40 frames it flies with a decaying vertical aim, and a randomly wandering waver value serves
 * as the animation phase. At frame 40 it drops a Wave at its x, then sits idle and finishes on the
 * 61st idle update.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Wave;

public class Swoop extends Projectile {
	private float drop, shrinkRate, prevX, prevY;
	private int waver, tick, idleTicks;
	public Swoop(int lane, float weight, float exit) {
		super(weight);
		super.type = 11;
		super.ownerId = lane;
		super.size = StatTable.getInstance().lookup(lane, 2) / 2;
		super.startX = StatTable.getInstance().lookup(lane, 1) - (size * 2);
		super.startY = 20 + StatTable.getInstance().lookup(lane, 0) + (size * 0.75f);
		super.x = startX;
		super.y = startY;
		float lCentre = StatTable.getInstance().lookup(lane, 1);
		float oCentre = StatTable.getInstance().lookup(lane, 2);
		float end = lCentre + oCentre * 0.075f;
		// The negated test also takes exit when exit is NaN. With lCentre 300, column 2 at 100 and
		// exit 250, end stays 307.5.
		if (!(exit < end)) end = exit;
		super.targetX = end;
		super.targetY = startY;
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
			if (frame < duration) {
				tick ++;
				if (tick > 2) {
					// waver steps up or down at random every third update and wraps within 0..2.
					if (Math.random() >= 0.5) waver ++;
					else waver --;
					if (waver > 2) waver = 0;
					else if (waver < 0) waver = 2;
					tick = 0;
				}
				targetY = startY - speed; 
				speed -= drop;
				y = startY + (((targetY - startY) / duration) * frame);
				x = startX + (((targetX - startX) / duration) * frame);
				if (frame > 0) {
					angle = (float) Math.toDegrees(Math.atan2(x - prevX, prevY - y));
					if (angle > 180) angle = 180;
				}
				prevX = x;
				prevY = y;
			} else if (frame == duration) {
				BattleManager.getInstance().getDropLane(ownerId).add(new Wave(ownerId, x, 0, 0, power, false, true));
			} else {
				idleTicks ++;
				if (idleTicks > 60) finished = true;
			}
			if (!armed && frame > duration / 2)  armed = true;
			// increment fame count
			frame ++;
		}
	}
	@Override
	public int getPhase() {
		// fly/waver
		if (frame <= duration) return waver;
		else return 3;
	}
}
