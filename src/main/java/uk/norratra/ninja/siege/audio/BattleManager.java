/*
 * Runs one level of the siege battle as a frame-by-frame simulation over three lanes. startLevel
 * resets the wall, the focus-fire tracker, the wave plan from WaveTable and every lane list, then
 * loads the first weapon and the intro. Each update then advances, in order, the clock, the wall,
 * the weapons, the skills, each lane's units, missiles and drops, the group behaviours, the wave
 * spawner and the win or loss check. Touch handlers call the cast, fire and slot methods between
 * updates, and they share the energy pool, the loaded cursor and the lane lists with update.
 * Game's GameProgress supplies the equipped weapons and skills and receives score, ammo and the
 * next stage on a win.
 */
package uk.norratra.ninja.siege.audio;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.norratra.ninja.siege.effects.Crawler;
import uk.norratra.ninja.siege.effects.Dart;
import uk.norratra.ninja.siege.effects.Entity;
import uk.norratra.ninja.siege.effects.Gunner;
import uk.norratra.ninja.siege.effects.Pulsar;
import uk.norratra.ninja.siege.effects.Rocket2;
import uk.norratra.ninja.siege.effects.Shot;
import uk.norratra.ninja.siege.effects.Spark;
import uk.norratra.ninja.siege.enemy.Actor;
import uk.norratra.ninja.siege.enemy.ArcBomb;
import uk.norratra.ninja.siege.enemy.ArcFlare;
import uk.norratra.ninja.siege.enemy.Attack;
import uk.norratra.ninja.siege.enemy.Barrage;
import uk.norratra.ninja.siege.enemy.Bastion;
import uk.norratra.ninja.siege.enemy.Burster;
import uk.norratra.ninja.siege.enemy.Chronos;
import uk.norratra.ninja.siege.enemy.Countdown2;
import uk.norratra.ninja.siege.enemy.Countdown;
import uk.norratra.ninja.siege.enemy.Drifter;
import uk.norratra.ninja.siege.enemy.Fragment;
import uk.norratra.ninja.siege.enemy.GrapplingHook;
import uk.norratra.ninja.siege.enemy.Guard;
import uk.norratra.ninja.siege.enemy.Hazard;
import uk.norratra.ninja.siege.enemy.Healer;
import uk.norratra.ninja.siege.enemy.Homer;
import uk.norratra.ninja.siege.enemy.Homing;
import uk.norratra.ninja.siege.enemy.Lancer;
import uk.norratra.ninja.siege.enemy.Lob;
import uk.norratra.ninja.siege.enemy.Lunge;
import uk.norratra.ninja.siege.enemy.Meteor;
import uk.norratra.ninja.siege.enemy.Orbiter;
import uk.norratra.ninja.siege.enemy.Projectile;
import uk.norratra.ninja.siege.enemy.Pulse;
import uk.norratra.ninja.siege.enemy.Regenerator;
import uk.norratra.ninja.siege.enemy.Rise;
import uk.norratra.ninja.siege.enemy.Sentinel;
import uk.norratra.ninja.siege.enemy.Sentry2;
import uk.norratra.ninja.siege.enemy.Sequencer;
import uk.norratra.ninja.siege.enemy.Slam;
import uk.norratra.ninja.siege.enemy.Spit;
import uk.norratra.ninja.siege.enemy.Stomp;
import uk.norratra.ninja.siege.enemy.Summoner;
import uk.norratra.ninja.siege.enemy.Swarm;
import uk.norratra.ninja.siege.enemy.Swoop;
import uk.norratra.ninja.siege.enemy.Tracker;
import uk.norratra.ninja.siege.enemy.Turret;
import uk.norratra.ninja.siege.enemy.Unit2;
import uk.norratra.ninja.siege.enemy.Unit;
import uk.norratra.ninja.siege.enemy.Volley;
import uk.norratra.ninja.siege.enemy.WaveSpawner;
import uk.norratra.ninja.siege.units.BaseUnit;
import uk.norratra.ninja.siege.units.Drone;
import uk.norratra.ninja.siege.units.SiegeTower;

/**
 * The battle: one level's enemies, the wall, the player's weapons, the defenders and the skills.
 * startLevel sets up a level and update advances it by one frame; the renderer draws from the
 * lists, and touches arrive on the UI thread while update runs on the GL thread, so every list is
 * copy-on-write.
 */
public class BattleManager {

	private static BattleManager instance;

	/**
	 * Created on first call and reused after that. The lists exist from the start, because unit
	 * constructors read them.
	 */
	public static BattleManager getInstance() {
		if (instance == null) {
			instance = new BattleManager();
		}
		return instance;
	}

	/**
	 * Builds the wall and the tracker at once, so getPower and getTracker return non-null before
	 * the first startLevel, which replaces both.
	 */
	private BattleManager() {
		this.power = new Fortress();
		this.tracker = new ProgressTrack();
	}

	// The level, its waves of enemies, the wall, winning and losing.

	/** The battle clock's step per update: one frame at 60 frames a second. */
	private static final long FRAME_MILLIS = 16;
	/** A wave comes once no live enemy is left, or at the latest this many updates after the last. */
	private static final int WAVE_TICKS = 1800;
	/** A wave's units enter from x 850, one about every 90 further right. */
	private static final int SPAWN_X = 850, SPAWN_GAP = 90;
	/** The win bonus: 100, and 50 more a level. */
	private static final int REWARD_BASE = 100, REWARD_PER_LEVEL = 50;
	/** One kill in a hundred also drops a key. */
	private static final double KEY_CHANCE = 0.01;

