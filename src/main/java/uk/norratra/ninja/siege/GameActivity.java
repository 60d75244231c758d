/*
 * Runs the game's one Activity. On create it loads the saved Game state and the sounds, shows the
 * menu GameRenderer on a GLSurfaceView and observes the renderer's tracker. Tracker messages
 * arrive through update and are dispatched by name in handleMessage on the UI thread. From there
 * the code opens item, village and chest dialogs, spends gold or diamonds through pay, or calls
 * the store, the ads and the games services. A battle swaps in a second view with a GameRenderer2
 * until its touch handling reports an end, and then endBattle saves and returns to the menu view.
 */
package uk.norratra.ninja.siege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayDeque;
import java.util.Observable;
import java.util.Observer;

import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.UpgradeTable;
import uk.norratra.ninja.siege.render.GameRenderer;
import uk.norratra.ninja.siege.render.GameRenderer2;
import uk.norratra.ninja.siege.services.ConsentForm;
import uk.norratra.ninja.siege.services.GamesService;
import uk.norratra.ninja.siege.services.PurchaseStore;
import uk.norratra.ninja.siege.services.VideoAds;

/**
 * The launcher: loads the saved game and the sounds, shows the menus' renderer and acts on the
 * messages its tracker sends.
 */
public class GameActivity extends Activity implements Observer {

	// The numbers the code leaves open, all here. A diamond is worth 500 gold, as UpgradeTable
	// prices its premium items at the gold price / 500.
	static final int GOLD_PER_DIAMOND = 500;
	// What a key's chest holds: the price of the first weapon to buy (weapon 1) and some diamonds.
	static final int CHEST_GOLD = 1000, CHEST_DIAMONDS = 5;
	// A watched video gives a diamond for each bonus star the video panel shows (getTurn()), then
	// adds a star, up to the panel's five.
	static final int MAX_STARS = 5;
	/**
	 * Indexed by the kind passed to inspectItem: 0 for weapon, 1 for defender and 2 for skill.
	 */
	private static final int[] ITEM_TITLES = { R.string.weapon_title, R.string.defender_title, R.string.skill_title };

	GLSurfaceView view;
	/**
	 * The menu view and renderer last for the whole activity. onPause and onResume always reach
	 * view, even while a battle is shown.
	 */
	GameRenderer renderer;
	// The battle on show, if any, on a view of its own (a view takes one renderer), and the
	// tutorial notes it waits on.
	GLSurfaceView battleView;
	GameRenderer2 battle;
	/**
	 * The head of the queue is the note on screen. Later note resource ids wait behind it.
	 */
	private final ArrayDeque<Integer> notes = new ArrayDeque<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game.getInstance().load(this);
		SoundManager.getInstance().load(this);
		this.renderer = new GameRenderer(this);
		this.renderer.getTracker().addObserver(this);
		this.view = new GLSurfaceView(this);
		this.view.setRenderer(this.renderer);
		setContentView(this.view);
		SoundManager.getInstance().startMenuMusic(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a battle is shown, every touch goes to it and none reaches the menu renderer.
		if (this.battle != null) {
			// 0: won and 1: lost (OK on the board), 2: main menu on the pause board
			if (this.battle.handleTouch(event) >= 0)
				endBattle();
			return true;
		}
		this.renderer.onTouch(event);
		return true;
	}

	@Override
	public void onBackPressed() {
		// During a battle, back toggles its pause instead of leaving it. Otherwise the menu
		// renderer decides what back does.
		if (this.battle != null) {
			this.battle.setPaused(!this.battle.isPaused());
			return;
		}
		this.renderer.onBack();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.view.onPause();
		if (this.battle != null) {
			// A battle is forced into its paused state whenever the activity pauses, so it does
			// not run while the activity is hidden.
			this.battle.setPaused(true);
			this.battleView.onPause();
		}
		// Progress is saved on every pause, so it is kept if the process is stopped later.
		Game.getInstance().save(this);
		SoundManager.getInstance().pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.view.onResume();
		// a battle stays paused, and silent, until its pause board resumes it
		if (this.battleView != null)
			this.battleView.onResume();
		else
			SoundManager.getInstance().resumeMusic();
	}

