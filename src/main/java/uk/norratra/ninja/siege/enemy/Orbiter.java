/*
 * attach locks onto a unit, takes its heading from the active weapon's scale and moves the start
 * point 125 from (400, 510) along that heading; begin does nothing here. Each launched update then
 * steps toward the unit over remaining updates. On arrival it puts a Rocket at the front of the
 * unit's drop lane and damages that lane. power falls by spread on each update.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Orbiter extends Actor {
	private float spread;
	private LoopTimer pulse;

	public Orbiter(float limit, int remaining) {
		super(limit, false);
		kind = 9;
		startX = 400F;
		startY = 510F;
		posX = startX;
		posY = startY;
		power = 40F;
		this.remaining = remaining;
		ready = true;
		pulse = new LoopTimer(10, 2, true);
	}

	public void update() {
		if (count > 0)
			count--;
		if (launched) {
			if (unit != null) {
				// From the first update onward, the aim switches from the position set in attach
				// (the unit's x, and its y minus an eighth of its length) to its right edge and
				// top.
				limit = unit.getRight();
				target = unit.getTop();
			}
			posX = startX + (limit - startX) / (float) remaining
					* (float) offset;
			posY = startY + (target - startY) / (float) remaining
					* (float) offset;
			weight = Math.toDegrees(Math.atan2(limit - posX, posY - target));
			pulse.advance();
			if (offset == remaining && unit != null) {
				int type = unit.getTypeIndex();
				float size = StatTable.getInstance().lookup(type, 2)
						* 0.75F;
				BattleManager.getInstance().getDropLane(type)
						.add(0, new Rocket(type, posX, posY, size));
				BattleManager.getInstance().damageLane(type, posX,
						0.5F * size, damage, true, 1, true);
			}
			if (offset == remaining)
				done = true;
			power -= spread;
			offset++;
		}
	}

	public boolean isEmpty() {
		return false;
	}

	public int getRank() {
		return pulse.getStep();
	}

	public void attach(BaseUnit target) {
		launched = true;
		unit = target;
		// Type index 0 gives 0.8 and type 3 gives 0.2, so higher types drain less power per
		// update.
		spread = 1.0F - (float) (unit.getTypeIndex() + 1) * 0.2F;
		this.target = unit.getY() - unit.getLength() / 8;
		limit = unit.getPosX();
		weight = BattleManager.getInstance().getActiveWeapon().getScale();
		startX = (float) (400D + 125D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		startY = (float) (510D + 125D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		posX = startX;
		posY = startY;
	}

	public void begin(float margin) {
	}
}
