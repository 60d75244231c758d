/*
 * Each test clears the service singletons by reflection and starts a new GameActivity with an 800
 * x 480 surface. It then works the menus by taps, dialog button presses and frames. Results are
 * read from the shared Game progress and settings, the tracker messages, and private renderer
 * fields read by reflection. restart destroys the Activity and launches a new one, so tests can
 * check what carries over. Tests that start on the title run 130 frames before tapping; tests that
 * set the renderer mode directly skip that intro.
 */
package uk.norratra.ninja.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.host.PlainGL10;
import uk.norratra.ninja.siege.services.ConsentForm;
import uk.norratra.ninja.siege.services.GamesService;
import uk.norratra.ninja.siege.services.PurchaseStore;
import uk.norratra.ninja.siege.services.VideoAds;

/**
 * The menu jobs, each driven through the launcher Activity by 800 x 480 taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	ActivityController<GameActivity> controller;
	GameActivity activity;
	PlainGL10 gl;
	/**
	 * Cleared on each launch, so after a restart it holds only the new Activity's messages.
	 */
	final List<Object> messages = new ArrayList<>();

	@Before
	public void start() throws Exception {
		// the stand-ins are singletons: each test starts with new ones
		for (Class<?> service : new Class<?>[] { PurchaseStore.class, VideoAds.class, GamesService.class, ConsentForm.class })
			field(service, "instance").set(null, null);
		// Same provider as Host: every media source reports a 1000 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		launch();
	}

	/** Starts the Activity (again), as the device does. */
	void launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Clearing here rather than in start means a restart also drops the old Activity's
		// messages before the new observer is added.
		messages.clear();
		activity.renderer.getTracker().addObserver((source, message) -> messages.add(message));
		gl = PlainGL10.create();
		activity.renderer.onSurfaceCreated(gl.gl(), null);
		activity.renderer.onSurfaceChanged(gl.gl(), 800, 480);
	}

	/** Closes the Activity and starts it again. */
	void restart() {
		// The lifecycle runs in device order (pause, stop, destroy) before launch builds the next
		// Activity.
		controller.pause().stop().destroy();
		launch();
	}

	GameProgress progress() {
		// Fetched on every call rather than kept, so callers see whatever progress object Game
		// holds after newGame or load.
		return Game.getInstance().getProgress();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			activity.renderer.onDrawFrame(gl.gl());
	}

	void touch(int action, float x, float y) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses a button of the dialog on top, e.g. AlertDialog.BUTTON_POSITIVE. */
	void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Idling the main looper runs whatever the click posted, so its effects are in place
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Lets tests read private fields, and write static ones with set(null, value), which needs
		// no instance.
		field.setAccessible(true);
		return field;
	}

	Object rendererField(String name) throws Exception {
		return field(activity.renderer.getClass(), name).get(activity.renderer);
	}

	/** Taps village i (8 = the chest) where the map draws it now. */
	void tapVillage(int i) throws Exception {
		// Map coordinates become screen ones by scaling with zoom, subtracting the camera, then
		// adding half the screen (400, 240). Example: emptyX 500 at zoom 1 with cameraX 300 gives
		// a tap at x 600.
		float zoom = (Float) rendererField("zoom");
		float x = ((float[]) rendererField("emptyX"))[i] * zoom - (Float) rendererField("cameraX") + 400;
		float y = ((float[]) rendererField("emptyY"))[i] * zoom - (Float) rendererField("cameraY") + 240;
		tap(x, y);
		// 20 frames give the map time to act on the tap before the caller checks or taps again.
		frames(20);
	}

	@Test
	public void titleContinuesOnceAGameIsUnderWayStartsOverAndOpensTheOptions() {
		frames(130);
		// The Continue button at (642,162) is refused at stage 0 and the title stays in mode 0.
		tap(642, 162);
		assertEquals("no game under way yet", 0, activity.renderer.getMode());
		tap(562, 252);
		assertEquals(4, activity.renderer.getMode());
		// Back from the options returns to the title, and 130 frames are run again before the next
		// tap, as at the first start.
		activity.onBackPressed();
		frames(130);
		progress().nextStage();
		tap(642, 162);
		assertEquals(1, activity.renderer.getMode());

		activity.onBackPressed();
		frames(130);
		// Score 700 is set so the new game can be seen to reset it to 0.
		progress().addScore(700);
		tap(582, 72);
		assertTrue(messages.contains("startNewGame"));
		assertEquals(0, progress().getStage());
		assertEquals(0, progress().getScore());
		// Starting over writes game.sav and opens the first battle straight away.
		assertTrue(new File(activity.getFilesDir(), "game.sav").exists());
		assertNotNull("the first battle", activity.battle);
	}

	@Test
	public void optionsSwitchSoundAndMusicOfferPrivacyAndGoBack() throws Exception {
		frames(130);
		tap(562, 252);
		// menuMusic is private in SoundManager, so it is read by reflection.
		MediaPlayer music = (MediaPlayer) field(SoundManager.class, "menuMusic").get(SoundManager.getInstance());
		assertTrue(music.isPlaying());
		// On row 280, (565,280) turns music off and drops the player to null; (395,280) turns it
		// back on with a new player that is playing.
		tap(565, 280);
		assertFalse(Game.getInstance().getSettings().isMusicOn());
		assertEquals(null, field(SoundManager.class, "menuMusic").get(SoundManager.getInstance()));
		tap(395, 280);
		music = (MediaPlayer) field(SoundManager.class, "menuMusic").get(SoundManager.getInstance());
		assertTrue(music.isPlaying());
		// Sound uses the same right/left pair on row 180.
		tap(565, 180);
		assertFalse(Game.getInstance().getSettings().isSoundOn());
		tap(395, 180);
		assertTrue(Game.getInstance().getSettings().isSoundOn());

		tap(600, 350);
		// Both taps come before the privacy flag is set, and no form is shown for them.
		tap(600, 400);
		assertEquals("nothing without privacy options", 0, ConsentForm.getInstance().getFormsShown());
		ConsentForm.getInstance().setPrivacyOptionsRequired(true);
		tap(600, 350);
		assertEquals(1, ConsentForm.getInstance().getFormsShown());
		tap(600, 400);
		// getNextStartedActivity hands back an ACTION_VIEW intent on the privacy_url string
		// resource, from a tap on the link button.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(activity.getString(R.string.privacy_url), page.getDataString());

		// (40,440) is the back button, returning to mode 0.
		tap(40, 440);
		assertEquals(0, activity.renderer.getMode());
	}

	@Test
	public void equipmentBuysUpgradesAndEquipsAWeaponAndTheKeyOpensTheChest() throws Exception {
		// Stage and mode are set directly, so the title intro is skipped.
		progress().nextStage();
		activity.renderer.setMode(1);
		// The slot at (195,120) opens the weapon grid (panelMode 1), and (345,130) in the grid
		// picks weapon 1 and shows its dialog.
		tap(195, 120);
		assertEquals(1, rendererField("panelMode"));
		tap(345, 130);
		assertEquals("weapon 1", 1, activity.renderer.getSelectedItem());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("refused with no gold", 0, progress().getWeaponLevels()[1]);
		// The start button at (660,440) sends no startLevel here; it does once weapon 1 is
		// equipped below.
		tap(660, 440);
		assertFalse("the stage-1 lock holds", messages.contains("startLevel"));

		// 1400 gold covers exactly a 1000-gold purchase and a 400-gold upgrade (1000 / 5 * 2),
		// leaving 0.
		progress().addScore(1000 + 400);
		tap(345, 130);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, progress().getWeaponLevels()[1]);
		// A second positive press, on the latest dialog, raises weapon 1 to level 2.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("upgraded for 1000 / 5 * 2", 2, progress().getWeaponLevels()[1]);
		assertEquals(0, progress().getScore());
		tap(40, 440);

		tap(435, 120);
		assertEquals("an empty slot opens the grid", 1, rendererField("panelMode"));
		tap(345, 130);
		// Neutral is the equip button: weapon 1 goes into slot 1, slot 0 keeps weapon 0, and the
		// grid closes.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, progress().getWeaponSlots()[1]);
		assertEquals(0, progress().getWeaponSlots()[0]);
		assertEquals(0, rendererField("panelMode"));
		tap(660, 440);
		assertTrue("the lock lifted", messages.contains("startLevel"));
		assertNotNull(activity.battle);
		// endBattle returns to the menu so the chest can be tried next.
		activity.endBattle();

		// One ammo is the key, and (695,285) spends it. Score and coins were 0, so they now equal
		// the chest rewards exactly.
		progress().addAmmo(1);
		tap(695, 285);
		assertTrue(messages.contains("consumeKey"));
		assertEquals(0, progress().getAmmo());
		assertEquals(GameActivity.CHEST_GOLD, progress().getScore());
		assertEquals(GameActivity.CHEST_DIAMONDS, progress().getCoins());
		// The negative button closes the bonus dialog. bonusShown is then false, and the shop tap
		// at (690,140) switching to mode 3 shows input works again.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(false, rendererField("bonusShown"));
		tap(690, 140);
		assertEquals("input works again", 3, activity.renderer.getMode());
	}

	@Test
	public void eachAchievementIsSentOnceAndStaysSentAfterARestart() {
		frames(130);
		// (110,310) and (310,310) each open a games service screen, making two in all.
		assertTrue(GamesService.getInstance().isSignInButtonShown());
		tap(110, 310);
		tap(310, 310);
		assertEquals(2, GamesService.getInstance().getScreensShown());
		activity.renderer.setMode(1);
		// Achievements are sent from frames, so frames run after entering mode 1 and again after
		// adding ammo.
		frames(3);
		progress().addAmmo(1);
		frames(3);
		// Six frames ran, yet each achievement was sent exactly once.
		assertEquals(1, Collections.frequency(messages, "achievement1"));
		assertEquals(1, Collections.frequency(messages, "achievement14"));
		assertTrue(GamesService.getInstance().isAchievementUnlocked(14));

		// After the restart no achievement message is sent again and the sign-in button is no
		// longer shown.
		restart();
		activity.renderer.setMode(1);
		frames(3);
		assertFalse(messages.contains("achievement1"));
		assertFalse(messages.contains("achievement14"));
		assertFalse(GamesService.getInstance().isSignInButtonShown());
	}

	@Test
	public void shopExchangesDiamondsSellsOnlyWhenPaidAndRewardsAWatchedVideo() {
		activity.renderer.setMode(1);
		// These taps reach the diamond exchange, where (400,170) converts one diamond. With none
		// held, the tap grants nothing.
		tap(690, 140);
		tap(200, 220);
		tap(400, 170);
		assertEquals("no diamonds, no gold", 0, progress().getScore());
		progress().addCoins(1);
		tap(400, 170);
		assertEquals(GameActivity.GOLD_PER_DIAMOND, progress().getScore());
		assertEquals(0, progress().getCoins());

		activity.onBackPressed();
		// Taps only send purchase requests (buy_premium_plus from (500,340)). Diamonds are granted
		// once the PurchaseStore has the item recorded paid, as the (200,100) tap for diamonds_50
		// shows after recordPaid.
		tap(400, 100);
		tap(200, 100);
		tap(500, 340);
		assertTrue(messages.contains("buy_premium_plus"));
		assertEquals("unpaid", 0, progress().getCoins());
		assertFalse(Game.getInstance().getSettings().isPremium());
		PurchaseStore.getInstance().recordPaid("diamonds_50");
		tap(200, 100);
		assertEquals(50, progress().getCoins());
		// the store's record makes the player premium before the tap, so the board would ask for 750
		PurchaseStore.getInstance().recordPaid("premium_plus");
		activity.handleMessage("buy_premium_plus");
		assertEquals(50 + 750, progress().getCoins());
		assertTrue(Game.getInstance().getSettings().isPremium());

		activity.onBackPressed();
		// (600,220) then (300,215) reach the video offer; with no video ready, showVideoAd is
		// never sent.
		tap(600, 220);
		tap(300, 215);
		assertFalse("no video ready", messages.contains("showVideoAd"));
		// The first argument marks a video ready and the second marks it watched to the end;
		// compare setVideo(true, false) in the unpaid-grants test.
		VideoAds.getInstance().setVideo(true, true);
		activity.onBackPressed();
		tap(600, 220);
		tap(300, 215);
		// 800 + 1 diamond, and the turn goes from 1 to 2.
		assertEquals("one star, one diamond", 801, progress().getCoins());
		assertEquals(2, progress().getTurn());
	}

	@Test
	public void villageMapPansOpensBuildsAndUpgradesAVillageAndShowsTheChest() throws Exception {
		for (int i = 0; i < 3; i++)
			progress().nextStage();
		activity.renderer.setMode(1);
		// (380,415) opens the village map (mode 2), and 160 frames run before the drag.
		tap(380, 415);
		assertEquals(2, activity.renderer.getMode());
		frames(160);
		float cameraX = (Float) rendererField("cameraX");
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		// A 200-pixel drag to the left must move cameraX by more than 1 before the finger lifts.
		touch(MotionEvent.ACTION_MOVE, 200, 240);
		assertNotEquals(cameraX, (Float) rendererField("cameraX"), 1f);
		touch(MotionEvent.ACTION_UP, 200, 240);
		frames(20);

		// Two taps are made; the open-panel test below shows more taps while the panel is up send
		// nothing new.
		tapVillage(7);
		tapVillage(7);
		assertTrue(messages.contains("villageInspect"));
		press(AlertDialog.BUTTON_POSITIVE);
		// Going from level 0 to 1 is free and level 1 to 2 costs 1000. The first attempt with 0
		// gold is refused, and the one after addScore(1000) leaves score 0.
		assertEquals("village 7 is built for nothing", 1, progress().getVillageLevels()[7]);
		// inspecting is false after the press, so the dialog closed the village panel.
		assertEquals(false, rendererField("inspecting"));
		tapVillage(7);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("1000 gold short", 1, progress().getVillageLevels()[7]);
		progress().addScore(1000);
		tapVillage(7);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, progress().getVillageLevels()[7]);
		assertEquals(0, progress().getScore());

		// Index 8 is the chest on the map, inspected the same way as a village.
		tapVillage(8);
		tapVillage(8);
		assertTrue(messages.contains("chestInspect"));
		press(AlertDialog.BUTTON_NEGATIVE);
		tap(40, 440);
		assertEquals(1, activity.renderer.getMode());
	}

	@Test
	public void progressAndSettingsSurviveARestart() {
		frames(130);
		tap(562, 252);
		// On the options screen (565,180) turns sound off and (565,280) turns music off.
		tap(565, 180);
		tap(565, 280);
		progress().nextStage();
		progress().addScore(1234);
		// The array from getWeaponSlots is written in place, and the value is checked again after
		// the restart.
		progress().getWeaponSlots()[1] = 5;
		progress().unlock(16);

		restart();
		assertFalse(Game.getInstance().getSettings().isSoundOn());
		assertFalse(Game.getInstance().getSettings().isMusicOn());
		assertEquals(1, progress().getStage());
		assertEquals(1234, progress().getScore());
		assertEquals(5, progress().getWeaponSlots()[1]);
		assertTrue(progress().isUnlocked(16));
	}

	// The rules the jobs rest on.

	@Test
	public void premiumItemsCostDiamondsOnceThenGoldAndSkillsBuyCharges() {
		// 100000 gold and 49 diamonds, one short of weapon 4's 50-diamond price.
		progress().addScore(100000);
		progress().addCoins(49);
		activity.renderer.setMode(1);
		activity.renderer.setPanelMode(1);
		// (235,240) in the weapon grid picks weapon 4.
		tap(235, 240);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("weapon 4 costs 50 diamonds", 0, progress().getWeaponLevels()[4]);
		assertEquals(49, progress().getCoins());
		progress().addCoins(1);
		tap(235, 240);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, progress().getWeaponLevels()[4]);
		assertEquals(0, progress().getCoins());
		assertEquals(100000, progress().getScore());
		// The upgrade is paid in gold: 25000 / 5 * 2 = 10000, leaving 90000.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("then 25000 / 5 * 2 gold", 90000, progress().getScore());
		assertEquals(2, progress().getWeaponLevels()[4]);

		activity.renderer.setPanelMode(2);
		// In panel 2, (290,185) picks defender 1, bought for 2000 gold (90000 to 88000).
		tap(290, 185);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, progress().getDefenderLevels()[1]);
		assertEquals(88000, progress().getScore());

		activity.renderer.setPanelMode(3);
		progress().addCoins(3);
		// In panel 3, (510,295) picks skill 8, whose remaining count goes to 4 for 3 diamonds.
		tap(510, 295);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("skill 8: a charge for 3 diamonds", 4, progress().getRemaining()[8]);
		assertEquals(0, progress().getCoins());
		// (180,185) picks skill 0, bought for 500 gold (88000 to 87500).
		tap(180, 185);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, progress().getRemaining()[0]);
		assertEquals(87500, progress().getScore());
	}

	@Test
	public void onlyOwnedUnequippedItemsEquipAndTheFourthSlotNeedsPremium() throws Exception {
		for (int i = 0; i < 3; i++)
			progress().nextStage();
		activity.renderer.setMode(1);
		activity.renderer.setPanelMode(1);
		tap(345, 130);
		// The neutral button's visibility tells whether equipping is offered.
		assertEquals("weapon 1 is not owned", View.GONE, equipButton());
		tap(235, 130);
		assertEquals("weapon 0 is in slot 0", View.GONE, equipButton());
		progress().getWeaponLevels()[1] = 1;
		tap(345, 130);
		assertEquals(View.VISIBLE, equipButton());

		activity.onBackPressed();
		// (552,120) is the fourth slot, index 3. It is refused with lockedSlot until premium is
		// recorded paid, then opens the grid with slot 3 selected.
		tap(552, 120);
		assertTrue(messages.contains("lockedSlot"));
		assertEquals(0, rendererField("panelMode"));
		PurchaseStore.getInstance().recordPaid("premium");
		tap(552, 120);
		assertEquals(1, rendererField("panelMode"));
		assertEquals(3, activity.renderer.getSelectedSlot());
	}

	int equipButton() {
		return ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility();
	}

	@Test
	public void conversionsPurchasesAndVideosGrantNothingUnpaid() throws Exception {
		progress().addCoins(9);
		// convertTen with only 9 diamonds changes neither diamonds nor gold.
		activity.handleMessage("convertTen");
		assertEquals(9, progress().getCoins());
		assertEquals(0, progress().getScore());
		// Purchase messages without a paid record grant neither premium nor diamonds.
		activity.handleMessage("buy_premium");
		activity.handleMessage("buy_750");
		assertFalse(Game.getInstance().getSettings().isPremium());
		assertEquals(9, progress().getCoins());

		VideoAds.getInstance().setVideo(true, false);
		// checkAdReady sets videoAvailable. Showing the video clears it even though, unwatched, no
		// reward or turn follows.
		activity.handleMessage("checkAdReady");
		assertEquals(true, rendererField("videoAvailable"));
		activity.handleMessage("showVideoAd");
		assertEquals("not watched to the end", 9, progress().getCoins());
		assertEquals(1, progress().getTurn());
		assertEquals("the video is used up", false, rendererField("videoAvailable"));
	}

	@Test
	public void anOpenVillagePanelIsNotOpenedAgain() throws Exception {
		for (int i = 0; i < 3; i++)
			progress().nextStage();
		activity.renderer.setMode(2);
		frames(160);
		// Three taps while the panel is open send one villageInspect; after the negative press
		// closes it, one tap sends another.
		tapVillage(0);
		tapVillage(0);
		tapVillage(0);
		assertEquals(1, Collections.frequency(messages, "villageInspect"));
		press(AlertDialog.BUTTON_NEGATIVE);
		tapVillage(0);
		assertEquals(2, Collections.frequency(messages, "villageInspect"));
	}

	@Test
	public void saveAndLoadKeepEveryFieldAndABadFileStartsANewGame() throws Exception {
		GameProgress saved = progress();
		saved.nextStage();
		saved.addScore(77);
		saved.addCoins(8);
		saved.addAmmo(3);
		// 3 ammo added and one used gives ammo 2 and total 3.
		saved.useAmmo();
		saved.addKill();
		saved.incrementTurn();
		saved.unlock(11);
		saved.getVillageLevels()[7] = 4;
		saved.getRemaining()[2] = 6;
		saved.getDefenderSlots()[2] = 9;
		Game.getInstance().getSettings().setMusicOn(false);
		Game.getInstance().save(activity);
		// newGame resets progress but, as asserted, keeps the settings.
		Game.getInstance().newGame();
		assertFalse("a new game keeps the settings", Game.getInstance().getSettings().isMusicOn());
		Game.getInstance().load(activity);

		GameProgress loaded = progress();
		assertEquals(1, loaded.getStage());
		assertEquals(77, loaded.getScore());
		assertEquals(8, loaded.getCoins());
		assertEquals(2, loaded.getAmmo());
		assertEquals(3, loaded.getTotalAmmo());
		assertEquals(1, loaded.getKills());
		assertEquals(2, loaded.getTurn());
		assertTrue(loaded.isUnlocked(11));
		assertEquals(4, loaded.getVillageLevels()[7]);
		assertEquals(6, loaded.getRemaining()[2]);
		assertEquals(9, loaded.getDefenderSlots()[2]);
		assertFalse(Game.getInstance().getSettings().isMusicOn());

		// Three bytes that are not a valid save: load falls back to a new game at stage 0 with
		// music back on.
		java.nio.file.Files.write(new File(activity.getFilesDir(), "game.sav").toPath(), new byte[] { 1, 2, 3 });
		Game.getInstance().load(activity);
		assertEquals(0, progress().getStage());
		assertTrue(Game.getInstance().getSettings().isMusicOn());
	}
}
