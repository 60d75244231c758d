/*
 * Holds one player's saved progress: unlock flags, equipped slots, per-item levels, counters and
 * currency. Its Externalizable read and write methods stream the same fields in the same order.
 * Callers change it through small add, spend and increment methods. The array getters return the
 * arrays held in the fields, so writes through them change the stored progress directly. The
 * paused flag lives only in memory and is never written.
 */
package uk.norratra.ninja.siege.audio;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GameProgress implements Externalizable {

	private boolean[] unlocked = new boolean[20];
	private int[] weaponSlots = new int[4];
	private int[] defenderSlots = new int[4];
	private int[] skillSlots = new int[4];
	private int[] weaponLevels = new int[12];
	private int[] defenderLevels = new int[10];
	private int[] remaining = new int[10];
	private int[] villageLevels = new int[9];
	private int score, coins, stage, kills, ammo, totalAmmo, turn;
	private boolean paused;

	/**
	 * -1 marks an empty slot. Only slot 0 of each starts filled.
	 */
	public GameProgress() {
		for (int i = 0; i < this.weaponSlots.length; i++) {
			this.weaponSlots[i] = -1;
		}
		for (int i = 0; i < this.defenderSlots.length; i++) {
			this.defenderSlots[i] = -1;
		}
		for (int i = 0; i < this.skillSlots.length; i++) {
			this.skillSlots[i] = -1;
		}
		// Skill slot 0 holds 8, and remaining[8] starts at 3 for that same index.
		// decrementRemaining lowers an entry by one per call with no floor.
		this.weaponSlots[0] = 0;
		this.weaponLevels[0] = 1;
		this.defenderSlots[0] = 0;
		this.defenderLevels[0] = 1;
		this.skillSlots[0] = 8;
		this.remaining[8] = 3;
		this.villageLevels[0] = 1;
		this.villageLevels[8] = 1;
		// turn starts at 1 here but resetTurn sets it to 0, so meetsBonusCondition needs four
		// increments from a new game and five after a reset.
		this.turn = 1;
	}

	public int[] getWeaponSlots() {
		return this.weaponSlots;
	}

	public int[] getDefenderSlots() {
		return this.defenderSlots;
	}

	public int[] getSkillSlots() {
		return this.skillSlots;
	}

	public int[] getWeaponLevels() {
		return this.weaponLevels;
	}

	public int[] getDefenderLevels() {
		return this.defenderLevels;
	}

	public int[] getRemaining() {
		return this.remaining;
	}

	public int[] getVillageLevels() {
		return this.villageLevels;
	}

	public int getScore() {
		return this.score;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void addScore(int n) {
		this.score += n;
	}

	public void subtractScore(int n) {
		this.score -= n;
	}

	public void addCoins(int n) {
		this.coins += n;
	}

	/**
	 * No balance check is made here, so coins can go negative unless hasCoins is tested first.
	 */
	public void spendCoins(int n) {
		this.coins -= n;
	}

	public void decrementRemaining(int index) {
		this.remaining[index]--;
	}

	public void addKill() {
		this.kills++;
	}

	public int getKills() {
		return this.kills;
	}

	/**
	 * totalAmmo only grows, because useAmmo lowers ammo alone; it counts every unit ever added.
	 */
	public void addAmmo(int n) {
		this.ammo += n;
		this.totalAmmo += n;
	}

	public void useAmmo() {
		this.ammo--;
	}

	public int getAmmo() {
		return this.ammo;
	}

	public int getTotalAmmo() {
		return this.totalAmmo;
	}

	public void nextStage() {
		this.stage++;
	}

	public int getStage() {
		return this.stage;
	}

	/**
	 * stage starts at 0, so three nextStage calls complete the run.
	 */
	public boolean isCompleted() {
		return this.stage >= 3;
	}

	/**
	 * index must be 0 to 19, or the array access throws.
	 */
	public boolean isUnlocked(int index) {
		return this.unlocked[index];
	}

	public void unlock(int index) {
		this.unlocked[index] = true;
	}

	public void incrementTurn() {
		this.turn++;
	}

	public int getTurn() {
		return this.turn;
	}

	public void resetTurn() {
		this.turn = 0;
	}

	public int getWallLevel() {
		return this.villageLevels[0];
	}

	/**
	 * All five bonus stars earned.
	 */
	public boolean meetsBonusCondition() {
		return this.turn >= 5;
	}

	public boolean hasCoins(int required) {
		return this.coins >= required;
	}

	public int getCoins() {
		return this.coins;
	}

	public boolean isLocked(int index) {
		return !this.unlocked[index];
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		// The saved unlock flags are copied into the existing 20-entry array rather than replacing
		// it. A longer saved array makes arraycopy throw, and a shorter one leaves the later flags
		// as they were.
		final boolean[] array = (boolean[]) input.readObject();
		System.arraycopy(array, 0, this.unlocked, 0, array.length);
		// The other arrays replace their fields outright and keep whatever length was saved.
		this.weaponSlots = (int[]) input.readObject();
		this.defenderSlots = (int[]) input.readObject();
		this.skillSlots = (int[]) input.readObject();
		this.weaponLevels = (int[]) input.readObject();
		this.defenderLevels = (int[]) input.readObject();
		this.remaining = (int[]) input.readObject();
		this.villageLevels = (int[]) input.readObject();
		// Reads must keep exactly the order writeExternal uses: the arrays first, then stage,
		// score, coins, ammo, totalAmmo, kills and turn.
		this.stage = input.readInt();
		this.score = input.readInt();
		this.coins = input.readInt();
		this.ammo = input.readInt();
		this.totalAmmo = input.readInt();
		this.kills = input.readInt();
		this.turn = input.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(this.unlocked);
		output.writeObject(this.weaponSlots);
		output.writeObject(this.defenderSlots);
		output.writeObject(this.skillSlots);
		output.writeObject(this.weaponLevels);
		output.writeObject(this.defenderLevels);
		output.writeObject(this.remaining);
		output.writeObject(this.villageLevels);
		output.writeInt(this.stage);
		output.writeInt(this.score);
		output.writeInt(this.coins);
		output.writeInt(this.ammo);
		output.writeInt(this.totalAmmo);
		output.writeInt(this.kills);
		output.writeInt(this.turn);
	}
}
