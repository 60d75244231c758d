/*
 * Runs a ground sweep in three stages driven by one LoopTimer. It first waits for the wind-up
 * animation to finish and shouts. It then moves right 10 per update for 220, damaging the lane
 * ahead of it on the first sweep update and every fifth one after. Finally it resets the timer and
 * finishes when the timer runs out again. getPhase plays the wind-up forward, holds 5 during the
 * sweep and plays the timer backward for the cooldown.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Volley extends Projectile {
	private LoopTimer anim;
	private boolean ready, swept;
	private float endX, moveSpeed, shrinkRate;
	private int frameCount = 4;
	public Volley(float power, BaseUnit unit, boolean fromRight) {
		super(power, unit);
		super.type = 3;
		super.size = StatTable.getInstance().lookup(ownerId, 2) * 2;
		// From the right, it starts 100 left of the owner, but never left of column 1 of the
		// lane's row.
		if (!fromRight) super.x = 335;
		else {
			super.x = unit.getPosX() - 100;
			float lCentre = StatTable.getInstance().lookup(ownerId, 1);
			if (x < lCentre) super.x = lCentre; 
		}
		endX = x + 220;
		super.y = StatTable.getInstance().lookup(ownerId, 0);
		moveSpeed = 10;
		shrinkRate = size * 0.02f;
		super.armed = true;
		anim = new LoopTimer(5, 5, false);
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
			if (!ready) {
				if (anim.isFinished()) {
					ready = true;
					SoundManager.getInstance().playNinjaShout();
				}
			} else if (!swept) {
				x += moveSpeed;
				frameCount ++;
				if (frameCount > 4) {
					BattleManager.getInstance().damageLane(ownerId, x + (size * 0.25f), size * 0.25f, power, true, 1, false);
					frameCount = 0;
				}
				if (x >= endX) {
					swept = true; // set up cooldown
					anim.reset();
				}
			} else if (swept) {
				if (anim.isFinished()) finished = true;
			}
		}
		// advance animation cycle:
		anim.advance();
	}
	@Override
	public int getPhase() {
		if (!ready) return anim.getStep();
		if (!swept) return 5;
		return 4 - anim.getStep();
	}
}
