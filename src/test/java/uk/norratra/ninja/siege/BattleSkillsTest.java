/*
 * Drives BattleManager directly at level 1, without the renderer, calling update once per frame.
 * The tests cover the shots of wall defenders, skill charges, focus fire and its tracker, the
 * intro, the charging of defenders, and the effect and combatant timers. newBattle loads sounds,
 * starts a new game, empties defender slot 0 and skill slot 0, and starts level 1. Tests that loop
 * over cases call it again each time, because the singletons keep state from one case to the next.
 */
package uk.norratra.ninja.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Combatant;
import uk.norratra.ninja.siege.audio.Fortress;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.ProgressTrack;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.TimedEffect;
import uk.norratra.ninja.siege.effects.Cannon;
import uk.norratra.ninja.siege.effects.Gunner;
import uk.norratra.ninja.siege.effects.Pulsar;
import uk.norratra.ninja.siege.enemy.ArcBomb;
import uk.norratra.ninja.siege.enemy.ArcFlare;
import uk.norratra.ninja.siege.enemy.Burster;
import uk.norratra.ninja.siege.enemy.GrapplingHook;
import uk.norratra.ninja.siege.enemy.Healer;
import uk.norratra.ninja.siege.enemy.Lunge;
import uk.norratra.ninja.siege.enemy.Meteor;
import uk.norratra.ninja.siege.enemy.Projectile;
import uk.norratra.ninja.siege.enemy.Rise;
import uk.norratra.ninja.siege.enemy.Slam;
import uk.norratra.ninja.siege.enemy.Spit;
import uk.norratra.ninja.siege.enemy.Stomp;
import uk.norratra.ninja.siege.enemy.Swarm;
import uk.norratra.ninja.siege.enemy.Swoop;
import uk.norratra.ninja.siege.enemy.Volley;
import uk.norratra.ninja.siege.units.BaseUnit;

@RunWith(RobolectricTestRunner.class)
public class BattleSkillsTest {

	/**
	 * Type id 17, which WaveTable.newUnit builds as a Knight.
	 */
	private static final int KNIGHT = 17;
	private GameProgress progress;

	@Before
	public void newBattle() {
		SoundManager.getInstance().load(RuntimeEnvironment.getApplication());
		Game.getInstance().newGame();
		progress = Game.getInstance().getProgress();
		// -1 leaves the slot empty, so no defender or skill acts unless a test sets one.
		progress.getDefenderSlots()[0] = -1;
		progress.getSkillSlots()[0] = -1;
		BattleManager.getInstance().startLevel(1);
	}

	private static BattleManager battle() {
		return BattleManager.getInstance();
	}

	/**
	 * spawnEnemy returns nothing, so the unit is found by its x in the lane. If two units share
	 * that x, the first one is returned.
	 */
	private static BaseUnit spawn(int x, int lane) {
		battle().spawnEnemy(KNIGHT, x, lane);
		for (BaseUnit unit : battle().getEnemyLane(lane))
			if (unit.getPosX() == x)
				return unit;
		throw new AssertionError("no unit spawned");
	}

	/**
	 * Counts the entries in all three effect lanes together.
	 */
	private static int shots() {
		int n = 0;
		for (int lane = 0; lane < 3; lane++)
			n += battle().getEffectLane(lane).size();
		return n;
	}

	private static void frames(int n) {
		for (int i = 0; i < n; i++)
			battle().update();
	}

	private static int enemies() {
		return battle().getEnemyLane(0).size() + battle().getEnemyLane(1).size() + battle().getEnemyLane(2).size();
	}

