/*
 * onTick aims from (400, 510) at limit and the lane's column 5 y, sets launched and places a
 * Shield effect along that heading. The following update fires the smart bullets. isEmpty always
 * reports false.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Shield;

public class Mortar extends Actor {
	public Mortar(float limit) {
		super(limit, false);
		kind = 9;
		startX = 400F;
		startY = 510F;
		posX = startX;
		posY = startY;
		power = 0F;
	}

	public void onTick(int lane, float limit) {
		launched = true;
		this.limit = limit;
		target = StatTable.getInstance().lookup(lane, 5);
		weight = Math.toDegrees(Math.atan2(limit - posX, startY
				- target));
		// These locals shadow the fields, which stay at 400 and 510. The shield sits 135 out at
		// weight - 90 degrees, so weight 0 gives (400, 375).
		float startX = (float) (400D + 135D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		float startY = (float) (510D + 135D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		BattleManager.getInstance().getExplosions()
				.add(new Shield(0, startX, startY, 80F));
	}

	public void update() {
		// Fires the smart bullets at limit once on the first active update, then finishes.
		if (launched && !done) {
			BattleManager.getInstance()
					.fireSmartBullets(damage, limit);
			done = true;
		}
	}

	public boolean isEmpty() {
		return false;
	}
}
