/*
 * setup sets the cap to the unit's column 2 value, the rate to an eighth of it, and the start and
 * minimum to a third. update adds the rate for 20 updates, holds, then drains rate / 16 per update
 * from age 100.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.StatTable;

public class Regenerator extends Missile {
	private float regenRate;
	private float healthCap;
	private float minHealth;

	public Regenerator() {
		kind = 1;
		posX = 400F;
		posY = 480F;
		currentX = posX;
		currentY = posY;
	}

	public void update() {
		if (age < 20)
			health += regenRate;
		else if (age >= 100 && health > 0.0F)
			health -= regenRate / 16F;
		if (health > healthCap)
			health = healthCap;
		// Dropping under the minimum zeroes health, which stops the drain. For example, a cap of
		// 24 gives rate 3 and minimum 8.
		if (health < minHealth)
			health = 0.0F;
		age++;
	}

	public void setup(float x, int unitId) {
		currentX = x;
		currentY = StatTable.getInstance().lookup(unitId, 7);
		regenRate = StatTable.getInstance().lookup(unitId, 2) / 8;
		healthCap = StatTable.getInstance().lookup(unitId, 2);
		minHealth = StatTable.getInstance().lookup(unitId,
				2) / 3;
		health = minHealth;
	}
}
