/*
 * Provides one shared 3 by 10 integer table, created on the first getInstance call, from which
 * other classes read fixed values by row and column. Combatant and ProgressTrack both take
 * positions from it.
 */
package uk.norratra.ninja.siege.audio;

public class StatTable {

	private static StatTable instance;
	private int[][] table;

	public static StatTable getInstance() {
		if (instance == null) {
			instance = new StatTable();
		}
		return instance;
	}

	private StatTable() {
		this.table = new int[3][10];
		this.table[0][0] = 244;
		this.table[0][2] = 72;
		this.table[0][1] = 178;
		this.table[0][3] = 136;
		this.table[0][4] = 68;
		this.table[0][5] = 254;
		this.table[0][6] = 242;
		this.table[0][7] = 276;
		this.table[0][8] = 264;
		this.table[0][9] = 264;
		this.table[1][0] = 258;
		this.table[1][2] = 96;
		this.table[1][1] = 168;
		this.table[1][3] = 104;
		this.table[1][4] = 110;
		this.table[1][5] = 282;
		this.table[1][6] = 256;
		this.table[1][7] = 302;
		this.table[1][8] = 286;
		this.table[1][9] = 284;
		this.table[2][0] = 280;
		this.table[2][2] = 124;
		this.table[2][1] = 136;
		this.table[2][3] = 56;
		this.table[2][4] = 170;
		this.table[2][5] = 318;
		this.table[2][6] = 274;
		this.table[2][7] = 336;
		this.table[2][8] = 316;
		this.table[2][9] = 314;
	}

	/**
	 * type picks the row (0 to 2) and property picks the column (0 to 9); any value outside these
	 * ranges throws ArrayIndexOutOfBoundsException.
	 */
	public int lookup(int type, int property) {
		return this.table[type][property];
	}
}