	@Test
	public void eachEquippedDefenderFiresItsOwnShotAtTheEnemy() {
		Class<?>[] kinds = { Lunge.class, Stomp.class, Spit.class, Volley.class, ArcBomb.class, ArcFlare.class,
				GrapplingHook.class, Slam.class, Rise.class, Swarm.class };
		for (int kind = 0; kind < 10; kind++) {
			newBattle();
			progress.getDefenderSlots()[0] = kind;
			// Started again after the slot is set, so this defender is the one placed on the wall.
			BattleManager.getInstance().startLevel(1);
			BaseUnit knight = spawn(500, 1);
			Projectile shot = null;
			// Up to 1500 updates to see a shot of the expected class from a lane that has a wall
			// defender.
			for (int i = 0; i < 1500 && shot == null; i++) {
				frames(1);
				for (int lane = 0; lane < 3; lane++)
					for (Projectile p : battle().getEffectLane(lane))
						if (kinds[kind].isInstance(p) && battle().getWallDefenders()[lane] != null)
							shot = p;
			}
			assertNotNull("defender " + kind, shot);
			// Only kind 0 is also checked for damage, 45 frames after its shot is seen.
			if (kind == 0) {
				float health = knight.getHealth();
				frames(45);
				assertTrue(knight.getHealth() < health);
			}
		}
	}

	@Test
	public void eachSkillSpendsAChargeAndActsOnlyWithOne() {
		for (int skill = 0; skill < 10; skill++) {
			newBattle();
			progress.getSkillSlots()[2] = skill;
			// Exactly one charge, so the second firing below must find none left.
			progress.getRemaining()[skill] = 1;
			BaseUnit knight = spawn(250, 0); // by the wall (x 178)
			// The wall is damaged first so that the healing skill has room to show the increase.
			battle().getPower().takeDamage(700);
			float wall = battle().getPower().getHealth();
			battle().fireSlot(2);
			assertEquals(0, progress.getRemaining()[skill]);
			List<?>[] lanes = { battle().getObjects(), battle().getDropLane(0), battle().getFloaterLane(0),
					battle().getHazardLane(0) };
			// The object class each skill must create, by skill index. The entries are null for
			// skills 1, 2, 3 and 7, which the switch checks in other ways.
			Class<?>[] made = { Healer.class, null, null, null, Pulsar.class, Burster.class, Cannon.class, null,
					Meteor.class, Gunner.class };
			switch (skill) {
			case 1:
				assertEquals(wall + battle().getPower().getMaxHealth() / 2, battle().getPower().getHealth(), 0.01f);
				break;
			// Skills 2 and 3 put a TimedEffect of type 0 and type 1 at the head of hazard lane 0.
			case 2: case 3: assertEquals(skill - 2, ((TimedEffect) lanes[3].get(0)).getType()); break;
			case 7: assertTrue(knight.isDying()); break;
			default:
				boolean found = false;
				for (List<?> list : lanes)
					for (Object o : list)
						found |= made[skill].isInstance(o);
				assertTrue("skill " + skill, found);
			}
			frames(20);
			// Only these skills must have taken the knight below 300 health within 20 frames.
			if (skill == 0 || skill == 3 || skill == 5 || skill == 6 || skill == 9)
				assertTrue("skill " + skill, knight.getHealth() < 300);
			int sizes = lanes[0].size() + lanes[1].size() + lanes[2].size() + lanes[3].size();
			float after = battle().getPower().getHealth();
			// With no charges left, firing slot 2 again and slot 3 must add no objects and must
			// not change the wall's health.
			battle().fireSlot(2);
			battle().fireSlot(3);
			assertEquals(0, progress.getRemaining()[skill]);
			assertEquals(sizes, lanes[0].size() + lanes[1].size() + lanes[2].size() + lanes[3].size());
			assertEquals(after, battle().getPower().getHealth(), 0.01f);
		}
	}

	@Test
	public void focusFireOnceChargedLandsFireArrowsOnTheDropPoint() {
		assertFalse(battle().canAct());
		// After 600 updates focus fire is charged and the tracker reaches level 3.
		frames(600);
		assertTrue(battle().canAct());
		assertEquals(3, battle().getTracker().getLevel());
		BaseUnit knight = spawn(500, 1);
		knight.startDeath(); // holds it in place
		// Starting focus fire makes the tracker active and takes canAct back to false. Each lane's
		// first effect is then a Swoop.
		battle().startFocusFire(500);
		assertTrue(battle().getTracker().isActive());
		assertFalse(battle().canAct());
		for (int lane = 0; lane < 3; lane++)
			assertTrue(battle().getEffectLane(lane).get(0) instanceof Swoop);
		frames(100);
		assertTrue(knight.getHealth() < 300);
	}

