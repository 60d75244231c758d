/*
 * Keeps user settings as flags plus the last-played Calendar and streams them through
 * Externalizable. Premium status and the privacy-options requirement are not stored; they are read
 * live from the PurchaseStore and ConsentForm singletons.
 */
package uk.norratra.ninja.siege.audio;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

import uk.norratra.ninja.siege.services.ConsentForm;
import uk.norratra.ninja.siege.services.PurchaseStore;

public class Settings2 implements Externalizable {

	private boolean soundOn, musicOn, fullscreen, tutorialSeen, vibrationOn, notifications, rated, cloudSaved;
	private Calendar lastPlayed;

	/**
	 * Sound and music start on, every other flag starts off, and lastPlayed starts at the current
	 * time.
	 */
	public Settings2() {
		this.soundOn = true;
		this.musicOn = true;
		this.lastPlayed = Calendar.getInstance();
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		// Reads the five flags in the order writeExternal writes them, then the Calendar. Any
		// change to the order in one method must also be made in the other.
		this.soundOn = input.readBoolean();
		this.musicOn = input.readBoolean();
		this.tutorialSeen = input.readBoolean();
		this.vibrationOn = input.readBoolean();
		this.fullscreen = input.readBoolean();
		this.lastPlayed = (Calendar) input.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeBoolean(this.soundOn);
		output.writeBoolean(this.musicOn);
		output.writeBoolean(this.tutorialSeen);
		output.writeBoolean(this.vibrationOn);
		output.writeBoolean(this.fullscreen);
		output.writeObject(this.lastPlayed);
	}

	public boolean isSoundOn() {
		return this.soundOn;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public boolean isMusicOn() {
		return this.musicOn;
	}

	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public boolean isTutorialSeen() {
		return this.vibrationOn;
	}

	public void setTutorialSeen(boolean vibrationOn) {
		this.vibrationOn = vibrationOn;
	}

	public boolean isFullscreen() {
		return this.fullscreen;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public Calendar getLastPlayed() {
		return this.lastPlayed;
	}

	public void setLastPlayed(Calendar lastPlayed) {
		this.lastPlayed = lastPlayed;
	}

	public boolean isRated() {
		return this.rated;
	}

	public void setRated(boolean rated) {
		this.rated = rated;
	}

	public boolean isCloudSaved() {
		return this.cloudSaved;
	}

	public void setCloudSaved(boolean cloudSaved) {
		this.cloudSaved = cloudSaved;
	}

	public boolean isNotifications() {
		return this.notifications;
	}

	public void setNotifications(boolean notifications) {
		this.notifications = notifications;
	}

	/**
	 * Premium comes from the store's records of the premium purchases, not from the saved settings.
	 */
	public boolean isPremium() {
		return PurchaseStore.getInstance().isPurchased("premium") || PurchaseStore.getInstance().isPurchased("premium_plus");
	}

	/**
	 * The answer comes from ConsentForm on each call, so it can change without any setting being
	 * saved.
	 */
	public boolean hasPrivacyOptions() {
		return ConsentForm.getInstance().isPrivacyOptionsRequired();
	}
}
