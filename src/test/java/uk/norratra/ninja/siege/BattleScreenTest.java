/*
 * Runs the Host activity under Robolectric from the menu into a battle and out again. A test
 * reaches the GameRenderer2 either through a menu tap or through the "startLevel" message, then
 * gives it a PlainGL10 surface and draws frames by hand. Touches go through the activity as
 * MotionEvents, and notes are AlertDialogs read and closed through their shadows. BattleManager
 * and Game are shared singletons, so start resets the game each time, and messages gathers
 * whatever the battle notifier sends.
 */
package uk.norratra.ninja.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.host.PlainGL10;
import uk.norratra.ninja.siege.render.GameRenderer2;

/**
 * The battle screen in the host: from the menu into a battle and back, through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleScreenTest {

	private Host host;
	private PlainGL10 gl;
	/**
	 * Filled in the order the notifier sends. Tests read it by position, so the observer must be
	 * added before the surface calls.
	 */
	private final List<Object> messages = new ArrayList<>();

	@Before
	public void start() {
		host = new Host();
		Game.getInstance().newGame();
		host.frames(130);
	}

	BattleManager battleManager() {
		return BattleManager.getInstance();
	}

	GameProgress progress() {
		return Game.getInstance().getProgress();
	}

	GameRenderer2 battle() {
		return host.activity.battle;
	}

	/** The battle the menu started: its surface at the given size, its notifier watched. */
	void enterBattle(int width, int height) {
		assertNotNull("a battle is on show", battle());
		battle().getNotifier().addObserver((source, message) -> messages.add(message));
		gl = PlainGL10.create();
		// Created first and then sized, in that order, as a GL surface would be.
		battle().onSurfaceCreated(gl.gl(), null);
		battle().onSurfaceChanged(gl.gl(), width, height);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			battle().onDrawFrame(gl.gl());
			// Checked after every frame rather than once at the end, so the frame that leaves a
			// matrix pushed is the one that fails.
			assertEquals("matrix stack balanced", 0, gl.getMatrixDepth());
		}
		// Runs the main-looper work the frames posted, such as notes shown because of notifier
		// messages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays the intro out, then the frame that sends the first notes. */
	void playIntro() {
		// Capped at 1000 frames, so an intro that never ends fails the assertion below instead of
		// hanging.
		for (int i = 0; i < 1000 && battleManager().isIntroPlaying(); i++)
			frames(1);
		assertFalse(battleManager().isIntroPlaying());
		frames(1);
	}

	void touch(int action, float x, float y) {
		// Down time and event time are both 0, and the coordinates are surface pixels, which the
		// battle scales to its board.
		host.activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The note on top, or null; closes it with OK. */
	String closeNote() {
		AlertDialog note = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Null once no note is showing, which is what ends the closing loop in battleUnderWay.
		if (note == null || !note.isShowing())
			return null;
		String text = shadowOf(note).getMessage().toString();
		note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the dismissal and anything it posts, so a following note is showing before the next
		// call.
		shadowOf(Looper.getMainLooper()).idle();
		return text;
	}

	/** True if the battle clock moves over a few frames. */
	boolean battleGoesOn() {
		long time = battleManager().getTimeMillis();
		frames(5);
		// An unchanged clock over five frames means the battle is held, by a pause or by an open
		// note.
		return battleManager().getTimeMillis() != time;
	}

	/** A battle at stage 0 with two weapons equipped, the intro over and its notes closed. */
	void battleUnderWay() {
		// Slot 1 gets weapon 1 at level 1, so two weapons are equipped, which brings the tutorial
		// note "6".
		progress().getWeaponSlots()[1] = 1;
		progress().getWeaponLevels()[1] = 1;
		host.activity.handleMessage("startLevel");
		enterBattle(800, 480);
		playIntro();
		while (closeNote() != null)
			;
	}

	static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	static Object get(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	@Test
	public void newGameStartsTheBattleAtItsStageWithTheIntro() throws Exception {
		// The stage is moved on first, so the assertion of 0 below shows the tap started from
		// stage 0 anyway.
		progress().nextStage();
		host.tap(582, 72);
		enterBattle(800, 480);
		assertEquals(0, progress().getStage());
		// More than 250 textures must have been made on the plain GL.
		assertTrue("textures decoded: " + gl.getTexturesMade(), gl.getTexturesMade() > 250);
		assertNotNull("battle music", get(uk.norratra.ninja.siege.audio.SoundManager.getInstance(), "battleMusic"));
		assertTrue(battleManager().isIntroPlaying());
		frames(30);
		assertTrue(messages.contains("closeLoader"));
		assertTrue(gl.getDrawCalls() > 30);
	}

	@Test
	public void tutorialNotesHoldTheBattleOneAtATimeUntilClosed() {
		progress().getWeaponSlots()[1] = 1;
		progress().getWeaponLevels()[1] = 1;
		host.activity.handleMessage("startLevel");
		enterBattle(800, 480);
		playIntro();
		// one frame sent "0" (the first battle) and "6" (two weapons)
		assertEquals(List.of("0", "6"), messages.subList(3, 5));
		// Each note holds the clock until it is closed, and they come one at a time, "0" first.
		assertFalse(battleGoesOn());
		assertEquals(host.activity.getString(R.string.tutorial_0), closeNote());
		assertFalse(battleGoesOn());
		assertEquals(host.activity.getString(R.string.tutorial_6), closeNote());
		assertTrue(battleGoesOn());
		assertTrue(progress().isUnlocked(0) && progress().isUnlocked(6));
	}

	@Test
	public void tapsFireAndTheBarButtonsUseSkillsAndSwapWeapons() {
		battleUnderWay();
		float energy = battleManager().getEnergyRatio();
		// A tap on the field fires the weapon, so energy must drop.
		tap(400, 200);
		assertTrue(battleManager().getEnergyRatio() < energy);

		int skill = battleManager().getSlotTypes()[0];
		int charges = progress().getRemaining()[skill];
		// (42, 438) is the first bar slot, and it spends one charge of that slot's skill.
		tap(42, 438);
		assertEquals(charges - 1, progress().getRemaining()[skill]);

		int kind = battleManager().getCursor().getKind();
		// (600, 438) swaps the weapon, which changes the cursor's kind.
		tap(600, 438);
		assertNotEquals(kind, battleManager().getCursor().getKind());
		frames(5);
	}

	@Test
	public void backPausesThePauseBoardResumesAndQuitsToTheMenu() throws Exception {
		battleUnderWay();
		host.activity.onBackPressed();
		assertTrue(battle().isPaused());
		assertFalse(battleGoesOn());
		// (400, 240) on the pause board resumes the battle; (400, 320) below quits it.
		tap(400, 240);
		assertFalse(battle().isPaused());
		assertTrue(battleGoesOn());

		host.activity.onBackPressed();
		tap(400, 320);
		assertNull(battle());
		// The host's renderer is back in mode 1 with the menu music loaded.
		assertEquals(1, host.activity.renderer.getMode());
		assertNotNull("menu music", get(uk.norratra.ninja.siege.audio.SoundManager.getInstance(), "menuMusic"));
	}

	@Test
	public void winningShowsTheRewardAndOkCreditsItOnTheEquipmentScreen() throws Exception {
		battleUnderWay();
		int gold = progress().getScore();
		set(battleManager(), "wavesSent", get(battleManager(), "waves"));
		for (int lane = 0; lane < 3; lane++)
			battleManager().getEnemyLane(lane).clear();
		frames(2);
		assertTrue(battleManager().isWon());
		assertEquals(1, progress().getStage());
		// At least gold plus reward, because the battle's own gold is credited too.
		assertTrue(progress().getScore() >= gold + battleManager().getReward());

		host.activity.onBackPressed();
		assertFalse("no pause once won", battle().isPaused());
		// A tap away from OK is ignored: only the OK point at (400, 320) leaves.
		tap(100, 100);
		assertNotNull("only OK leaves", battle());
		tap(400, 320);
		assertNull(battle());
		assertEquals(1, host.activity.renderer.getMode());
		// Loading again from storage shows the stage-1 result was saved, not just held in memory.
		Game.getInstance().load(host.activity);
		assertEquals("saved", 1, progress().getStage());
	}

	@Test
	public void losingShowsTheDefeatAndOkGoesBackAtTheSameStage() throws Exception {
		battleUnderWay();
		battleManager().getPower().takeDamage(1000000f);
		// the wall is down and an enemy has reached the left edge
		Object enemy = null;
		// Waits up to 1000 frames for any enemy to reach a lane.
		for (int i = 0; i < 1000 && enemy == null; i++) {
			frames(1);
			for (int lane = 0; lane < 3; lane++)
				if (!battleManager().getEnemyLane(lane).isEmpty())
					enemy = battleManager().getEnemyLane(lane).get(0);
		}
		// posX is declared on BaseUnit, so it is looked up there; the get and set helpers only
		// search the runtime class and would not find it.
		Field posX = uk.norratra.ninja.siege.units.BaseUnit.class.getDeclaredField("posX");
		posX.setAccessible(true);
		posX.set(enemy, -1f);
		frames(1);
		assertTrue(battleManager().isLost());
		tap(400, 320);
		assertNull(battle());
		assertEquals(1, host.activity.renderer.getMode());
		// A loss leaves the stage at 0.
		assertEquals(0, progress().getStage());
	}

	@Test
	public void touchesScaleFromTheSurfaceToTheBoard() {
		progress().nextStage();
		host.activity.handleMessage("startLevel");
		// The surface is twice 800 by 480, so the taps at (800, 480) and (800, 640) land on the
		// board points (400, 240) and (400, 320).
		enterBattle(1600, 960);
		playIntro();
		host.activity.onBackPressed();
		tap(800, 480);
		assertFalse("resumed", battle().isPaused());
		host.activity.onBackPressed();
		tap(800, 640);
		assertNull("quit", battle());
	}
}