	@Test
	public void theIntroPlaysFirstAndThenEnds() {
		assertTrue(battle().isIntroPlaying());
		assertNotNull(battle().getIntro());
		int n = 0;
		for (; n < 2000 && battle().isIntroPlaying(); n++) {
			assertEquals(0, enemies());
			frames(1);
		}
		assertTrue(n > 300);
		assertNull(battle().getIntro());
		assertTrue(enemies() > 0); // the first wave comes as the intro ends
	}

	@Test
	public void defendersStartAtThreeQuartersChargeTwiceAsFastUnderFocusAndNotWhileCritical() {
		progress.getDefenderSlots()[0] = 0; // archer, capacity 180, starts at 135
		battle().startLevel(1);
		Fortress wall = battle().getPower();
		for (int i = 0; i < 60; i++)
			wall.updateLanes(); // no target: refused, retried every 30
		assertEquals(0, shots());
		spawn(500, 2);
		int n = 0;
		while (shots() == 0 && n < 200) {
			wall.updateLanes();
			n++;
		}
		// One refused attempt at most stands between the spawn and the shot, so it must come
		// within 31 updates.
		assertTrue("fired after " + n, n <= 31);
		battle().getEffectLane(2).clear();
		battle().getTracker().start(400);
		n = 0;
		while (shots() == 0 && n < 400) {
			wall.updateLanes();
			n++;
		}
		assertTrue("fired after " + n, n > 70 && n < 120); // 162..198 at 2 per update
		battle().getEffectLane(2).clear();
		// Taking 85% of the maximum health puts the wall in the critical state, in which no
		// defender fires for 400 updates.
		wall.takeDamage(wall.getMaxHealth() * 0.85f);
		for (int i = 0; i < 400; i++)
			wall.updateLanes();
		assertEquals(0, shots());
	}

	@Test
	public void trackerClampsItsRangeAndClosesTheWindowAfter180Ticks() {
		ProgressTrack track = new ProgressTrack();
		track.start(100);
		// A start at 100 is raised to the lower bound 136, and the position is 65 past it. The
		// range then runs from 136 to 266 inclusive.
		assertEquals(136 + 65, track.getPosition(), 0);
		assertTrue(track.isInRange(136) && track.isInRange(266) && !track.isInRange(267));
		track.start(790);
		// A start near the far end is held at 735.
		assertEquals(735, track.getPosition(), 0);
		// The window closes on exactly the 180th tick, and the level drops to 0.
		for (int i = 0; i < 179; i++)
			track.tick();
		assertTrue(track.isActive());
		track.tick();
		assertFalse(track.isActive());
		assertEquals(0, track.getLevel());
		// 420 more ticks, 600 in all since the start, complete the track.
		for (int i = 0; i < 420; i++)
			track.tick();
		assertTrue(track.isComplete());
	}

	@Test
	public void trapsExpireOnTheBattleClock() {
		TimedEffect trap = new TimedEffect(0, 0, 10, 1000);
		battle().getHazardLane(0).add(trap);
		// The trap must stay in its lane while the battle clock is at or below 1000, and be gone
		// and expired once the clock passes it.
		while (battle().getTimeMillis() <= 1000) {
			assertTrue(battle().getHazardLane(0).contains(trap));
			frames(1);
		}
		assertFalse(battle().getHazardLane(0).contains(trap));
		assertTrue(trap.isExpired());
	}

	@Test
	public void aWallDefenderRisesHoldsAndDropsBack() {
		Combatant ninja = new Combatant(0, 40);
		for (int i = 0; i < 20; i++)
			ninja.update();
		// The 20 updates raise it; it then holds for 45 updates and takes 10 more to drop back to
		// 244 and finish.
		assertEquals(244 - 34, ninja.getY(), 0.01f); // up by half of column 4 (68)
		for (int i = 0; i < 45; i++)
			ninja.update();
		assertEquals(244 - 34, ninja.getY(), 0.01f);
		assertFalse(ninja.isFinished());
		for (int i = 0; i < 10; i++)
			ninja.update();
		assertEquals(244, ninja.getY(), 0.01f);
		assertTrue(ninja.isFinished());
	}
}
