/*
 * Each test starts a new game through equip, which fills the weapon slots, empties the defender
 * slots and starts level 1. Tests then spawn knights in lanes and advance BattleManager with
 * update, as the renderer would. Weapons are fired through the manager's cast methods. Results are
 * judged by the cursor actor, the energy ratio and knight health.
 */
package uk.norratra.ninja.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.audio.UpgradeTable;
import uk.norratra.ninja.siege.enemy.Actor;
import uk.norratra.ninja.siege.enemy.Meteor2;
import uk.norratra.ninja.siege.enemy.Unit2;
import uk.norratra.ninja.siege.units.BaseUnit;

/**
 * The player's weapons, driven through the BattleManager calls the battle renderer makes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {

	// A knight: 300 health below level 49, takeHit as BaseUnit has it.
	private static final int KNIGHT = 17;
	/**
	 * Full health of a new knight, the baseline for every hit check.
	 */
	private static final float HEALTH = 300f;

	@Before
	public void loadSounds() {
		// as the Activity does at its start; the shots play sounds
		SoundManager.getInstance().load(RuntimeEnvironment.getApplication());
	}

	private BattleManager bm() {
		return BattleManager.getInstance();
	}

	/**
	 * A new game with these weapon kinds in the slots, each at level 1, no defender on the wall
	 * (so only the weapons hit), and level 1 started.
	 */
	private void equip(int... kinds) {
		Game.getInstance().newGame();
		GameProgress progress = Game.getInstance().getProgress();
		for (int i = 0; i < 4; i++) {
			progress.getDefenderSlots()[i] = -1;
			// All four slots are written, so slots past the given kinds are left empty (-1).
			progress.getWeaponSlots()[i] = i < kinds.length ? kinds[i] : -1;
			// A negative kind leaves the slot empty and gives no weapon a level.
			if (i < kinds.length && kinds[i] >= 0) {
				progress.getWeaponLevels()[kinds[i]] = 1;
			}
		}
		bm().startLevel(1);
	}

	private BaseUnit spawn(int x, int lane) {
		bm().spawnEnemy(KNIGHT, x, lane);
		List<BaseUnit> units = bm().getEnemyLane(lane);
		// The newest knight is taken as the last unit in its lane's list.
		return units.get(units.size() - 1);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			bm().update();
		}
	}

	private float cost(int kind) {
		// Column 2 holds the energy cost per hundred of the pool; dividing by 100 gives the change
		// in getEnergyRatio.
		return UpgradeTable.getInstance().getStatTable()[kind][2] / 100f;
	}

	@Test
	public void aTapOnAnEnemyThrowsAShotThatHitsItForTheWeaponsDamage() {
		equip(0);
		BaseUnit knight = spawn(450, 1);
		Actor shot = bm().getCursor();
		// castOn pays the cost at once and replaces the cursor with a new shot while the old one
		// flies.
		bm().castOn(knight);
		assertEquals(1 - cost(0), bm().getEnergyRatio(), 1e-5);
		assertNotSame(shot, bm().getCursor());
		assertTrue(shot.isLaunched());
		// 12 updates are enough for the shot to arrive, hit and leave the object list.
		frames(12);
		float lost = HEALTH - knight.getHealth();
		// 25 at level 1, double on a critical shot
		assertTrue("lost " + lost, lost == 25f || lost == 50f);
		assertFalse(bm().getObjects().contains(shot));
	}

	@Test
	public void aTapWhereNoEnemyIsSendsTheShotToThatPoint() {
		equip(0);
		Actor shot = bm().getCursor();
		bm().castAtPoint(600);
		frames(11);
		// The shot ends exactly at the tapped x, on row y 230.
		assertEquals(600f, shot.getPosX(), 1e-3);
		assertEquals(230f, shot.getPosY(), 1e-3);
		assertTrue(shot.isDone());
	}

	@Test
	public void aHeldContinuousWeaponFiresWhileEnergyLastsAndThenOnlyClicks() {
		equip(8);
		int shots = 0;
		// The renderer's hold: every update, while the rifle is ready and energy is there.
		for (int i = 0; i < 1000 && bm().canAfford(); i++) {
			Unit2 rifle = bm().getActiveWeapon();
			if (bm().getCursor().isArmed() && rifle.isReady()) {
				Actor before = bm().getCursor();
				rifle.update();
				bm().castAtPoint(600);
				assertNotSame(before, bm().getCursor());
				shots++;
			}
			bm().update();
		}
		// 100 energy at 3 a shot, plus what came back meanwhile
		assertTrue("shots " + shots, shots >= 33 && shots < 45);
		Actor cursor = bm().getCursor();
		float energy = bm().getEnergyRatio();
		// With energy too low, a cast neither changes the cursor nor spends energy.
		bm().castAtPoint(600);
		assertSame(cursor, bm().getCursor());
		assertEquals(energy, bm().getEnergyRatio(), 0f);
	}

	@Test
	public void theSaiAndTheUziHitTwoEnemies() {
		equip(1, 4);
		BaseUnit first = spawn(450, 1);
		BaseUnit second = spawn(480, 2);
		assertTrue(bm().getCursor().isHit());
		assertTrue(bm().hasDoubleEnergy());
		// Two casts of weapon 1 cost twice its cost.
		bm().castOn(first);
		bm().castOn(second);
		assertEquals(1 - 2 * cost(1), bm().getEnergyRatio(), 1e-5);
		frames(12);
		assertTrue(first.getHealth() < HEALTH && second.getHealth() < HEALTH);

		// advanceSlot switches to weapon 4, whose castBetween hits both knights within 2 updates.
		bm().advanceSlot();
		float before1 = first.getHealth(), before2 = second.getHealth();
		bm().castBetween(first, second);
		frames(2);
		assertTrue(first.getHealth() < before1 && second.getHealth() < before2);
	}

	@Test
	public void theSwapMakesTheNextEquippedWeaponActiveWithItsSpriteAndCost() {
		equip(0, -1, 9, 11);
		// Weapon 0 has no active weapon object, and equipping kinds 9 and 11 gives a special.
		assertNull(bm().getActiveWeapon());
		assertNotNull(bm().getSpecial());
		// The empty (-1) slot is passed over, so the swap goes straight to kind 9.
		bm().advanceSlot();
		assertEquals(9, bm().getCursor().getKind());
		assertEquals(9, bm().getActiveWeapon().getType());
		bm().castOnLane(1, 500);
		assertEquals(1 - cost(9), bm().getEnergyRatio(), 1e-5);
		bm().advanceSlot();
		assertEquals(11, bm().getCursor().getKind());
		// Kind 11's active weapon has type 3, the slot map value the next test compares against.
		assertEquals(3, bm().getActiveWeapon().getType());
		bm().advanceSlot();
		// After the last filled slot the swap wraps back to kind 0, and its cursor is in the
		// object list.
		assertEquals(0, bm().getCursor().getKind());
		assertTrue(bm().getObjects().contains(bm().getCursor()));

		// With a single weapon there is no special slot.
		equip(0);
		assertFalse(bm().hasSpecialSlot());
		assertNull(bm().getSpecial());
	}

	@Test
	public void eachOfTheTwelveWeaponsFiresAsItsClassSays() {
		for (int kind = 0; kind < 12; kind++) {
			equip(kind);
			BaseUnit knight = spawn(450, 1);
			assertEquals(kind, bm().getCursor().getKind());
			// The slot map gives each kind's active weapon type, or -1 where there is no active
			// weapon.
			int sprite = UpgradeTable.getInstance().getSlotMap()[kind];
			assertEquals(sprite, bm().getActiveWeapon() == null ? -1 : bm().getActiveWeapon().getType());
			int x = Math.round(knight.getPosX());
			// Kind 4 fires between two targets, here the knight and null.
			if (kind == 4) {
				bm().castBetween(knight, null);
			} else if (kind == 6 || kind == 7 || kind == 9) {
				// napalm lands ahead of the walking knight
				bm().castOnLane(1, x - 20);
			} else if (kind == 10 || kind == 11) {
				// charged or beamed while held, then let go
				for (int i = 0; i < 20; i++) {
					if (kind == 10) {
						bm().castAtLane(1, knight.getPosX());
					} else {
						bm().castOnLane(1, knight.getPosX());
					}
					bm().update();
				}
			} else {
				bm().castOn(knight);
			}
			// 60 updates are enough for every kind's shot to land.
			frames(60);
			assertTrue("kind " + kind, knight.getHealth() < HEALTH);
		}
	}

	@Test
	public void energyComesBackEveryUpdateUpToFull() {
		equip(0);
		bm().castAtPoint(600);
		bm().update();
		// the pool refills from empty in 40 seconds of 60 updates
		assertEquals(1 - cost(0) + 1 / 2400f, bm().getEnergyRatio(), 1e-5);
		// 400 updates refill more than the cost, and the ratio stops at exactly 1.
		frames(400);
		assertEquals(1f, bm().getEnergyRatio(), 0f);
	}

	@Test
	public void aLoadedShotWaitsForItsLaunch() {
		equip(0);
		Actor cursor = bm().getCursor();
		frames(20);
		assertSame(cursor, bm().getCursor());
		assertTrue(bm().getObjects().contains(cursor));
		// An unlaunched shot stays at x 400 however many updates run.
		assertEquals(400f, cursor.getPosX(), 0f);
		assertTrue(cursor.isEmpty());
		assertFalse(cursor.isLaunched());
	}

	@Test
	public void hitsReachLiveOnScreenUnitsInRangeOnly() {
		equip(0);
		BaseUnit near = spawn(450, 1);
		BaseUnit far = spawn(600, 1);
		BaseUnit offScreen = spawn(1000, 1);
		BaseUnit otherLane = spawn(450, 2);
		// damageLane reaches only lane 1, within 50 of x 450 and on screen. The near knight takes
		// 10; the one 150 away, the one at 1000 and the lane-2 one take none.
		bm().damageLane(1, 450, 50, 10, false, 0, true);
		assertEquals(HEALTH - 10, near.getHealth(), 0f);
		assertEquals(HEALTH, far.getHealth(), 0f);
		assertEquals(HEALTH, offScreen.getHealth(), 0f);
		assertEquals(HEALTH, otherLane.getHealth(), 0f);
		// damageInRange ignores lanes: the lane-2 knight takes 10 and the near one a second 10.
		bm().damageInRange(450, 50, 10, false, 0, true);
		assertEquals(HEALTH - 10, otherLane.getHealth(), 0f);
		assertEquals(HEALTH - 20, near.getHealth(), 0f);

		// In lane 1 the knights count as present at x 470 but not at x 530, and lane 0 has none.
		assertTrue(bm().isEnemyAt(1, 470));
		assertFalse(bm().isEnemyAt(1, 530));
		assertFalse(bm().isEnemyAt(0, 450));
	}

	@Test
	public void theChargeRifleFiresOnlyOnceTheHoldEnds() {
		equip(10);
		BaseUnit knight = spawn(450, 1);
		Actor rifle = bm().getCursor();
		// Ten held updates charge without firing. The first update with no cast releases the shot
		// and puts a new cursor in its place.
		for (int i = 0; i < 10; i++) {
			bm().castAtLane(1, 450);
			bm().update();
		}
		assertSame(rifle, bm().getCursor());
		assertFalse(rifle.isLaunched());
		bm().update();
		assertNotSame(rifle, bm().getCursor());
		assertTrue(rifle.isLaunched());
		frames(35);
		assertTrue(knight.getHealth() < HEALTH);
	}

	@Test
	public void theSatelliteBeamIsNotThrownByATap() {
		equip(11);
		BaseUnit knight = spawn(450, 1);
		Actor beam = bm().getCursor();
		// Neither castOn nor castAtPoint throws the beam, leaving the cursor and energy unchanged.
		bm().castOn(knight);
		bm().castAtPoint(450);
		assertSame(beam, bm().getCursor());
		assertEquals(1f, bm().getEnergyRatio(), 0f);
		// castOnLane aims the beam, which stays empty and takes its weight from the special's
		// angle.
		bm().castOnLane(1, 450);
		assertTrue(beam.isEmpty());
		assertEquals(bm().getSpecial().getAngle(), beam.getWeight(), 0);
	}

	@Test
	public void napalmFallsFromItsDropHeightToItsLandingRow() {
		equip(7);
		// lane 1: row y 258, sprite size 96, so the landing row is 258 + 96 * 0.8 * 0.1
		Meteor2 napalm = new Meteor2(10f, 1, 500f, 600f);
		// The napalm's y starts 600 above the landing row, the fourth constructor argument being
		// that drop height.
		float row = StatTable.getInstance().lookup(1, 0) + StatTable.getInstance().lookup(1, 2) * 0.08f;
		assertEquals(row - 600f, napalm.getY(), 1e-3);
	}
}
