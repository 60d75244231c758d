package uk.norratra.ninja.siege.services;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the online games service: the sign-in button, the achievements kept for the
 * player, and the achievements and leaderboards screens. Nothing is sent anywhere: it keeps what
 * it was asked, so that it can be read back.
 */
public final class GamesService {

	private static GamesService instance;
	private final Set<Integer> achievements = new HashSet<>();
	private boolean signInShown;
	private int screensShown;

	public static GamesService getInstance() {
		if (instance == null) {
			instance = new GamesService();
		}
		return instance;
	}

	public void setSignInButtonShown(boolean shown) {
		this.signInShown = shown;
	}

	public boolean isSignInButtonShown() {
		return this.signInShown;
	}

	public void unlockAchievement(int id) {
		this.achievements.add(id);
	}

	public boolean isAchievementUnlocked(int id) {
		return this.achievements.contains(id);
	}

	public void showAchievements() {
		this.screensShown++;
	}

	public void showLeaderboards() {
		this.screensShown++;
	}

	public int getScreensShown() {
		return this.screensShown;
	}
}
