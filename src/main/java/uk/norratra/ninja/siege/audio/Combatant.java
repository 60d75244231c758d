package uk.norratra.ninja.siege.audio;

public class Combatant {

	protected float y, x, width, duration, gainPerStep;
	protected int type, frame, totalGain, pauseTicks;
	protected boolean finished;

	/**
	 * type must be 0 to 2, because each value is read from StatTable.
	 */
	public Combatant(int type, float duration) {
		this.y = StatTable.getInstance().lookup(type, 0);
		this.type = type;
		this.width = StatTable.getInstance().lookup(type, 2);
		this.x = StatTable.getInstance().lookup(type, 1) - this.width / 1.5f;
		this.totalGain = StatTable.getInstance().lookup(type, 4);
		this.duration = duration;
		this.gainPerStep = this.totalGain / duration;
	}

	/**
	 * y falls by gainPerStep for the first duration/2 frames, holds for 45 ticks, then rises
	 * at twice the rate while frame moves by 2. The rise takes about half as long as the fall.
	 */
	public void update() {
		if (this.frame < this.duration / 2f) {
			this.y -= this.gainPerStep;
			this.frame++;
		} else {
			if (this.pauseTicks < 45) {
				this.pauseTicks++;
			} else {
				this.y += this.gainPerStep * 2f;
				this.frame += 2;
			}
		}
		if (this.frame >= this.duration) {
			this.finished = true;
		}
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public float getWidth() {
		return this.width;
	}

	public boolean isFinished() {
		return this.finished;
	}
}
