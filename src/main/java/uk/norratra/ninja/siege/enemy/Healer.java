/*
 * Moves a shot from (400, 480) to its target in remaining steps and hits on arrival. attach homes
 * on a unit, re-reading its right edge and top on each update. begin aims at margin and y 230 with
 * no unit, so that flight ends without a hit. Both set launched, which update needs before it
 * moves anything. power falls by hitDamage on each moving update, and getRank reports the attack
 * timer's step.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Healer extends Actor {
	private int hitDamage;
	private boolean homing;
	private LoopTimer attackTimer;

	public Healer(float limit, boolean is_homing, boolean wide) {
		super(limit, wide);
		kind = 0;
		startX = 400F;
		startY = 480F;
		posX = startX;
		posY = startY;
		power = 128F;
		remaining = 10;
		attackTimer = new LoopTimer(1, 6, true);
		homing = is_homing;
	}

	public void update() {
		if (count > 0)
			count--;
		if (launched) {
			if (unit != null) {
				limit = unit.getRight();
				target = unit.getTop();
			}
			// With remaining 10 and offset 5 this gives 400 + (limit - 400) / 10 * 5, halfway
			// along the path.
			posX = startX + (limit - startX) / remaining * offset;
			posY = startY + (target - startY) / remaining * offset;
			attackTimer.advance();
			if (offset == remaining && unit != null)
				if (wide) {
					if (unit.takeHit(damage, true, 1))
						BattleManager.getInstance()
								.addCritMark(unit);
				} else
					unit.takeHit(damage, true, 0);
			if (offset == remaining)
				done = true;
			power -= hitDamage;
			offset++;
		}
	}

	public int getRank() {
		return attackTimer.getStep();
	}

	public void attach(BaseUnit target) {
		launched = true;
		unit = target;
		hitDamage = 12 - unit.getTypeIndex();
		if (homing)
			SoundManager.getInstance().playSwoosh();
	}

	public void begin(float margin) {
		launched = true;
		hitDamage = 12;
		limit = margin;
		target = 230F;
		if (homing)
			SoundManager.getInstance().playSwoosh();
	}
}
