/*
 * Flies a shot from (400, 480) over remaining steps, either to a unit's right edge and top or,
 * after begin, to margin and y 172. It strikes the unit on arrival. weight holds the heading in
 * degrees, set on launch and again on each update.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Homer extends Actor {
	private int hitDamage;

	public Homer(float limit, boolean wide) {
		super(limit, wide);
		kind = 1;
		startX = 400F;
		startY = 480F;
		posX = startX;
		posY = startY;
		power = 128F;
		remaining = 10;
		ready = true;
		hit = true;
	}

	public void update() {
		if (count > 0)
			count--;
		if (launched) {
			if (unit != null) {
				limit = unit.getRight();
				target = unit.getTop();
			}
			posX = startX + (limit - startX) / remaining * offset;
			posY = startY + (target - startY) / remaining * offset;
			// atan2 of the x gap over the upward gap makes 0 straight up: a target 100 to the
			// right and 100 above gives 45.
			weight = Math.toDegrees(Math.atan2(limit - posX, posY - target));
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

	public void attach(BaseUnit target) {
		launched = true;
		unit = target;
		// Each type index step costs 2 more, so type 0 drains 12 power per update and type 3
		// drains 6.
		hitDamage = 12 - unit.getTypeIndex() * 2;
		limit = unit.getRight();
		this.target = unit.getTop();
		weight = Math.toDegrees(Math.atan2(limit - posX, startY
				- this.target));
	}

	public void begin(float margin) {
		launched = true;
		hitDamage = 12;
		limit = margin;
		target = 172F;
		weight = Math.toDegrees(Math.atan2(limit - posX, 480F - target));
	}
}
