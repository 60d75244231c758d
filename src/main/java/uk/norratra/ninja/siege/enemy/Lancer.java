/*
 * Fires a one-shot blast. attach aims at a unit's right edge and top, and begin aims at margin and
 * y 172; each adds a Mine effect along the aim and plays the shotgun sound. The next update
 * damages the lane at limit with reach 75 when a unit is attached, then finishes. After begin it
 * finishes without damage.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.effects.Mine;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Lancer extends Actor {
	public Lancer(float limit) {
		super(limit, false);
		kind = 5;
		startX = 400F;
		startY = 500F;
		posX = startX;
		posY = startY;
		power = 120F;
		remaining = 10;
		ready = true;
		power = 0F;
	}

	public void update() {
		if (launched && !done) {
			if (unit != null) {
				// The unit's type index picks the lane that takes the damage.
				int type = unit.getTypeIndex();
				BattleManager.getInstance().damageLane(type, limit,
						75F, damage, true, 1, true);
			}
			done = true;
		}
	}

	public void attach(BaseUnit target) {
		launched = true;
		unit = target;
		limit = unit.getRight();
		this.target = unit.getTop();
		weight = Math.toDegrees(Math.atan2(limit - posX, startY
				- this.target));
		// The mine sits 200 from (400, 520) at weight - 90 degrees: weight 0 gives (400, 320) and
		// weight 90 gives (600, 520).
		float searchX = (float) (400D + 200D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		float searchY = (float) (520D + 200D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		BattleManager.getInstance().getExplosions()
				.add(new Mine(0, searchX, searchY, 200F, weight));
		SoundManager.getInstance().playShotgunFire(0.15F);
	}

	public void begin(float margin) {
		launched = true;
		limit = margin;
		target = 172F;
		weight = Math.toDegrees(Math.atan2(limit - posX, startY - target));
		float searchX = (float) (400D + 200D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		float searchY = (float) (520D + 200D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		BattleManager.getInstance().getExplosions()
				.add(new Mine(0, searchX, searchY, 200F, weight));
		SoundManager.getInstance().playShotgunFire(0.15F);
	}
}
