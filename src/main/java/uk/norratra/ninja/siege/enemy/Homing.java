package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Homing extends Actor {
	private boolean tracking;
	public Homing(float damage, boolean wide) {
		super(damage, wide);
		super.kind = 4;
		super.startX = 400;
		super.startY = 500;
		super.posX = startX;
		super.posY = startY;
		super.ready = true;
		super.armed = true;
		super.hit = true;
	}
	@Override
	public void update() {
		// Runs only after attach or begin set launched; the hit lands on that first pass (when a unit
		// is attached) and done is then set.
		if (launched) {
			if (unit != null) {
				if (tracking) {
					// check for dead target:
					if (wide) {
						if (unit.takeHit(damage, true, 1)) 
							BattleManager.getInstance().addCritMark(unit);
					} else unit.takeHit(damage, false, 0);
				} else {
					if (wide) {
						if (unit.takeHit(damage, true, 1)) 
							BattleManager.getInstance().addCritMark(unit);
					} else unit.takeHit(damage, true, 0);
				}
			}
			super.done = true;
		}
	}
	@Override
	public void attach(BaseUnit target, boolean tracking) {
		super.launched = true;
		this.tracking = tracking;
		unit = target;
		super.target = 258;
		super.limit = target.getPosX();
		// Angle in degrees of the line up to height 258; e.g. limit 500, posX 400, startY 500
		// gives atan2(100, 242), about 22.5.
		super.weight = Math.toDegrees(Math.atan2(limit - posX, startY - super.target));
	}
	@Override
	public void begin(float x) {
		super.launched = true;
		super.limit = x;
		super.target = 258;
		super.weight = Math.toDegrees(Math.atan2(x - posX, startY - target));
	}
	@Override
	public boolean isEmpty() {
		return false;
	}
}
