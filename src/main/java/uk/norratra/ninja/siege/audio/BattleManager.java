package uk.norratra.ninja.siege.audio;

import java.util.concurrent.CopyOnWriteArrayList;

import uk.norratra.ninja.siege.effects.Entity;
import uk.norratra.ninja.siege.enemy.Actor;
import uk.norratra.ninja.siege.enemy.Attack;
import uk.norratra.ninja.siege.enemy.Hazard;
import uk.norratra.ninja.siege.enemy.Projectile;
import uk.norratra.ninja.siege.enemy.Unit;
import uk.norratra.ninja.siege.enemy.Unit2;
import uk.norratra.ninja.siege.units.BaseUnit;

/**
 * The battle: one level's enemies, the wall, the player's weapons, the defenders and the skills.
 */
public class BattleManager {

	private static BattleManager instance;
	private Fortress power;
	private ProgressTrack tracker;
	private long timeMillis;

	/**
	 * Created on first call and reused after that.
	 */
	public static BattleManager getInstance() {
		if (instance == null) {
			instance = new BattleManager();
		}
		return instance;
	}

	private BattleManager() {
		this.power = new Fortress();
		this.tracker = new ProgressTrack();
	}

	// ---- Part 1: the level, its waves of enemies, the wall, winning and losing ----

	public void startLevel(int level) {
		this.power = new Fortress();
		this.tracker = new ProgressTrack();
		this.timeMillis = 0;
		startWeapons();
		startSkills();
	}

	public void update() {
		updateWeapons();
		updateSkills();
	}

	public Fortress getPower() {
		return this.power;
	}

	public long getTimeMillis() {
		return this.timeMillis;
	}

	public CopyOnWriteArrayList<BaseUnit> getEnemyLane(int lane) {
		return null;
	}

	public CopyOnWriteArrayList<Hazard> getShotLane(int lane) {
		return null;
	}

	public CopyOnWriteArrayList<Entity> getDropLane(int lane) {
		return null;
	}

	public CopyOnWriteArrayList<Entity> getExplosions() {
		return null;
	}

	public int[] getWaveTypes() {
		return null;
	}

	public int getWavesLeft() {
		return 0;
	}

	public void spawnEnemy(int type, int x, int lane) {
	}

	public void saveProgress(int drop) {
	}

	public int getMaxPower() {
		return 0;
	}

	public void maybeSpawnFlyers(int lane, float x) {
	}

	public void addDeathEffect(BaseUnit unit) {
	}

	public BaseUnit getClosestEnemy() {
		return null;
	}

	public BaseUnit getTargetOf(int lane, float x, boolean fromRight) {
		return null;
	}

	public boolean isWon() {
		return false;
	}

	public boolean isLost() {
		return false;
	}

	public int getReward() {
		return 0;
	}

	// ---- Part 2: the player's weapons, energy, aiming and the satellite ----

	private void startWeapons() {
	}

	private void updateWeapons() {
	}

	public Actor getCursor() {
		return null;
	}

	public CopyOnWriteArrayList<Actor> getObjects() {
		return null;
	}

	public Unit2 getActiveWeapon() {
		return null;
	}

	public void advanceSlot() {
	}

	public float getEnergyRatio() {
		return 0;
	}

	public boolean canAfford() {
		return false;
	}

	public boolean hasDoubleEnergy() {
		return false;
	}

	public void castOn(BaseUnit unit) {
	}

	public void castAtPoint(float x) {
	}

	public void castBetween(BaseUnit first, BaseUnit second) {
	}

	public void castAt(float x) {
	}

	public void castOnLane(int lane, float x) {
	}

	public void castAtLane(int lane, float x) {
	}

	public void damageLane(int lane, float x, float range, float damage, boolean showHit, int hitRow, boolean playerShot) {
	}

	public void damageInRange(float x, float range, float damage, boolean showHit, int hitRow, boolean playerShot) {
	}

	public boolean isEnemyAt(int lane, float x) {
		return false;
	}

	public boolean isEnemyAt(float damage, float x) {
		return false;
	}

	public boolean hasSpecialSlot() {
		return false;
	}

	// ---- Part 3: defenders on the wall, skills, focus fire and the intro ----

	private void startSkills() {
	}

	private void updateSkills() {
	}

	public ProgressTrack getTracker() {
		return this.tracker;
	}

	public boolean useSkill(int defender) {
		return false;
	}

	public CopyOnWriteArrayList<Projectile> getEffectLane(int lane) {
		return null;
	}

	public Combatant[] getWeather() {
		return null;
	}

	public void fireSlot(int slot) {
	}

	public int[] getSlotTypes() {
		return null;
	}

	public boolean hasSlot(int skill) {
		return false;
	}

	public CopyOnWriteArrayList<TimedEffect> getHazardLane(int lane) {
		return null;
	}

	public CopyOnWriteArrayList<Unit> getFloaterLane(int lane) {
		return null;
	}

	public void launchBlasts(float power, float x, float y) {
	}

	public void refreshEffects(int lane) {
	}

	public void freezeInRange(int lane, float x, float range) {
	}

	public boolean stunInRange(int lane, float x, float range) {
		return false;
	}

	public boolean canAct() {
		return false;
	}

	public void increaseReserves(float x) {
	}

	public Attack getIntro() {
		return null;
	}

	public boolean isBossMode() {
		return false;
	}
}