	/**
	 * Messages come from the GL thread too, so they are handled on the UI thread.
	 */
	@Override
	public void update(Observable source, Object message) {
		// String.valueOf turns a null message into the text "null". That matches no case and does
		// not start with "achievement", so it is ignored.
		runOnUiThread(() -> handleMessage(String.valueOf(message)));
	}

	/**
	 * Shows a battle at the profile's stage, with the battle music. The menu starts it on
	 * "startLevel" and after a new game.
	 */
	void startBattle() {
		this.battle = new GameRenderer2(this);
		// Battle messages take the same hop to the UI thread as tracker messages, but go to
		// battleMessage.
		this.battle.getNotifier().addObserver((source, message) -> runOnUiThread(() -> battleMessage(String.valueOf(message))));
		this.battleView = new GLSurfaceView(this);
		this.battleView.setRenderer(this.battle);
		setContentView(this.battleView);
		SoundManager.getInstance().startBattleMusic(this);
	}

	/**
	 * The battle's messages: "closeLoader" (the start shows no loading view) and the tutorial
	 * notes "0", "2", "6", "7" and "15". The battle stands still on a note; they show one at a
	 * time, and once the last is closed the battle goes on.
	 */
	void battleMessage(String message) {
		// The message "7" looks up the string resource tutorial_7. getIdentifier returns 0 when no
		// such resource exists, so "closeLoader" and any other message without a note are dropped.
		int note = getResources().getIdentifier("tutorial_" + message, "string", getPackageName());
		if (note == 0 || this.battle == null)
			return;
		this.notes.add(note);
		// Only the first queued note opens a dialog. Later ones wait for the dismiss handler below
		// to show them one after another.
		if (this.notes.size() == 1)
			showNote();
	}

	private void showNote() {
		new AlertDialog.Builder(this).setMessage(this.notes.peek()).setPositiveButton(R.string.ok, null)
				.setOnDismissListener(d -> {
					this.notes.poll();
					if (!this.notes.isEmpty())
						showNote();
					else if (this.battle != null && !this.battle.isPaused())
						this.battle.setRunning(true);
				}).show();
	}

	/**
	 * Leaves the battle (won, lost or quit) for the equipment screen and the menu music, once the
	 * progress the battle has settled is saved.
	 */
	void endBattle() {
		// Saved first, while the battle's settled progress is still the latest state.
		Game.getInstance().save(this);
		this.battle = null;
		this.battleView = null;
		// Pending notes belong to the battle that just ended, so they are dropped.
		this.notes.clear();
		setContentView(this.view);
		this.renderer.setMode(1);
		// stopAll clears the battle's sounds before the menu music starts again.
		SoundManager.getInstance().stopAll();
		SoundManager.getInstance().startMenuMusic(this);
	}

