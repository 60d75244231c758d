/*
 * Fires a shot that reaches its target in 5 updates. attach aims at a unit's right edge and top,
 * sets hitDamage to 12 minus twice the type index, and moves the start 200 from (400, 530) along
 * the heading. begin aims at margin and y 172, with hitDamage 10 and a 155 radius. Both play the
 * blaster sound, and update then follows the unit, hitting on arrival.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Tracker extends Actor {
	private int hitDamage;

	public Tracker(float limit, boolean wide) {
		super(limit, wide);
		kind = 8;
		startX = 400F;
		startY = 500F;
		posX = startX;
		posY = startY;
		power = 50F;
		remaining = 5;
		ready = true;
		armed = true;
	}

	public void update() {
		if (launched) {
			if (unit != null) {
				limit = unit.getRight();
				target = unit.getTop();
			}
			posX = startX + (limit - startX) / remaining * offset;
			posY = startY + (target - startY) / remaining * offset;
			// The hit lands only on the arrival tick. Wide hits pass 1 and add a crit mark when
			// takeHit returns true.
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

	public boolean isEmpty() {
		return false;
	}

	public void attach(BaseUnit target) {
		launched = true;
		unit = target;
		hitDamage = 12 - unit.getTypeIndex() * 2;
		limit = unit.getRight();
		this.target = unit.getTop();
		// weight is taken from the constructor start (400, 500) before the start moves, and update
		// does not change it.
		weight = Math.toDegrees(Math.atan2(limit - posX, startY
				- this.target));
		// weight 0 puts the start at (400, 330), and weight 90 puts it at (600, 530).
		startX = (float) (400D + 200D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		startY = (float) (530D + 200D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		posX = startX;
		posY = startY;
		SoundManager.getInstance().playBlasterFire(0.15F);
	}

	public void begin(float margin) {
		launched = true;
		hitDamage = 10;
		limit = margin;
		target = 172F;
		weight = Math.toDegrees(Math.atan2(limit - posX, startY - target));
		startX = (float) (400D + 155D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		startY = (float) (530D + 155D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		posX = startX;
		posY = startY;
		SoundManager.getInstance().playBlasterFire(0.15F);
	}
}
