package uk.norratra.ninja.siege.services;

/**
 * Stand-in for the ad consent (privacy options) service. It tells whether the player must be
 * offered privacy options, which the real service decides from the player's region; here that is
 * a setting, off unless set. The form itself is not shown: showing it only counts.
 */
public final class ConsentForm {

	private static ConsentForm instance;
	private boolean optionsRequired;
	private int formsShown;

	public static ConsentForm getInstance() {
		if (instance == null) {
			instance = new ConsentForm();
		}
		return instance;
	}

	public boolean isPrivacyOptionsRequired() {
		return this.optionsRequired;
	}

	public void setPrivacyOptionsRequired(boolean required) {
		this.optionsRequired = required;
	}

	public void showPrivacyOptionsForm() {
		this.formsShown++;
	}

	public int getFormsShown() {
		return this.formsShown;
	}
}