	private Fortress power;
	private long timeMillis;
	/**
	 * Every lane array holds three lists indexed by lane 0 to 2. The arrays are final, and
	 * startLevel clears the lists rather than replacing them, so a list handed out by a getter
	 * stays the one the battle uses.
	 */
	private final CopyOnWriteArrayList<BaseUnit>[] enemyLanes = newLanes();
	private final CopyOnWriteArrayList<Hazard>[] shotLanes = newLanes();
	private final CopyOnWriteArrayList<Entity>[] dropLanes = newLanes();
	private final CopyOnWriteArrayList<Entity> explosions = new CopyOnWriteArrayList<Entity>();
	/** Helicopter troopers still falling, by lane; each becomes a units.Mortar on landing. */
	private final CopyOnWriteArrayList<Rocket2>[] troopers = newLanes();
	/** The rope of each helicopter that has arrived. */
	private final Map<BaseUnit, Crawler> ropes = new HashMap<BaseUnit, Crawler>();
	private final Random random = new Random();
	private int level;
	private int waves;
	private int unitsPerWave;
	/**
	 * Empty until startLevel reads the level's types. spawnWave draws each unit's type from it
	 * with random.nextInt of its length, which throws on an empty array, so a level with waves
	 * needs at least one type.
	 */
	private int[] waveTypes = new int[0];
	private int wavesSent;
	/**
	 * Counts updates since the last wave was sent; spawnWave resets it to 0 after each wave.
	 */
	private int waveTicks;
	/**
	 * Kill drops of this battle only; they reach the score only on a win, together with getReward.
	 */
	private int gold;
	/**
	 * Once won or lost is set, spawnWave sends nothing more and update stops checking the outcome.
	 */
	private boolean won;
	private boolean lost;

	@SuppressWarnings("unchecked")
	private static <T> CopyOnWriteArrayList<T>[] newLanes() {
		CopyOnWriteArrayList<T>[] lanes = new CopyOnWriteArrayList[3];
		for (int i = 0; i < 3; i++)
			lanes[i] = new CopyOnWriteArrayList<T>();
		return lanes;
	}

	public void startLevel(int level) {
		this.power = new Fortress();
		this.tracker = new ProgressTrack();
		this.timeMillis = 0;
		this.level = level;
		// The wave count, the units per wave and the unit types all come from WaveTable for the
		// level number passed in.
		this.waves = WaveTable.getInstance().getWaves(level);
		this.unitsPerWave = WaveTable.getInstance().getUnitsPerWave(level);
		this.waveTypes = WaveTable.getInstance().getTypes(level);
		this.wavesSent = 0;
		this.waveTicks = 0;
		this.gold = 0;
		this.won = false;
		this.lost = false;
		for (int lane = 0; lane < 3; lane++) {
			this.enemyLanes[lane].clear();
			this.shotLanes[lane].clear();
			this.dropLanes[lane].clear();
			this.troopers[lane].clear();
		}
		this.explosions.clear();
		this.ropes.clear();
		// These run last. startWeapons reads the equipped weapon slots of the current progress,
		// and startSkills creates the intro, which holds back the first wave until it finishes.
		startWeapons();
		startSkills();
	}

	public void update() {
		this.timeMillis += FRAME_MILLIS;
		this.power.updateLanes();
		updateWeapons();
		updateSkills();
		for (int lane = 0; lane < 3; lane++) {
			// Hooked units are frozen and wait for the hook to end.
			for (BaseUnit unit : this.enemyLanes[lane]) {
				if (!unit.isFrozen())
					unit.update();
			}
			// Finished units are removed only after the whole lane has been updated. Copy-on-write
			// iteration works on a snapshot, so removals elsewhere during the loop do not disturb
			// it.
			this.enemyLanes[lane].removeIf(BaseUnit::isFinished);
			// A missile that has hit the wall goes in the same update, as some hit again on every
			// further update.
			for (Hazard shot : this.shotLanes[lane])
				shot.update();
			this.shotLanes[lane].removeIf(Hazard::isDead);
			for (Entity drop : this.dropLanes[lane])
				drop.update();
			this.dropLanes[lane].removeIf(Entity::isDead);
		}
		for (Entity explosion : this.explosions)
			explosion.update();
		this.explosions.removeIf(Entity::isDead);
		updateGroups();
		spawnWave();
		if (!this.won && !this.lost) {
			// Both conditions must hold: a breached wall alone does not lose the battle while no
			// live unit has walked to x 0 or below.
			if (this.power.isBreached() && hasEnemyAtLeftEdge()) {
				this.lost = true;
			} else if (this.wavesSent >= this.waves && !hasLiveEnemy()) {
				// Credited here, once: the won flag is set only on this branch.
				this.won = true;
				// Example: at level 3 with 40 gold collected, 100 + 50 * 3 + 40 = 290 is added to
				// the score.
				Game.getInstance().getProgress().addScore(getReward() + this.gold);
				Game.getInstance().getProgress().nextStage();
			}
		}
	}

