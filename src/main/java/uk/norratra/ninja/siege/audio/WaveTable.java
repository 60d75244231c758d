/*
 * Holds the wave schedule as one shared table, made on the first getInstance call, with one row
 * per level from 0 to 48. Each row gives the wave count, the units per wave and then the type ids.
 * getWaves, getUnitsPerWave and getTypes all read their row through row(), so levels past the
 * table wrap the same way for all three. newUnit turns one of those type ids into a unit at a
 * given x and lane.
 */
package uk.norratra.ninja.siege.audio;

import java.util.Arrays;

import uk.norratra.ninja.siege.units.*;

/**
 * The wave schedule: for each level, how many waves come, how many units each wave sends, and the
 * unit type ids the units are picked from (a type id is the unit's sprite row). Levels follow the
 * backgrounds: 1 to 8 primitive, 9 to 18 medieval, 19 to 33 modern, 34 to 48 future. Level 0 is
 * the tutorial. Type 10 brings the ram with its carriers, type 16 the helicopter with its troops.
 */
public class WaveTable {

	/**
	 * Shared by every caller once getInstance has made it; the table is never rebuilt after that.
	 */
	private static WaveTable instance;
	/**
	 * 49 rows, indexed by level: the tutorial row, then 8, 10, 15 and 15 rows for the four eras.
	 * Every row has at least one type id after its two counts.
	 */
	private int[][] table;

	/**
	 * Created on first call and reused after that.
	 */
	public static WaveTable getInstance() {
		if (instance == null) {
			instance = new WaveTable();
		}
		return instance;
	}

	private WaveTable() {
		// Each row: waves, units per wave, then the type ids.
		this.table = new int[][] {
			{2, 3, 3},
			{2, 4, 0}, {3, 4, 0, 1}, {3, 5, 0, 1, 3}, {3, 5, 0, 1, 2},
			{3, 6, 0, 1, 2, 3}, {4, 6, 1, 2, 4}, {4, 7, 0, 2, 3, 4}, {5, 7, 1, 2, 4, 5},
			{3, 5, 6}, {3, 6, 6, 7}, {4, 6, 6, 7, 8}, {4, 6, 6, 8, 10}, {4, 7, 7, 8, 9},
			{4, 7, 6, 9, 10, 11}, {5, 7, 7, 11, 12}, {5, 8, 8, 10, 12}, {5, 8, 9, 11, 12},
			{6, 8, 6, 7, 8, 10, 11, 12},
			{3, 5, 13}, {3, 6, 13, 14}, {4, 6, 13, 14, 15}, {4, 6, 14, 15, 16}, {4, 7, 13, 16, 17},
			{4, 7, 15, 17, 18}, {5, 7, 14, 18, 19}, {5, 7, 13, 16, 19}, {5, 8, 15, 17, 20},
			{5, 8, 16, 18, 20}, {6, 8, 13, 14, 19, 20}, {6, 8, 15, 16, 17, 18},
			{6, 9, 14, 17, 19, 20}, {7, 9, 13, 16, 18, 20},
			{7, 9, 13, 14, 15, 16, 17, 18, 19, 20},
			{3, 5, 21}, {3, 6, 21, 22}, {4, 6, 21, 22, 23}, {4, 6, 22, 23, 24}, {4, 7, 21, 24, 25},
			{5, 7, 23, 25, 26}, {5, 7, 22, 26, 27}, {5, 8, 24, 27, 28}, {5, 8, 21, 28, 29},
			{6, 8, 25, 29, 30}, {6, 8, 22, 26, 30}, {6, 9, 23, 27, 29}, {7, 9, 24, 28, 30},
			{7, 9, 21, 25, 26, 27},
			{8, 10, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30}
		};
	}

	/**
	 * Levels past the table repeat levels 1 to 48 in turn; the units scale their own stats from
	 * level 49.
	 */
	private int[] row(int level) {
		// Level 0 is only reached by asking for it directly, because wrapped levels start at 1. A
		// negative level reaches the array index unchanged.
		if (level >= this.table.length) {
			// With 49 rows, level 49 gives 1 + 0 % 48 = 1, level 96 gives 1 + 47 % 48 = 48, and
			// level 97 gives 1 + 48 % 48 = 1 again.
			level = 1 + (level - this.table.length) % (this.table.length - 1);
		}
		return this.table[level];
	}

	public int getWaves(int level) {
		return row(level)[0];
	}

	public int getUnitsPerWave(int level) {
		return row(level)[1];
	}

	public int[] getTypes(int level) {
		int[] r = row(level);
		// Drops the two counts and returns a fresh copy on each call, so changing the result
		// leaves the table as it was. For level 1 the row {2, 4, 0} gives {0}.
		return Arrays.copyOfRange(r, 2, r.length);
	}

	/**
	 * The unit of one type id at x in lane 0 to 2, or null for an id no unit has. Plants grow next
	 * to the wall after a delay of one tick per unit of x past the right edge; spiders drop from
	 * the top. 37 (the ram's carriers) needs its ram, so spawnEnemy builds it.
	 */
	public BaseUnit newUnit(int type, int x, int lane) {
		// Ids 31 to 37 and anything above 39 fall to the default and give null, so callers must
		// handle a null unit.
		switch (type) {
		case 0: return new Catapult2(x, lane);
		case 1: return new Raider(x, lane);
		case 2: return new Archer2(x, lane);
		// The third argument is how far x lies past 800, never below zero: x 950 gives 150, and x
		// 700 gives 0.
		case 3: return new Sapper2(x, lane, Math.max(0, x - 800));
		case 4: return new Sentry(x, lane);
		case 5: return new SiegeEngine(x, lane);
		case 6: return new BattleRam(x, lane);
		case 7: return new Juggernaut(x, lane);
		case 8: return new Spearman(x, lane);
		case 9: return new Cannoneer(x, lane);
		case 10: return new Drone(x, lane);
		case 11: return new Catapult3(x, lane);
		case 12: return new Archer(x, lane);
		case 13: return new Soldier(x, lane);
		case 14: return new Shooter(x, lane);
		case 15: return new Cannon(x, lane);
		case 16: return new SiegeTower(x, lane, 3);
		case 17: return new Knight(x, lane);
		case 18: return new SiegeTower2(x, lane);
		case 19: return new Catapult(x, lane);
		case 20: return new Watchtower(x, lane);
		case 21: return new Scout(x, lane);
		case 22: return new Ballista(x, lane);
		case 23: return new Stalker(x, lane);
		// x is not passed on here: this unit is always built at 0, with false as its third
		// argument.
		case 24: return new Drawbridge(0, lane, false);
		case 25: return new Shaman(x, lane);
		case 26: return new Barricade(x, lane);
		case 27: return new Warden(x, lane);
		case 28: return new Archer3(x, lane);
		case 29: return new Bomber(x, lane);
		case 30: return new Balloon(x, lane);
		case 38: return new Mortar(x, lane);
		case 39: return new Sapper(x, lane);
		default: return null;
		}
	}
}
