/*
 * A charged turret that sits on a circle of radius 150 around (400, 500) at aim angle weight.
 * onEvent() builds power from 80 toward 200, adds damage and re-aims; reaching 200 locks the
 * charge, which canSpawn reports. A launched shot travels over 30 offsets and on arrival damages
 * everything in range when locked, or otherwise only the unit's lane. Without a launch, the charge
 * bleeds back to 80.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Turret extends Actor {
	
	private float decay;
	private int sway;
	private int swayTimer;
	private boolean locked;
	private boolean announced;
	private int cooldown;
	private float baseAngle;
	
	private float power2;
	
	public Turret(float power) {
		// The argument sets damage and power2, which grows damage. Charge power always starts at
		// 80.
		super(power, false);
		kind = 10;
		this.power = 80f;
		remaining = 30; /* offset divider and lifespan */
		baseAngle = StatTable.getInstance().lookup(0, 1);
		armed = true;
		weight = BattleManager.getInstance().getActiveWeapon().getScale();
		// Subtracting 90 puts weight 0 straight up from the centre, at (400, 350).
		posX = (float)(Math.cos((weight - 90) * Math.PI / 180) * 150 + 400);
		posY = (float)(Math.sin((weight - 90) * Math.PI / 180) * 150 + 500);
		startX = posX;
		startY = posY;
		power2 = power;
	}
	
	@Override
	public void update() {
		if (count > 0) {
			count--;
		}
		swayTimer++;
		if (swayTimer > 1) {
			if (Math.random() >= 0.5f) {
				sway++;
			} else {
				sway--;
			}
			if (sway > 2) {
				sway = 0;
			} else if (sway < 0) {
				sway = 2;
			}
			swayTimer = 0;
		}
		// launched means a shot is in flight. It moves from start to target over remaining (30)
		// updates and hits at offset 30.
		if (launched) {
			if (unit != null) {
				limit = unit.getRight();
				target = unit.getTop();
			}
			posX = startX + (limit - startX) / remaining * offset;
			posY = startY + (target - startY) / remaining * offset;
			// Damage needs a unit, so a begin() shot hits nothing.
			if (offset == remaining && unit != null) {
				if (locked) {
					BattleManager.getInstance().damageInRange(posX, power * 0.5f, damage, true, 1, true);
				} else {
					BattleManager.getInstance().damageLane(unit.getTypeIndex(), posX, power * 0.5f, damage, true, 1, true);
				}
			}
			if (offset == remaining) {
				done = true;
			}
			// An unlocked shot's power, and so its blast radius, falls by decay each update.
			if (!locked) {
				power -= decay;
			}
			offset++;
		} else {
			if (cooldown > 0) {
				cooldown--;
			} else {
				// cooldown reaches zero one update after the last event; from then on the lock
				// clears and power drops by 4 per update.
				locked = false;
				if (power > 80f) {
					power -= 4f;
				} else {
					power = 80f;
					announced = false;
				}
			}
		}
	}

	@Override
	public void attach(BaseUnit unit) {
		launched = true;
		this.unit = unit;
		// Two percent of the launch power, so an unlocked shot loses 62 percent over offsets 0 to
		// 30.
		decay = power * 0.02f;
		limit = unit.getRight();
		target = unit.getTop();
		SoundManager.getInstance().playTeslaZap();
	}
	
	@Override
	public void begin(float x) {
		launched = true;
		decay = power * 0.02f;
		limit = x;
		target = 230f;
		weight = Math.toDegrees(Math.atan2(x - 400f, 480f - target));
		SoundManager.getInstance().playTeslaZap();
	}

	/**
	 * Each event adds 4 power, up to 200, and adds 3 times power2 to damage. Reaching 200 locks the
	 * charge. The turret is then re-aimed toward value.
	 */
	@Override
	public void onEvent(int type, float value) {
		cooldown = 1;
		// From 80, thirty events reach 200 and add 90 times power2 to damage.
		if (power < 200f) {
			power += 4f;
			damage += power2 * 3f;
		}
		if (power >= 200f && !locked){
			power = 200f;
			locked = true;
		}
		weight = Math.toDegrees(Math.atan2(value - 400f, 500f - baseAngle));
		posX = (float)(Math.cos((weight - 90) * Math.PI / 180) * 150 + 400);
		posY = (float)(Math.sin((weight - 90) * Math.PI / 180) * 150 + 500);
		startX = posX;
		startY = posY;
		if (!announced) {
			if (power > 100f) {
				SoundManager.getInstance().playElectricCharge();
				announced = true;
			}
		}
	}
	
	@Override
	public boolean canSpawn() {
		return locked;
	}
	
	@Override
	public int getRank() {
		return sway;
	}
	
}