	/**
	 * The ram's carriers take up swords once the ram is down (the knight row loads with the ram's),
	 * and an arrived helicopter lets down its rope and troops, and pulls the rope up as it leaves.
	 */
	private void updateGroups() {
		for (int lane = 0; lane < 3; lane++) {
			for (BaseUnit unit : this.enemyLanes[lane]) {
				// A carrier whose signal reads 1 while its state is not 2 is replaced by a type 6
				// unit at its x in the same lane. Removing it from the copy-on-write list leaves
				// this loop's snapshot intact, so the loop still runs to its end.
				if (unit instanceof uk.norratra.ninja.siege.units.Mortar2 && unit.getSignal() == 1 && unit.getState() != 2) {
					this.enemyLanes[lane].remove(unit);
					spawnEnemy(6, (int) unit.getPosX(), lane);
				}
				// The ropes map records which towers have been handled, so a tower that keeps
				// signal 2 over many updates adds its rope and troopers only on the first of them.
				if (unit instanceof SiegeTower && unit.getSignal() == 2 && !this.ropes.containsKey(unit)) {
					Crawler rope = new Crawler(lane, unit.getPosX(), (int) unit.getY(), 0);
					this.ropes.put(unit, rope);
					this.dropLanes[lane].add(rope);
					for (int i = 0; i < unit.getTroopCount(); i++) {
						// One after another, 60 apart, down the rope
						Rocket2 trooper = new Rocket2(lane, unit.getPosX(), (int) unit.getY() - i * 60);
						// Each trooper goes into both lists: the drop lane updates and draws it,
						// while troopers is what updateGroups and hasLiveEnemy check.
						this.troopers[lane].add(trooper);
						this.dropLanes[lane].add(trooper);
					}
				}
				// Signal 3 pauses the tower's rope; a tower that never got signal 2 has no rope
				// and is skipped.
				if (unit.getSignal() == 3 && this.ropes.containsKey(unit))
					this.ropes.get(unit).setPaused(true);
			}
			for (Rocket2 trooper : this.troopers[lane]) {
				// A trooper reported dead by the drop lane has landed. It leaves the troopers list
				// and a type 38 unit takes its place at the trooper's x.
				if (trooper.isDead()) {
					this.troopers[lane].remove(trooper);
					spawnEnemy(38, (int) trooper.getX(), lane);
				}
			}
		}
		// Entries of finished towers are dropped so the map holds only units still in play. The
		// rope itself stays in the drop lane until it is dead there.
		this.ropes.keySet().removeIf(BaseUnit::isFinished);
	}

	/**
	 * The first wave comes once the intro is over; each next one when no live enemy is left, or
	 * WAVE_TICKS after the last.
	 */
	private void spawnWave() {
		// Nothing is counted during the intro or after the battle ends, so the WAVE_TICKS limit
		// counts from the end of the intro or from the last wave.
		if (isIntroPlaying() || this.won || this.lost || this.wavesSent >= this.waves)
			return;
		this.waveTicks++;
		// The first wave never waits. Later waves wait while a live enemy or a falling trooper
		// remains, but at most WAVE_TICKS updates, which at 16 ms each is 28.8 seconds.
		if (this.wavesSent > 0 && this.waveTicks < WAVE_TICKS && hasLiveEnemy())
			return;
		for (int i = 0; i < this.unitsPerWave; i++) {
			int type = this.waveTypes[this.random.nextInt(this.waveTypes.length)];
			// Example: the unit with i 2 enters between x 1030 and 1069 in a random lane, so a
			// wave spreads out to the right and several units may share a lane.
			spawnEnemy(type, SPAWN_X + i * SPAWN_GAP + this.random.nextInt(40), this.random.nextInt(3));
		}
		this.wavesSent++;
		this.waveTicks = 0;
	}

	private boolean hasLiveEnemy() {
		for (int lane = 0; lane < 3; lane++) {
			// Falling troopers count as live, so a wave is not over while troops are still on a
			// rope.
			if (!this.troopers[lane].isEmpty())
				return true;
			for (BaseUnit unit : this.enemyLanes[lane]) {
				if (unit.getState() != 2)
					return true;
			}
		}
		return false;
	}

