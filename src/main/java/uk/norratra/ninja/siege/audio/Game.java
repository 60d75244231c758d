/*
 * Keeps the single GameProgress and Settings2 in memory and writes both, progress first, to one
 * file in the app's private files directory with Java object serialization. load reads them back
 * in the same order and falls back to fresh objects on any failure.
 */
package uk.norratra.ninja.siege.audio;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds the one GameProgress and the one Settings2 of the game, and keeps both in a file through
 * their Externalizable forms.
 */
public class Game {

	private static final String SAVE_FILE = "game.sav";

	private static Game instance;
	private GameProgress progress = new GameProgress();
	private Settings2 settings = new Settings2();

	/**
	 * Created on first call and reused after that.
	 */
	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	public GameProgress getProgress() {
		return this.progress;
	}

	public Settings2 getSettings() {
		return this.settings;
	}

	/**
	 * A new progress; the settings stay as they are.
	 */
	public void newGame() {
		this.progress = new GameProgress();
	}

	/**
	 * Reads the saved game. With no save file, or one that can't be read, a new game starts with
	 * the default settings.
	 */
	public void load(Context context) {
		File file = new File(context.getFilesDir(), SAVE_FILE);
		// Both objects are reset before reading, so a missing or broken file never leaves the
		// previous game's state in place.
		this.progress = new GameProgress();
		this.settings = new Settings2();
		if (!file.exists())
			return;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// Read in the order save writes them. A wrong type in the file raises
			// ClassCastException, which the catch treats like an unreadable file.
			GameProgress loadedProgress = (GameProgress) in.readObject();
			this.settings = (Settings2) in.readObject();
			this.progress = loadedProgress;
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			this.progress = new GameProgress();
			this.settings = new Settings2();
		}
	}

	public void save(Context context) {
		File file = new File(context.getFilesDir(), SAVE_FILE);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(this.progress);
			out.writeObject(this.settings);
		} catch (IOException e) {
			// A failed write is only logged; the objects in memory stay as they are for the next
			// save.
			android.util.Log.e("Game", "The game could not be saved", e);
		}
	}
}
