/*
 * Counts ticks into animation steps: each advance adds a tick, and every ticksPerStep ticks the
 * step moves on. When the last step is passed, the step wraps to 0 if the timer loops and
 * otherwise holds on the last step.
 */
package uk.norratra.ninja.siege.audio;

public class LoopTimer {

	private int ticksPerStep;
	private int stepCount;
	private boolean loops;
	private int tick;
	private int step;

	public LoopTimer(int ticksPerStep, int stepCount, boolean loops) {
		this.ticksPerStep = ticksPerStep;
		this.stepCount = stepCount;
		this.loops = loops;
		this.tick = 0;
		this.step = 0;
	}

	public void advance() {
		if (this.stepCount > 0) {
			this.tick++;
			if (this.tick >= this.ticksPerStep) {
				this.step++;
				this.tick = 0;
				if (this.step >= this.stepCount) {
					if (this.loops) {
						this.step = 0;
					} else {
						this.step = this.stepCount - 1;
					}
				}
			}
		}
	}

	public int getStep() {
		return this.step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getTick() {
		return this.tick;
	}

	public void reset() {
		this.step = 0;
		this.tick = 0;
	}

	public void skipToEnd() {
		this.step = this.stepCount - 1;
		this.tick = this.ticksPerStep - 1;
	}

	/**
	 * True only on the last tick of the last step. A held non-looping timer passes through that
	 * tick once in every ticksPerStep calls.
	 */
	public boolean isFinished() {
		return this.step == this.stepCount - 1 && this.tick == this.ticksPerStep - 1;
	}
}
