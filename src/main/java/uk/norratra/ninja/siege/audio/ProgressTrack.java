/*
 * Tracks a meter that fills by one point per tick up to 600, together with a 130-wide target range
 * placed by start. The active flag times out after 180 ticks while the meter keeps filling.
 */
package uk.norratra.ninja.siege.audio;

public class ProgressTrack {

	private double progress;
	private double maxProgress = 600;
	private boolean active;
	private int timer;
	private int timerLimit = 180;
	private float left;
	private float position;

	public void start(float x) {
		// clamp the pointer so its 130-wide range stays within bounds
		final float wallX = StatTable.getInstance().lookup(2, 1);
		// Example: wallX from the table is 136, so start(150) sets x to 201 and left to 136, and
		// start(780) sets x to 735.
		if (x - 65 < wallX) {
			x = wallX + 65;
		} else if (x + 65 > 800) {
			x = 800 - 65;
		}
		this.position = x;
		this.left = x - 65;
		this.active = true;
		this.progress = 0.0d;
	}

	public double getMaxProgress() {
		return this.maxProgress;
	}

	public boolean isComplete() {
		return this.progress >= this.maxProgress;
	}

	public void tick() {
		if (this.active) {
			this.timer++;
			if (this.timer >= this.timerLimit) {
				this.timer = 0;
				this.active = false; // give up after a defined window
			}
		}
		if (this.progress < this.maxProgress) {
			this.progress++;
		}
	}

	public int getLevel() {
		// Example: progress 200 gives 0.333 and level 1, and progress 396 gives 0.66 and level 2.
		final double fraction = this.progress / this.maxProgress;
		if (fraction >= 1.0d) {
			return 3;
		} else if (fraction >= 0.66d) {
			return 2;
		} else if (fraction >= 0.33d) {
			return 1;
		} else {
			return 0;
		}
	}

	public boolean isActive() {
		return this.active;
	}

	public float getLeft() {
		return this.left;
	}

	public float getPosition() {
		return this.position;
	}

	public boolean isInRange(float pos) {
		return pos >= this.left && pos <= this.left + 130;
	}

}
