package uk.norratra.ninja.siege.audio;

import java.util.Observable;

public class TextNotifier extends Observable {

	private String text;

	/**
	 * Observable only notifies after setChanged, and it clears the flag again afterwards.
	 */
	public void broadcast() {
		setChanged();
		notifyObservers(this.text);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText(int n) {
		this.text = String.valueOf(n);
	}

	/**
	 * An achievement's message is "achievement" and its number, so that it stays apart from the
	 * tutorial notes' plain numbers.
	 */
	public void setAchievement(int n) {
		this.text = "achievement" + n;
	}
}
