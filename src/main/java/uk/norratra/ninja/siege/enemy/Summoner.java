/*
 * attach, onTick and begin each set launched, aim from (400, 600), and place a Rocket and a Fuse
 * along that heading. attach aims at a unit, onTick at limit on lane 1's column 0 y, and begin at
 * margin and y 172. update then walks posX and posY toward the aim in 4 steps. On arrival it drops
 * a missile on lane 1 and damages lanes 0, 1 and 2 around posX, whether or not a unit is attached,
 * then finishes.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Fuse;
import uk.norratra.ninja.siege.effects.Missile;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Summoner extends Actor {
	public Summoner(float limit) {
		super(limit, false);
		kind = 6;
		startX = 400F;
		startY = 600F;
		posX = startX;
		posY = startY;
		power = 0F;
		remaining = 4;
		ready = true;
	}

	public void update() {
		if (count > 0)
			count--;
		if (launched) {
			if (unit != null) {
				limit = unit.getPosX();
				target = unit.getY() - unit.getLength() / 8;
			}
			// With remaining 4, offset 2 puts posX at 400 + (limit - 400) / 4 * 2, halfway; at
			// offset 4 it equals limit.
			posX = startX + (limit - startX) / remaining * offset;
			posY = startY + (target - startY) / remaining * offset;
			if (offset == remaining) {
				float dropY = StatTable.getInstance().lookup(1, 0) - 12.8F;
				float dropX = limit;
				// The imported effects Missile takes precedence over this package's Missile class,
				// so this creates the effect. It is placed at limit and at lane 1's column 0 value
				// minus 12.8.
				BattleManager.getInstance().getDropLane(1)
						.add(0, new Missile(1, dropX, dropY, 256F));
				// Lane 1 is struck with reach 80 and its neighbours with 60.
				BattleManager.getInstance().damageLane(0, posX, 60F, damage,
						true, 1, true);
				BattleManager.getInstance().damageLane(1, posX, 80F, damage,
						true, 1, true);
				BattleManager.getInstance().damageLane(2, posX, 60F, damage,
						true, 1, true);
			}
			if (offset == remaining)
				done = true;
			offset++;
		}
	}

	public void attach(BaseUnit target) {
		launched = true;
		unit = target;
		this.target = unit.getY() - unit.getLength() / 8;
		limit = unit.getPosX();
		weight = Math.toDegrees(Math.atan2(limit - posX, startY
				- this.target));
		// The effects sit 256 from (400, 600) at weight - 90 degrees, so weight 0 puts them at
		// (400, 344).
		float searchX = (float) (400D + 256D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		float searchY = (float) (600D + 256D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		BattleManager.getInstance().getExplosions()
				.add(new Rocket(0, searchX, searchY, 256F));
		BattleManager.getInstance().getExplosions()
				.add(new Fuse(0, searchX, searchY, 256));
	}

	public void onTick(int lane, float limit) {
		launched = true;
		this.limit = limit;
		target = StatTable.getInstance().lookup(1, 0);
		weight = Math.toDegrees(Math.atan2(limit - posX, startY
				- target));
		float searchX = (float) (400D + 256D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		float searchY = (float) (600D + 256D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		BattleManager.getInstance().getExplosions()
				.add(new Rocket(0, searchX, searchY, 256F));
		BattleManager.getInstance().getExplosions()
				.add(new Fuse(0, searchX, searchY, 256));
	}

	public void begin(float margin) {
		launched = true;
		limit = margin;
		target = 172F;
		weight = Math.toDegrees(Math.atan2(limit - posX, startY - target));
		float searchX = (float) (400D + 256D * Math.cos(((weight - 90D) * Math.PI) / 180D));
		float searchY = (float) (600D + 256D * Math.sin(((weight - 90D) * Math.PI) / 180D));
		BattleManager.getInstance().getExplosions()
				.add(new Rocket(0, searchX, searchY, 256F));
		BattleManager.getInstance().getExplosions()
				.add(new Fuse(0, searchX, searchY, 256));
	}
}
