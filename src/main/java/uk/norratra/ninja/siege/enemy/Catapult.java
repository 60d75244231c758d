/*
 * Moves a shot from (400, 480) to either a tracked unit's top-right or a fixed point over offsets
 * 0 to 8, updating its heading each step. attach() follows a unit and hits it on arrival. begin()
 * aims at x with y 172 and sets no unit, so it deals no hit. power falls by drop each update.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Catapult extends Actor {
	
	private int drop;
	
	public Catapult(float power, boolean wide) {
		super(power, wide);
		kind = 2;
		startX = 400f;
		startY = 480f;
		posX = startX;
		posY = startY;
		this.power = 120f;
		remaining = 8; /* offset divider and lifespan */
		ready = true;
		armed = true;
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
			// Heading in degrees, from the direction of decreasing y toward the target.
			weight = Math.toDegrees(Math.atan2(limit - posX, posY - target));
			if (offset == remaining) {
				if (unit != null) {
					// A wide hit adds a crit mark when takeHit returns true.
					if (wide) {
						if (unit.takeHit(damage, true, 1)) {
							BattleManager.getInstance().addCritMark(unit);
						}
					} else {
						unit.takeHit(damage, true, 0);
					}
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
		// Higher type indexes lose less power: type 2 gives 10 per update, or 90 over offsets 0 to
		// 8.
		drop = 14 - 2 * unit.getTypeIndex();
		limit = unit.getRight();
		target = unit.getTop();
		weight = Math.toDegrees(Math.atan2(limit - posX, startY - target));
		SoundManager.getInstance().playArrowSwoosh();
	}
	
	@Override
	public void begin(float x) {
		launched = true;
		drop = 14;
		limit = x;
		target = 172f;
		weight = Math.toDegrees(Math.atan2(x - posX, startY - target));
		SoundManager.getInstance().playArrowSwoosh();
	}

}
