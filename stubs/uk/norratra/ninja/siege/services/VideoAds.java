package uk.norratra.ninja.siege.services;

/**
 * Stand-in for the rewarded video ad service. It answers whether a video is ready to show and,
 * once shown, whether the player watched it to the end. Here no video is ever ready, unless a
 * test says so; a shown video counts as watched unless a test says otherwise.
 */
public final class VideoAds {

	private static VideoAds instance;
	private boolean ready;
	private boolean watched = true;

	public static VideoAds getInstance() {
		if (instance == null) {
			instance = new VideoAds();
		}
		return instance;
	}

	public boolean isVideoReady() {
		return this.ready;
	}

	/**
	 * Shows the ready video, which is then used up. True when it was watched to the end.
	 */
	public boolean showVideo() {
		boolean shown = this.ready;
		this.ready = false;
		return shown && this.watched;
	}

	/**
	 * For tests only: whether the service has a video ready, and whether a shown one is watched.
	 */
	public void setVideo(boolean ready, boolean watched) {
		this.ready = ready;
		this.watched = watched;
	}
}