	/**
	 * Units walk on past a breached wall; the battle is lost when one of them reaches the left edge.
	 */
	private boolean hasEnemyAtLeftEdge() {
		for (int lane = 0; lane < 3; lane++) {
			for (BaseUnit unit : this.enemyLanes[lane]) {
				// Units in state 2 are ignored here, so only a live unit can end the battle.
				if (unit.getState() != 2 && unit.getPosX() <= 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * The wall of the current battle.
	 */
	public Fortress getPower() {
		return this.power;
	}

	public long getTimeMillis() {
		return this.timeMillis;
	}

	public CopyOnWriteArrayList<BaseUnit> getEnemyLane(int lane) {
		return this.enemyLanes[lane];
	}

	public CopyOnWriteArrayList<Hazard> getShotLane(int lane) {
		return this.shotLanes[lane];
	}

	public CopyOnWriteArrayList<Entity> getDropLane(int lane) {
		return this.dropLanes[lane];
	}

	public CopyOnWriteArrayList<Entity> getExplosions() {
		return this.explosions;
	}

	public int[] getWaveTypes() {
		return this.waveTypes;
	}

	/**
	 * Counts the wave under way: it shows every wave before the first comes, and 1 during the last.
	 */
	public int getWavesLeft() {
		// Example with 5 waves: 0 or 1 sent gives 5, 3 sent gives 3, and 5 sent gives 1.
		return this.waves - Math.max(0, this.wavesSent - 1);
	}

	/**
	 * Type 10 is the ram (units.Drone) with two carriers (units.Mortar2) beside it.
	 */
	public void spawnEnemy(int type, int x, int lane) {
		BaseUnit unit = WaveTable.getInstance().newUnit(type, x, lane);
		// When WaveTable returns null, nothing is added, not even carriers.
		if (unit == null)
			return;
		this.enemyLanes[lane].add(unit);
		if (type == 10) {
			// offset takes -25 and then 25, so the carriers stand 25 either side of the ram.
			// newUnit must return a Drone for type 10, or the cast below throws
			// ClassCastException.
			for (int offset = -25; offset <= 25; offset += 50) {
				uk.norratra.ninja.siege.units.Mortar2 carrier = new uk.norratra.ninja.siege.units.Mortar2(x + offset, lane);
				// Ties the carrier to its ram; updateGroups swaps the carrier for another unit
				// once its signal reads 1.
				carrier.setCommander((Drone) unit);
				this.enemyLanes[lane].add(carrier);
			}
		}
	}

	/**
	 * One kill's drop, in gold of this battle.
	 */
	public void addGold(int drop) {
		this.gold += drop;
	}

	public int getGold() {
		return this.gold;
	}

	/**
	 * A coin pile at the kill, and now and then a key.
	 */
	public void maybeSpawnFlyers(int lane, float x) {
		// Every call adds a coin pile and plays the sound, whatever the kill's drop was.
		this.dropLanes[lane].add(new Dart(lane, x));
		SoundManager.getInstance().playChing();
		// One draw per call: in about one call in a hundred, a Spark is added to the lane and one
		// ammo is added to the progress at the same moment.
		if (this.random.nextDouble() < KEY_CHANCE) {
			this.dropLanes[lane].add(new Spark(lane, x));
			Game.getInstance().getProgress().addAmmo(1);
		}
	}

	/**
	 * The crit mark over a unit that a doubled hit struck.
	 */
	public void addCritMark(BaseUnit unit) {
		// getTypeIndex serves as the unit's lane index, both for the list and for the mark.
		this.dropLanes[unit.getTypeIndex()].add(new Shot(unit.getTypeIndex(), unit.getPosX(), unit.getTop()));
	}

	/**
	 * The live on-screen enemy nearest the wall, or null.
	 */
	public BaseUnit getClosestEnemy() {
		BaseUnit closest = null;
		for (int lane = 0; lane < 3; lane++) {
			for (BaseUnit unit : this.enemyLanes[lane]) {
				// The strict comparison keeps the first unit found among equal x, with lanes
				// scanned from 0 to 2.
				if (unit.isOnScreen() && (closest == null || unit.getPosX() < closest.getPosX()))
					closest = unit;
			}
		}
		return closest;
	}

	/**
	 * The on-screen unit of the lane nearest x on the left of x (fromRight) or on its right, or null.
	 */
	public BaseUnit getTargetOf(int lane, float x, boolean fromRight) {
		BaseUnit nearest = null;
		for (BaseUnit unit : this.enemyLanes[lane]) {
			// With fromRight, units right of x are skipped; without it, units left of x are
			// skipped. A unit exactly at x is kept either way.
			if (!unit.isOnScreen() || (fromRight ? unit.getPosX() > x : unit.getPosX() < x))
				continue;
			// Equal distances keep the unit found earlier in the lane list.
			if (nearest == null || Math.abs(unit.getPosX() - x) < Math.abs(nearest.getPosX() - x))
				nearest = unit;
		}
		return nearest;
	}

	public boolean isWon() {
		return this.won;
	}

	public boolean isLost() {
		return this.lost;
	}

	public int getReward() {
		// Example: level 0 gives 100 and level 4 gives 300.
		return REWARD_BASE + REWARD_PER_LEVEL * this.level;
	}

	// The player's weapons, energy, aiming and the satellite.

	/**
	 * One energy pool serves every weapon. UpgradeTable's stat table gives, per weapon kind, the
	 * pool (column 1), the cost of one shot (column 2) and the seconds a refill from empty takes
	 * (column 3), at this many updates a second.
	 */
	private static final float UPDATES_PER_SECOND = 60f;
	// A loaded shot is a critical one (wide: double damage) one time in ten.
	private static final double CRIT_CHANCE = 0.1;
	// How far from the tap the smart pistol looks for enemies, the reach of the touch finders.
	private static final float PISTOL_REACH = 100f;

	/**
	 * Index into the progress's weapon slots; -1 before the first advanceSlot, which makes getKind
	 * return 0.
	 */
	private int slot;
	/**
	 * The loaded shot. It is also in objects, so it is updated each frame before it is fired.
	 */
	private Actor cursor;
	/**
	 * Shots in flight plus the loaded cursor. It is a new list each level, so a reference obtained
	 * from getObjects before startLevel no longer sees new shots.
	 */
	private CopyOnWriteArrayList<Actor> objects = new CopyOnWriteArrayList<Actor>();
	private Unit2 activeWeapon;
	private Chronos special;
	private float energy;
	// The charge rifle: the lane and x of the last charge, and whether a charge came this update.
	private int chargeLane;
	private float chargeX;
	private boolean charging;

	private void startWeapons() {
		this.objects = new CopyOnWriteArrayList<Actor>();
		this.special = hasSpecialSlot() ? new Chronos() : null;
		this.slot = -1;
		advanceSlot();
		// Each level starts with a full pool for the first weapon.
		this.energy = getStat(1);
	}

	private void updateWeapons() {
		// Example: a pool of 100 with a 5 second refill gains 100 / (5 * 60), about 0.33, per
		// update, so an empty pool is full after 300 updates. The total is capped at the pool.
		this.energy = Math.min(getStat(1), this.energy + getStat(1) / (getStat(3) * UPDATES_PER_SECOND));
		if (this.activeWeapon != null) {
			this.activeWeapon.advance();
		}
		// A charge rifle fires when its hold ends (no charge came since the last update).
		if (this.chargeLane >= 0 && !this.charging) {
			BaseUnit target = findEnemy(this.chargeLane, this.chargeX, PISTOL_REACH);
			if (target != null) {
				this.cursor.attach(target);
			} else {
				this.cursor.begin(this.chargeX);
			}
			reload();
		}
		// Cleared after the check, so a charge call before the next update keeps the rifle
		// charging.
		this.charging = false;
		for (Actor actor : this.objects) {
			actor.update();
			// Done actors are removed during the loop, which runs on a snapshot of the list.
			if (actor.isDone()) {
				this.objects.remove(actor);
			}
		}
	}

	private int getKind() {
		return this.slot < 0 ? 0 : Game.getInstance().getProgress().getWeaponSlots()[this.slot];
	}

	private float getStat(int column) {
		// Rows are weapon kinds and columns are the stats listed above; the kind follows whichever
		// slot is active when the stat is read.
		return UpgradeTable.getInstance().getStatTable()[getKind()][column];
	}

	/**
	 * A loaded shot of the active weapon, with the weapon's damage at its level.
	 */
	private Actor newCursor() {
		float damage = UpgradeTable.getInstance().getDamage(getKind());
		// Drawn when the shot is loaded, not when it is fired, with Math.random rather than the
		// battle's Random.
		boolean crit = Math.random() < CRIT_CHANCE;
		switch (getKind()) {
		case 0: return new Healer(damage, false, crit);
		case 1: return new Homer(damage, crit);
		case 2: return new uk.norratra.ninja.siege.enemy.Catapult(damage, crit);
		case 3: return new uk.norratra.ninja.siege.enemy.Mortar2(damage);
		case 4: return new Homing(damage, crit);
		case 5: return new Lancer(damage);
		case 6: return new Summoner(damage);
		case 7: return new WaveSpawner(damage);
		case 8: return new Tracker(damage, crit);
		case 9: return new uk.norratra.ninja.siege.enemy.Mortar(damage);
		case 10: return new Turret(damage);
		// Kind 11 and any higher kind get a Barrage cursor.
		default: return new Barrage(damage);
		}
	}

	/**
	 * The held sprite of the active weapon, by its type in UpgradeTable's slot map.
	 */
	private Unit2 newWeapon() {
		// The slot map turns the weapon kind into a sprite type. Types outside 0 to 9 give null,
		// which is why updateWeapons and reload check activeWeapon first.
		switch (UpgradeTable.getInstance().getSlotMap()[getKind()]) {
		case 0: return new Sequencer();
		case 1: return new Sentry2();
		case 2: return new Bastion();
		case 3: return new Drifter();
		case 4: return new Countdown();
		case 5: return new Pulse(true);
		case 6: return new Sentinel();
		case 7: return new Countdown2();
		case 8: return new uk.norratra.ninja.siege.enemy.Sentry();
		case 9: return new Guard();
		default: return null;
		}
	}

	/**
	 * The cursor was fired and stays in flight among the objects: the weapon turns the way it went
	 * and the next shot is loaded.
	 */
	private void reload() {
		if (this.activeWeapon != null) {
			// The held weapon takes the fired cursor's weight as its scale.
			this.activeWeapon.setScale(this.cursor.getWeight());
		}
		this.chargeLane = -1;
		this.cursor = newCursor();
		this.objects.add(this.cursor);
	}

	private boolean spend() {
		// Energy is only taken when a whole shot's cost is there; otherwise nothing changes and
		// the caller gets false.
		if (!canAfford()) {
			return false;
		}
		this.energy -= getStat(2);
		return true;
	}

	/**
	 * The live on-screen unit of the lane nearest x, closer than reach; null if none.
	 */
	private BaseUnit findEnemy(int lane, float x, float reach) {
		BaseUnit best = null;
		for (BaseUnit unit : getEnemyLane(lane)) {
			float distance = Math.abs(unit.getPosX() - x);
			// The reach is exclusive, and units in state 2 or off screen are never chosen.
			if (isTarget(unit) && distance < reach
					&& (best == null || distance < Math.abs(best.getPosX() - x))) {
				best = unit;
			}
		}
		return best;
	}

	public Actor getCursor() {
		return this.cursor;
	}

	public CopyOnWriteArrayList<Actor> getObjects() {
		return this.objects;
	}

	public Unit2 getActiveWeapon() {
		return this.activeWeapon;
	}

	/**
	 * The next equipped weapon becomes the active one, with a new sprite and a new loaded shot.
	 */
	public void advanceSlot() {
		int[] slots = Game.getInstance().getProgress().getWeaponSlots();
		// Steps forward through the slots and wraps around. Example: with four slots, slot 1
		// active and slot 2 empty, i 1 tries 2 and i 2 picks 3. From slot -1, i 1 tries slot 0
		// first. With no weapon equipped, slot is left unchanged.
		for (int i = 1; i <= slots.length; i++) {
			int next = (this.slot + i) % slots.length;
			if (slots[next] != -1) {
				this.slot = next;
				break;
			}
		}
		// The loaded shot of the old weapon was never fired, so it is taken out of objects before
		// the new weapon's shot is loaded.
		this.objects.remove(this.cursor);
		this.activeWeapon = newWeapon();
		this.chargeLane = -1;
		this.cursor = newCursor();
		this.objects.add(this.cursor);
	}

	public float getEnergyRatio() {
		// Between 0 and 1, since updateWeapons caps energy at the pool.
		return this.energy / getStat(1);
	}

	public boolean canAfford() {
		return this.energy >= getStat(2);
	}

	public boolean hasDoubleEnergy() {
		return this.energy >= getStat(2) * 2;
	}

	// The satellite beam (kind 11) is never thrown: it is held on a lane through castOnLane.
	public void castOn(BaseUnit unit) {
		// Each cast spends one shot's cost, then reload leaves the fired cursor in objects and
		// loads a fresh one.
		if (getKind() != 11 && spend()) {
			this.cursor.attach(unit);
			reload();
		}
	}

	public void castAtPoint(float x) {
		if (getKind() != 11 && spend()) {
			this.cursor.begin(x);
			reload();
		}
	}

	/**
	 * The uzi: one shot from each gun, the second at second or, if there is none, at first too.
	 */
	public void castBetween(BaseUnit first, BaseUnit second) {
		if (spend()) {
			// Both shots come from a single spend, and each attach goes to a different cursor
			// because reload runs between them.
			this.cursor.attach(first, false);
			reload();
			this.cursor.attach(second != null ? second : first, true);
			reload();
		}
	}

	/**
	 * Tank, napalm and smart pistol shots go to x on the lane; the satellite beam stays on it for
	 * as long as this is called every update.
	 */
	public void castOnLane(int lane, float x) {
		// Every call spends one shot's cost. For kind 11 the cursor is not reloaded, so the same
		// beam receives onTick again on the next call.
		if (spend()) {
			this.cursor.onTick(lane, x);
			if (getKind() != 11) {
				reload();
			}
		}
	}

	/**
	 * Charges the charge rifle, aimed at x on the lane; it fires once the charging stops.
	 */
	public void castAtLane(int lane, float x) {
		// Only kind 10 charges. Each call while the hold lasts spends one shot's cost.
		if (getKind() == 10 && spend()) {
			this.cursor.onEvent(lane, x);
			this.activeWeapon.setScale(this.cursor.getWeight());
			this.chargeLane = lane;
			this.chargeX = x;
			this.charging = true;
		}
	}

	/**
	 * Hits every live on-screen unit of the lane within range of x.
	 */
	public void damageLane(int lane, float x, float range, float damage, boolean showHit, int hitRow, boolean playerShot) {
		for (BaseUnit unit : getEnemyLane(lane)) {
			// Only being on screen and the distance are tested, and the range is inclusive.
			if (unit.isOnScreen() && Math.abs(unit.getPosX() - x) <= range) {
				unit.takeHit(damage, showHit, hitRow);
			}
		}
	}

	public void damageInRange(float x, float range, float damage, boolean showHit, int hitRow, boolean playerShot) {
		for (int lane = 0; lane < 3; lane++) {
			// All three lanes are hit around the same x with the same range.
			damageLane(lane, x, range, damage, showHit, hitRow, playerShot);
		}
	}

	/**
	 * Whether a live on-screen unit of the lane stands within half the lane's sprite size of x,
	 * the reach of the puffer's hit.
	 */
	public boolean isEnemyAt(int lane, float x) {
		// findEnemy's reach is exclusive, so a unit exactly half the size away does not count.
		return findEnemy(lane, x, StatTable.getInstance().lookup(lane, 2) / 2f) != null;
	}

	/**
	 * The smart pistol's shot landed at x: a smart bullet with its damage flies at the enemy
	 * nearest x in each lane. Whether any was found.
	 */
	public boolean fireSmartBullets(float damage, float x) {
		boolean found = false;
		for (int lane = 0; lane < 3; lane++) {
			BaseUnit target = findEnemy(lane, x, PISTOL_REACH);
			if (target != null) {
				// Up to three bullets are made, one per lane that has a target.
				Orbiter bullet = new Orbiter(damage, 10);
				bullet.attach(target);
				this.objects.add(bullet);
				found = true;
			}
		}
		return found;
	}

	public boolean hasSpecialSlot() {
		for (int kind : Game.getInstance().getProgress().getWeaponSlots()) {
			if (kind == 11) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The satellite, there while weapon 11 is equipped; otherwise null.
	 */
	public Chronos getSpecial() {
		return this.special;
	}

	// Defenders on the wall, skills, focus fire and the intro.

	// Skill damage, traps TRAP_X past the wall x, the pop of a wall defender and the focus-fire
	// arrows.
	private static final float SHURIKEN_DAMAGE = 100, SPIKE_DAMAGE = 150, BOULDER_DAMAGE = 400;
	private static final int SAW_DAMAGE = 40, METEOR_DAMAGE = 300, METEORS = 2;
	private static final float REPAIR_SHARE = 0.5f, TRAP_X = 150, SPIRIT_SPEED = 6;
	private static final long CALTROP_MILLIS = 15000, SPIKE_MILLIS = 3000;
	private static final int CALTROPS = 5, FREEZE_TICKS = 250, FLARE_FLIGHT = 50, POP_FRAMES = 40;
	private static final float ARROW_DAMAGE = 25;

	private ProgressTrack tracker;
	/**
	 * Defender shots, cluster bomblets and focus-fire arrows, by lane; detonateEffects acts on a
	 * whole lane of them at once.
	 */
	private final CopyOnWriteArrayList<Projectile>[] effectLanes = newLanes();
	private final CopyOnWriteArrayList<Unit>[] floaterLanes = newLanes();
	private final CopyOnWriteArrayList<TimedEffect>[] hazardLanes = newLanes();
	/**
	 * At most one popped-up defender per lane; an entry is null while none shows.
	 */
	private Combatant[] wallDefenders = new Combatant[3];
	private Attack intro;

	/**
	 * Every level opens with the intro ninja; the lanes of this part start empty.
	 */
	private void startSkills() {
		for (int lane = 0; lane < 3; lane++) {
			this.effectLanes[lane].clear();
			this.floaterLanes[lane].clear();
			this.hazardLanes[lane].clear();
		}
		// A new array, so defenders from the previous level are gone.
		this.wallDefenders = new Combatant[3];
		this.intro = new Attack();
	}

	private void updateSkills() {
		if (this.intro != null) {
			this.intro.update();
			// Setting intro to null is what lets spawnWave send the first wave.
			if (this.intro.isFinished()) {
				this.intro = null;
			}
		}
		this.tracker.tick();
		for (int lane = 0; lane < 3; lane++) {
			if (this.wallDefenders[lane] != null) {
				this.wallDefenders[lane].update();
				if (this.wallDefenders[lane].isFinished()) {
					this.wallDefenders[lane] = null;
				}
			}
			for (Projectile shot : this.effectLanes[lane]) {
				shot.update();
				if (shot.isFinished()) {
					// Finished shots leave during the loop, which iterates a snapshot of the list.
					this.effectLanes[lane].remove(shot);
				}
			}
			for (Unit floater : this.floaterLanes[lane]) {
				floater.update();
				if (floater.isDone()) {
					this.floaterLanes[lane].remove(floater);
				}
			}
			for (TimedEffect trap : this.hazardLanes[lane]) {
				trap.update();
				if (trap.isExpired()) {
					this.hazardLanes[lane].remove(trap);
				}
			}
		}
	}

	public ProgressTrack getTracker() {
		return this.tracker;
	}

	private static boolean isTarget(BaseUnit unit) {
		// State 2 units and units off screen are never targets for defenders, skills or weapons.
		return unit.getState() != 2 && unit.isOnScreen();
	}

	/**
	 * The live enemy on screen nearest the wall, in one lane or in any (-1). While focus fire is
	 * active, enemies inside its range come first.
	 */
	private BaseUnit pickTarget(int lane) {
		BaseUnit best = null;
		float bestX = 0;
		for (int l = 0; l < 3; l++) {
			if (lane != -1 && l != lane) {
				continue;
			}
			for (BaseUnit unit : getEnemyLane(l)) {
				float x = unit.getPosX();
				if (this.tracker.isActive() && this.tracker.isInRange(x)) {
					// Example: with focus fire active, a unit at 600 inside the range ranks as
					// -400, ahead of an out-of-range unit at 300.
					x -= 1000;
				}
				if (isTarget(unit) && (best == null || x < bestX)) {
					best = unit;
					bestX = x;
				}
			}
		}
		return best;
	}

	/**
	 * The charged defender shoots at the nearest enemy and a defender pops up on the wall in that
	 * lane. False when there is nothing to shoot at.
	 */
	public boolean fireDefender(int defender) {
		BaseUnit target = pickTarget(-1);
		if (target == null) {
			return false;
		}
		// The shot is placed in the target's lane, read through getTypeIndex.
		int lane = target.getTypeIndex();
		float damage = UpgradeTable.getInstance().getBonus(defender);
		Projectile shot;
		switch (defender) {
		case 0: shot = new Lunge(damage, target); break;
		case 1: shot = new Stomp(damage, target); break;
		case 2: shot = new Spit(damage, target); break;
		case 3: shot = new Volley(damage, target, true); break;
		case 4: shot = new ArcBomb(damage, target); break;
		case 5: shot = new ArcFlare(damage, FLARE_FLIGHT, target, this.tracker.isActive()); break;
		case 6: shot = new GrapplingHook(damage, target); break;
		case 7: shot = new Slam(damage, target); break;
		case 8: shot = new Rise(damage, target); break;
		default: shot = new Swarm(damage, target); break;
		}
		getEffectLane(lane).add(shot);
		// A defender already popped up in that lane keeps its remaining frames; another shot does
		// not restart it.
		if (this.wallDefenders[lane] == null) {
			this.wallDefenders[lane] = new Combatant(lane, POP_FRAMES);
		}
		return true;
	}

	public CopyOnWriteArrayList<Projectile> getEffectLane(int lane) {
		return this.effectLanes[lane];
	}

	public Combatant[] getWallDefenders() {
		return this.wallDefenders;
	}

	/**
	 * Spends a charge of the skill in that slot and performs it in every lane; nothing happens
	 * with no skill or no charge left.
	 */
	public void fireSlot(int slot) {
		int skill = getSlotTypes()[slot];
		GameProgress progress = Game.getInstance().getProgress();
		// slot indexes the four skill slots, and the skill number indexes the remaining charges.
		if (skill == -1 || progress.getRemaining()[skill] <= 0) {
			return;
		}
		// The charge is spent before any effect, even when no lane has an enemy.
		progress.decrementRemaining(skill);
		if (skill == 1) {
			// Example: with a maximum of 1000, the repair heals 500. The sounds here play once per
			// use, not once per lane.
			this.power.heal(this.power.getMaxHealth() * REPAIR_SHARE);
		} else if (skill == 3) {
			SoundManager.getInstance().playSpikeTrapActivate();
		} else if (skill == 7) {
			SoundManager.getInstance().playFreezeCrackle();
		}
		for (int lane = 0; lane < 3; lane++) {
			// Column 1 of the stat table is used as the lane's wall x.
			float wall = StatTable.getInstance().lookup(lane, 1);
			BaseUnit first = pickTarget(lane);
			// Only skill 6 uses this x: the first enemy's position, or TRAP_X past the wall when
			// the lane is empty.
			float x = first != null ? first.getPosX() : wall + TRAP_X;
			if (skill == 0 || skill == 7) {
				for (BaseUnit unit : getEnemyLane(lane)) {
					if (!isTarget(unit)) {
						continue;
					}
					if (skill == 0) {
						Healer shuriken = new Healer(SHURIKEN_DAMAGE, true, false);
						shuriken.attach(unit);
						getObjects().add(shuriken);
					} else {
						getDropLane(lane).add(new uk.norratra.ninja.siege.effects.Mortar(lane, unit.getPosX(),
								(int) Math.round(Math.random()), FREEZE_TICKS));
					}
				}
				if (skill == 7) {
					// Calls startDeath on every target from x 0 to 800 in the lane, after the
					// freeze marks were placed over the targets above.
					freezeInRange(lane, 400, 400);
				}
			} else if (skill == 2) {
				// Example: with the wall at 100, the caltrops cover 200 to 300 for 15 seconds, and
				// every caltrop spawns at 300.
				TimedEffect caltrops = new TimedEffect(0, wall + TRAP_X - 50, wall + TRAP_X + 50, CALTROP_MILLIS);
				for (int i = 0; i < CALTROPS; i++) {
					Fragment caltrop = new Fragment();
					caltrop.spawn(lane, wall + TRAP_X + 50);
					caltrops.getEntities().add(caltrop);
				}
				getHazardLane(lane).add(caltrops);
			} else if (skill == 3) {
				// The spikes rise from the three holes drawn for this slot, 50 apart from the wall x.
				TimedEffect spikes = new TimedEffect(1, wall - 25, wall + 125, SPIKE_MILLIS);
				for (int i = 0; i < 3; i++) {
					Regenerator spike = new Regenerator();
					spike.setup(wall + i * 50, lane);
					spikes.getEntities().add(spike);
				}
				getHazardLane(lane).add(spikes);
				// The hit is centred on the middle spike with range 75, so it covers wall - 25 to
				// wall + 125, the same span as the spike effect.
				damageLane(lane, wall + 50, 75, SPIKE_DAMAGE, true, 1, false);
			} else if (skill == 4) {
				getDropLane(lane).add(new Pulsar(lane, wall + TRAP_X, 0, 0));
			} else if (skill == 5) {
				getFloaterLane(lane).add(new Burster(lane, SAW_DAMAGE));
			} else if (skill == 6) {
				getDropLane(lane).add(new uk.norratra.ninja.siege.effects.Cannon(lane, x, 0, 0));
			} else if (skill == 8) {
				for (int i = 0; i < METEORS; i++) {
					getFloaterLane(lane).add(new Meteor(lane, METEOR_DAMAGE));
				}
			} else if (skill == 9) {
				getDropLane(lane).add(new Gunner(lane, 0, 0, SPIRIT_SPEED));
			}
		}
	}

	/**
	 * The skill in each of the four slots, -1 for an empty slot.
	 */
	public int[] getSlotTypes() {
		return Game.getInstance().getProgress().getSkillSlots();
	}

	public boolean hasSlot(int skill) {
		for (int type : getSlotTypes()) {
			if (type == skill) {
				return true;
			}
		}
		return false;
	}

	public CopyOnWriteArrayList<TimedEffect> getHazardLane(int lane) {
		return this.hazardLanes[lane];
	}

	public CopyOnWriteArrayList<Unit> getFloaterLane(int lane) {
		return this.floaterLanes[lane];
	}

	/**
	 * The cluster missile bursts into one bomblet for the nearest enemy of each lane.
	 */
	public void launchBlasts(float power, float x, float y) {
		for (int lane = 0; lane < 3; lane++) {
			BaseUnit target = pickTarget(lane);
			if (target != null) {
				getEffectLane(lane).add(new Lob(lane, power, target, x, y));
			}
		}
	}

	public void detonateEffects(int lane) {
		for (Projectile shot : getEffectLane(lane)) {
			shot.detonate();
		}
	}

	public void freezeInRange(int lane, float x, float range) {
		for (BaseUnit unit : getEnemyLane(lane)) {
			if (isTarget(unit) && Math.abs(unit.getPosX() - x) <= range) {
				// Only live on-screen units within the inclusive range are affected.
				unit.startDeath();
			}
		}
	}

	/**
	 * The boulder lands: every enemy within range takes a heavy hit. True when one was hit.
	 */
	public boolean stunInRange(int lane, float x, float range) {
		boolean hit = false;
		for (BaseUnit unit : getEnemyLane(lane)) {
			if (isTarget(unit) && Math.abs(unit.getPosX() - x) <= range) {
				// The non-short-circuit |= makes every unit in range take the hit, even after one
				// has already reported true.
				hit |= unit.takeHit(BOULDER_DAMAGE, true, 1);
			}
		}
		return hit;
	}

	/**
	 * Focus fire may be dragged once fully charged, while the wall stands.
	 */
	public boolean canAct() {
		return this.tracker.isComplete() && !this.power.isBreached();
	}

	/**
	 * Focus fire dropped at x: the tracker opens its range there and fire arrows land across it
	 * in every lane.
	 */
	public void startFocusFire(float x) {
		this.tracker.start(x);
		for (int lane = 0; lane < 3; lane++) {
			for (int i = 0; i < 3; i++) {
				// Three arrows per lane, at the range's left edge plus 0, 65 and 130.
				getEffectLane(lane).add(new Swoop(lane, ARROW_DAMAGE, this.tracker.getLeft() + i * 65));
			}
		}
	}

	public Attack getIntro() {
		return this.intro;
	}

	/**
	 * True while the intro plays.
	 */
	public boolean isIntroPlaying() {
		return this.intro != null;
	}
}