	void handleMessage(String message) {
		GameProgress progress = Game.getInstance().getProgress();
		switch (message) {
		case "exitGame":
			Game.getInstance().save(this);
			finish();
			break;
		case "startNewGame":
		case "startLevel":
			// Both messages share one path, and only a new game resets the progress first.
			if (message.equals("startNewGame"))
				Game.getInstance().newGame();
			Game.getInstance().save(this);
			startBattle();
			break;
		case "inspectWeapon":
			inspectItem(0);
			break;
		case "inspectDefender":
			inspectItem(1);
			break;
		case "inspectSkill":
			inspectItem(2);
			break;
		case "lockedSlot":
			say(getString(R.string.locked_slot));
			break;
		case "consumeKey":
			// Spends one key through useAmmo, then adds 1000 gold and 5 diamonds. The dialog
			// formats these same two constants, so it always shows the amounts actually added.
			progress.useAmmo();
			progress.addScore(CHEST_GOLD);
			progress.addCoins(CHEST_DIAMONDS);
			dialog(getString(R.string.chest_rewards_title), getString(R.string.rewards, CHEST_GOLD, CHEST_DIAMONDS))
					.setOnDismissListener(d -> {
						this.renderer.setKeyUsed(false);
						this.renderer.setBonusShown(false);
					}).show();
			break;
		case "villageInspect":
			inspectVillage();
			break;
		case "chestInspect":
			// Marks the renderer as inspecting while the dialog is open, and the dismiss listener
			// clears it.
			this.renderer.setInspecting(true);
			dialog(getString(R.string.chest_title), getString(R.string.chest_keys, progress.getAmmo()))
					.setOnDismissListener(d -> this.renderer.setInspecting(false)).show();
			break;
		case "convertOne":
		case "convertTen":
			// convertTen trades 10 diamonds for 10 * 500 = 5000 gold. The gold is added only if
			// pay took the diamonds.
			int diamonds = message.equals("convertOne") ? 1 : 10;
			if (pay(diamonds, true))
				progress.addScore(diamonds * GOLD_PER_DIAMOND);
			break;
		case "buy_50":
			buy("diamonds_50", 50);
			break;
		case "buy_325":
			buy("diamonds_325", 325);
			break;
		case "buy_750":
			buy("diamonds_750", 750);
			break;
		case "buy_premium_plus":
			buy("premium_plus", 750);
			break;
		case "buy_premium":
			// A paid purchase of this product adds 0 diamonds, so buy only saves and confirms it.
			buy("premium", 0);
			break;
		case "showVideoAd":
			if (VideoAds.getInstance().showVideo()) {
				// With 3 stars shown, the player gets 3 diamonds and the panel moves to 4. At 5
				// the panel stays at 5 and keeps paying 5.
				int stars = progress.getTurn();
				progress.addCoins(stars);
				if (stars < MAX_STARS)
					progress.incrementTurn();
				say(getString(R.string.rewards, 0, stars));
			}
			// falls through: the video is used up, so the shop learns whether another is ready
		case "checkAdReady":
			this.renderer.setVideoAvailable(VideoAds.getInstance().isVideoReady());
			break;
		case "showSignIn":
		case "hideSignIn":
			GamesService.getInstance().setSignInButtonShown(message.equals("showSignIn"));
			break;
		case "showAchievements":
			GamesService.getInstance().showAchievements();
			break;
		case "showLeaderboards":
			GamesService.getInstance().showLeaderboards();
			break;
		case "adPreferences":
			ConsentForm.getInstance().showPrivacyOptionsForm();
			break;
		case "privacy":
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))));
			break;
		case "closeLoader":
			// the start shows no loading view
			break;
		default:
			// For "achievement12" the suffix "12" is parsed and passed on. A suffix that is not a
			// number throws NumberFormatException.
			if (message.startsWith("achievement"))
				GamesService.getInstance().unlockAchievement(Integer.parseInt(message.substring("achievement".length())));
		}
	}

	/**
	 * The item dialog for the selected weapon (kind 0), defender (1) or skill (2): its stats and
	 * price from UpgradeTable, buy or upgrade (a skill buys a charge), and equip into the selected
	 * slot once owned and not yet equipped.
	 */
	private void inspectItem(int kind) {
		GameProgress progress = Game.getInstance().getProgress();
		UpgradeTable table = UpgradeTable.getInstance();
		int item = this.renderer.getSelectedItem();
		int[] levels = kind == 0 ? progress.getWeaponLevels() : kind == 1 ? progress.getDefenderLevels() : progress.getRemaining();
		int[] slots = kind == 0 ? progress.getWeaponSlots() : kind == 1 ? progress.getDefenderSlots() : progress.getSkillSlots();
		// kind chooses one of three parallel lookups in UpgradeTable, for the price here and for
		// the currency on the next line.
		int price = kind == 0 ? table.getUpgradeCost(item) : kind == 1 ? table.getAltUpgradeCost(item) : table.getBonusCost(item);
		boolean diamonds = kind == 0 ? table.isPremiumSlot(item) : kind == 1 ? table.isAltPremiumSlot(item) : table.isSpecialSlot(item);
		String currency = getString(diamonds ? R.string.diamonds : R.string.gold);
		String text = kind == 2 ? getString(R.string.skill_stats, levels[item], price, currency)
				: getString(R.string.item_stats, levels[item], kind == 0 ? table.getDamage(item) : table.getBonus(item), price, currency);
		// The title is formatted with item + 1, so item 0 is shown as number 1.
		AlertDialog.Builder dialog = dialog(getString(ITEM_TITLES[kind], item + 1), text)
				.setPositiveButton(kind == 2 || levels[item] == 0 ? R.string.buy : R.string.upgrade, (d, w) -> {
					// A successful payment raises the level by one and reopens the dialog, so it
					// shows the new level, price and button.
					if (pay(price, diamonds)) {
						levels[item]++;
						inspectItem(kind);
					}
				});
		boolean equipped = false;
		// The item counts as equipped if any slot holds its index.
		for (int slot : slots)
			equipped |= slot == item;
		if (levels[item] > 0 && !equipped)
			dialog.setNeutralButton(R.string.equip, (d, w) -> {
				// The item goes into the slot the renderer has selected and replaces whatever that
				// slot held.
				slots[this.renderer.getSelectedSlot()] = item;
				this.renderer.setPanelMode(0);
			});
		dialog.show();
	}

	/**
	 * The village dialog for the selected village: level and price; build or upgrade it.
	 */
	private void inspectVillage() {
		int village = this.renderer.getSelectedVillage();
		int level = Game.getInstance().getProgress().getVillageLevels()[village];
		int price = UpgradeTable.getInstance().getRepairCost(village);
		// For villages, isLockedSlot decides between diamonds and gold, as the premium checks do
		// for items.
		boolean diamonds = UpgradeTable.getInstance().isLockedSlot(village);
		dialog(getResources().getStringArray(R.array.village_titles)[village],
				getString(R.string.village_stats, level, price, getString(diamonds ? R.string.diamonds : R.string.gold)))
				.setPositiveButton(level == 0 ? R.string.build : R.string.upgrade, (d, w) -> {
					// The level change is left to the renderer, and this dialog is not reopened.
					if (pay(price, diamonds))
						this.renderer.upgradeVillage();
				})
				.setOnDismissListener(d -> this.renderer.setInspecting(false)).show();
	}

	/**
	 * Spends the price in diamonds or gold, or says what is short and spends nothing.
	 */
	boolean pay(int price, boolean diamonds) {
		GameProgress progress = Game.getInstance().getProgress();
		// Diamonds are checked with hasCoins and gold with getScore. With 400 gold, a price of 500
		// gold fails and nothing is spent.
		if (diamonds ? !progress.hasCoins(price) : progress.getScore() < price) {
			say(getString(R.string.not_enough, getString(diamonds ? R.string.diamonds : R.string.gold)));
			return false;
		}
		if (diamonds)
			progress.spendCoins(price);
		else
			progress.subtractScore(price);
		return true;
	}

	/**
	 * Asks the store for the product; the diamonds come only when it answers paid. Premium itself
	 * is read from the store's records.
	 */
	private void buy(String product, int diamonds) {
		// false means the purchase was not paid, and then nothing is added or saved.
		if (!PurchaseStore.getInstance().purchase(product)) {
			say(getString(R.string.purchase_unpaid));
			return;
		}
		Game.getInstance().getProgress().addCoins(diamonds);
		// Saved at once, so the purchased diamonds are on disk before the next pause.
		Game.getInstance().save(this);
		say(getString(R.string.purchase_done));
	}

	private AlertDialog.Builder dialog(String title, String text) {
		// Every dialog built here has a close button, and callers add their own positive or
		// neutral buttons.
		return new AlertDialog.Builder(this).setTitle(title).setMessage(text).setNegativeButton(R.string.close, null);
	}

	private void say(String text) {
		// A bare message box with only an OK button, used for short notices and for shortfalls.
		new AlertDialog.Builder(this).setMessage(text).setPositiveButton(R.string.ok, null).show();
	}
}
