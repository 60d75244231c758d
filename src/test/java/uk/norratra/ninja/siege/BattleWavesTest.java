/*
 * Tests waves, walking, wall damage, gold, winning and losing, the ram and helicopter groups,
 * freezing and targeting. Most of it runs on level 1, whose row sends 2 waves of 4 units of type
 * 0. start turns sound off, starts a new game and empties defender slot 0. startAt raises the
 * stage before starting a level, and runUntil and frames call update to move the battle on.
 */
package uk.norratra.ninja.siege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Fortress;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.audio.TimedEffect;
import uk.norratra.ninja.siege.enemy.Dart;
import uk.norratra.ninja.siege.units.BaseUnit;

/**
 * Drives the battle as the battle renderer does: startLevel, then update once a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleWavesTest {

	private BattleManager battle;
	private GameProgress progress;

	@Before
	public void start() {
		Game.getInstance().getSettings().setSoundOn(false);
		Game.getInstance().newGame();
		progress = Game.getInstance().getProgress();
		// No defenders on the wall, so only the test kills enemies.
		progress.getDefenderSlots()[0] = -1;
		battle = BattleManager.getInstance();
	}

	private void startAt(int level) {
		// Only ever raises the stage, so startAt(0) after startAt(1) leaves the stage at 1.
		while (progress.getStage() < level)
			progress.nextStage();
		battle.startLevel(level);
	}

	private List<BaseUnit> enemies() {
		List<BaseUnit> all = new ArrayList<>();
		for (int lane = 0; lane < 3; lane++)
			all.addAll(battle.getEnemyLane(lane));
		return all;
	}

	/**
	 * Leaves out units whose state is 2; such units still sit in the lane lists.
	 */
	private List<BaseUnit> live() {
		List<BaseUnit> all = new ArrayList<>();
		for (BaseUnit unit : enemies())
			if (unit.getState() != 2)
				all.add(unit);
		return all;
	}

	/**
	 * Checks the condition before each update and stops as soon as it holds; after at most
	 * maxFrames updates it asserts the condition.
	 */
	private void runUntil(BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++)
			battle.update();
		assertTrue("not reached in " + maxFrames + " frames", done.getAsBoolean());
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			battle.update();
	}

	@Test
	public void aLevelStartsWithTheWallWholeAndCountsItsWavesDown() {
		startAt(1);
		Fortress wall = battle.getPower();
		assertEquals(1f, wall.getHealthRatio(), 0f);
		assertFalse(wall.isBreached());
		// Matches level 1's row {2, 4, 0}: only type 0, in 2 waves.
		assertArrayEquals(new int[] {0}, battle.getWaveTypes());
		assertEquals(2, battle.getWavesLeft());
		assertTrue(enemies().isEmpty());
		runUntil(() -> !enemies().isEmpty(), 600);
		// The count is still 2 when the first wave arrives: it falls only once the wave is
		// cleared, within 5 updates of killing it.
		assertEquals(2, battle.getWavesLeft());
		for (BaseUnit unit : enemies())
			unit.takeHit(100000, false, 0);
		runUntil(() -> battle.getWavesLeft() == 1, 5);
		assertFalse(battle.isWon());

		startAt(0);
		// Level 0's row {2, 3, 3} gives only type 3, and each of its units reports 3 from
		// getCooldown.
		assertArrayEquals(new int[] {3}, battle.getWaveTypes());
		runUntil(() -> !enemies().isEmpty(), 600);
		for (BaseUnit unit : enemies())
			assertEquals(3, unit.getCooldown());
	}

	@Test
	public void enemiesEnterFromTheRightWalkToTheWallAndWearItDownUntilItIsBreachedForGood() {
		startAt(1);
		runUntil(() -> !enemies().isEmpty(), 600);
		for (int lane = 0; lane < 3; lane++) {
			for (BaseUnit unit : battle.getEnemyLane(lane)) {
				// On level 1 each unit reports 0 from getCooldown, starts off screen, and has a
				// typeIndex equal to its lane.
				assertEquals(0, unit.getCooldown());
				assertFalse(unit.isOnScreen());
				assertEquals(lane, unit.getTypeIndex());
			}
		}
		Fortress wall = battle.getPower();
		runUntil(() -> wall.getHealthRatio() < 1, 2000);
		for (BaseUnit unit : enemies())
			assertTrue(unit.getPosX() >= StatTable.getInstance().lookup(unit.getTypeIndex(), 1) - 2);
		assertFalse(battle.isLost());
		runUntil(wall::isBreached, 200000);
		// Healing does not undo the breach: the wall stays breached and at or below 0 health.
		wall.heal(100);
		assertTrue(wall.isBreached());
		assertTrue(wall.getHealth() <= 0);
		// Past the breached wall they walk on.
		runUntil(() -> live().stream().anyMatch(u -> u.getPosX() < 100), 600);
	}

	@Test
	public void aMissileHitsTheWallOnceAndLeavesItsLaneInTheSameUpdate() {
		startAt(1);
		Fortress wall = battle.getPower();
		// Dart(10, 0, 400, 244) must hit the wall once for exactly 10 and leave its lane; five
		// more frames change nothing.
		battle.getShotLane(0).add(new Dart(10, 0, 400, 244));
		runUntil(() -> battle.getShotLane(0).isEmpty(), 40);
		assertEquals(wall.getMaxHealth() - 10, wall.getHealth(), 0.001f);
		frames(5);
		assertEquals(wall.getMaxHealth() - 10, wall.getHealth(), 0.001f);
	}

	@Test
	public void aKilledEnemyPaysItsGoldOnceAndLeavesTheLane() {
		startAt(1);
		battle.spawnEnemy(0, 700, 1);
		BaseUnit unit = battle.getEnemyLane(1).get(0);
		assertEquals(700, unit.getPosX(), 0f);
		frames(3);
		assertTrue(unit.takeHit(100000, false, 0));
		// A type 0 kill pays 8 gold and drops an effect of type 17 in its lane.
		assertEquals(8, battle.getGold());
		assertTrue(battle.getDropLane(1).stream().anyMatch(e -> e.getType() == 17));
		// A second hit on the dead unit returns false, and checkDeath does not pay a second time.
		assertFalse(unit.takeHit(100000, false, 0));
		unit.checkDeath();
		assertEquals(8, battle.getGold());
		runUntil(() -> !battle.getEnemyLane(1).contains(unit), 200);
	}

	@Test
	public void clearingEveryWaveWinsOnceCreditsTheGoldAndRewardAndAdvancesTheStage() {
		startAt(1);
		int score = progress.getScore();
		runUntil(() -> {
			// No win while one live unit of the last wave remains.
			if (battle.getWavesLeft() == 1 && live().size() == 1) {
				assertFalse(battle.isWon());
			}
			// Only units on screen are killed, so each wave is met as it walks in.
			for (BaseUnit unit : live())
				if (unit.isOnScreen())
					unit.takeHit(100000, false, 0);
			return battle.isWon();
		}, 10000);
		assertFalse(battle.isLost());
		// 2 waves times 4 units times 8 gold gives 64.
		assertEquals(2 * 4 * 8, battle.getGold());
		assertEquals(score + battle.getReward() + battle.getGold(), progress.getScore());
		assertEquals(2, progress.getStage());
		// 200 more frames after the win add no more score and no further stage.
		frames(200);
		assertEquals(score + battle.getReward() + battle.getGold(), progress.getScore());
		assertEquals(2, progress.getStage());
		// Saving and loading again keep stage 2.
		Game.getInstance().save(RuntimeEnvironment.getApplication());
		Game.getInstance().load(RuntimeEnvironment.getApplication());
		assertEquals(2, Game.getInstance().getProgress().getStage());
	}

	@Test
	public void anEnemyPastTheBreachedWallReachingTheLeftEdgeLosesForGood() {
		startAt(1);
		runUntil(() -> !enemies().isEmpty(), 600);
		battle.getPower().takeDamage(100000);
		runUntil(battle::isLost, 3000);
		assertTrue(live().stream().anyMatch(u -> u.getPosX() <= 0));
		assertFalse(battle.isWon());
		// Once the battle is lost, killing every unit and running 5000 frames never turns it into
		// a win, and the stage stays at 1.
		for (BaseUnit unit : live())
			unit.takeHit(100000, false, 0);
		frames(5000);
		assertTrue(battle.isLost());
		assertFalse(battle.isWon());
		assertEquals(1, progress.getStage());
	}

	@Test
	public void theRamStrikesOnceAndItsCarriersTurnKnights() {
		// Level 1's waves send only type 0, so the group stays told apart.
		startAt(1);
		// Type 10 puts 3 units in lane 1. Its strike takes exactly 150 from the wall, then two
		// live units report 6, and none report 37 or 10.
		battle.spawnEnemy(10, 850, 1);
		assertEquals(3, battle.getEnemyLane(1).size());
		Fortress wall = battle.getPower();
		runUntil(() -> wall.getHealth() < wall.getMaxHealth(), 1000);
		assertEquals(wall.getMaxHealth() - 150, wall.getHealth(), 0.001f);
		runUntil(() -> live().stream().filter(u -> u.getCooldown() == 6).count() == 2, 5);
		assertTrue(live().stream().noneMatch(u -> u.getCooldown() == 37 || u.getCooldown() == 10));
	}

	@Test
	public void theHelicopterLetsDownThreeTroopersOnARopeAndLeaves() {
		startAt(1);
		// Type 16 first shows a drop effect of type 2, then three live units that report 38. After
		// that no unit reports 16 and the drop effect is gone.
		battle.spawnEnemy(16, 850, 0);
		runUntil(() -> battle.getDropLane(0).stream().anyMatch(e -> e.getType() == 2), 1000);
		runUntil(() -> live().stream().filter(u -> u.getCooldown() == 38).count() == 3, 300);
		runUntil(() -> enemies().stream().noneMatch(u -> u.getCooldown() == 16), 1000);
		runUntil(() -> battle.getDropLane(0).stream().noneMatch(e -> e.getType() == 2), 1000);
	}

	@Test
	public void theClockMovesOnlyInUpdateAndFrozenUnitsWait() {
		startAt(1);
		TimedEffect caltrops = new TimedEffect(0, 100);
		long time = battle.getTimeMillis();
		// Updating a TimedEffect alone leaves the battle clock where it was; it expires only as
		// battle updates move the clock.
		caltrops.update();
		assertEquals(time, battle.getTimeMillis());
		assertFalse(caltrops.isExpired());
		runUntil(() -> {
			caltrops.update();
			return caltrops.isExpired();
		}, 20);
		battle.spawnEnemy(0, 700, 2);
		BaseUnit unit = battle.getEnemyLane(2).get(0);
		unit.setFrozen(true);
		// A frozen unit stays at 700 for 10 frames and moves left once it is unfrozen.
		frames(10);
		assertEquals(700, unit.getPosX(), 0f);
		unit.setFrozen(false);
		frames(10);
		assertTrue(unit.getPosX() < 700);
	}

	@Test
	public void targetsAreTheNearestOnScreenUnitsOnTheAskedSide() {
		startAt(1);
		battle.spawnEnemy(0, 300, 0);
		battle.spawnEnemy(0, 500, 0);
		// This unit starts at 2000, off screen, so it is never chosen as a target.
		battle.spawnEnemy(0, 2000, 0);
		List<BaseUnit> lane = battle.getEnemyLane(0);
		// From 400, true picks the unit at 300 and false picks the one at 500. From 600, false
		// finds nothing on screen, and the closest enemy is the one at 300.
		assertSame(lane.get(0), battle.getTargetOf(0, 400, true));
		assertSame(lane.get(1), battle.getTargetOf(0, 400, false));
		assertNull(battle.getTargetOf(0, 600, false));
		assertSame(lane.get(0), battle.getClosestEnemy());
	}
}
