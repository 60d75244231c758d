/*
 * A hazard that slides left from its spawn point and, on reaching the stat-table limit, damages
 * the battle's power object and marks itself dead.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Bomb extends Hazard {
	
	public Bomb(float damage, int typeId, float spawnX, float spawnY) {
		super(damage, typeId, spawnX, spawnY);
		kind = 3;
		bounded = false;
		// Stat 2 divided by 3.6 and truncated; for example, 100 gives 27.
		this.power = (int)(StatTable.getInstance().lookup(typeId, 2) / 3.6f);
		limit = StatTable.getInstance().lookup(typeId, 3);
		this.target = spawnY;
	}

	@Override
	public void update() {
		// Moves 20 left per update. Every update at or past limit deals damage.
		posX -= 20;
		if (posX <= limit) {
			BattleManager.getInstance().getPower().takeDamage(damage);
			dead = true;
		}
		age++;
	}
	
}
