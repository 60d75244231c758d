/*
 * Moves a shot from (400, 480) to a tracked unit's top-right, or to a fixed point with y 172, over
 * offsets 0 to 8. On arrival at a tracked unit it adds a Rocket, sized by the unit's stat 2, to
 * the front of that unit's lane and damages the lane within half that size. begin() sets no unit,
 * so it produces no Rocket or damage.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Mortar2 extends Actor {
	
	private int drop;
	
	public Mortar2(float power) {
		super(power, false);
		kind = 3;
		startX = 400f;
		startY = 480f;
		posX = startX;
		posY = startY;
		this.power = 128f;
		remaining = 8;
		ready = true;
	}
	
	@Override
	public void update() {
		if (count > 0) {
			count--;
		}
		if (launched) {
			if (unit != null) {
				limit = unit.getRight();
				target = unit.getTop();
			}
			posX = startX + (limit - startX) / remaining * offset;
			posY = startY + (target - startY) / remaining * offset;
			weight = Math.toDegrees(Math.atan2(limit - posX, posY - target));
			if (offset == remaining) {
				if (unit != null) {
					int index = unit.getTypeIndex();
					// This local shadows the power field; it holds the unit's stat size.
					float power = StatTable.getInstance().lookup(index, 2);
					BattleManager.getInstance().getDropLane(index).add(0, new Rocket(index, posX, posY, power));
					BattleManager.getInstance().damageLane(index, posX, power * 0.5f, damage, true, 1, true);
				}
			}
			if (offset == remaining) {
				done = true;
			}
			power -= drop;
			offset++;
		}
	}
	
	@Override
	public void attach(BaseUnit unit) {
		launched = true;
		this.unit = unit;
		// Type 0 loses 14 power per update, type 3 loses 8.
		drop = 14 - 2 * unit.getTypeIndex();
		limit = unit.getRight();
		target = unit.getTop();
		weight = Math.toDegrees(Math.atan2(limit - posX, startY - target));
		SoundManager.getInstance().playArrowSwooshQuick();
	}
	
	@Override
	public void begin(float x) {
		launched = true;
		drop = 14;
		limit = x;
		target = 172f;
		weight = Math.toDegrees(Math.atan2(x - posX, startY - target));
		SoundManager.getInstance().playArrowSwooshQuick();
	}

}
