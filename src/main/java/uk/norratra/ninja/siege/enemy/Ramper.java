/*
 * Grows currentX from peak / 4 toward peak over 15 updates, then lingers 25 more before finishing.
 * peak is twice the lane's column 2 value.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.StatTable;

public class Ramper extends Unit {
	private int tick;
	private int doneTicks;
	private float peak;
	private int rampTicks;
	private float startValue;

	public Ramper(int lane, float laneX) {
		super(lane, 0);
		kind = 1;
		targetX = laneX;
		peak = StatTable.getInstance().lookup(lane, 2) * 2;
		float baseY = StatTable.getInstance().lookup(lane, 0);
		targetY = baseY + peak * 0.2F;
		startValue = peak / 4F;
		currentX = startValue;
		rampTicks = 15;
	}

	public void update() {
		// grow linearly from startValue to peak, then linger before finishing
		if (tick < rampTicks)
			currentX = startValue
					+ (peak - startValue) / rampTicks * tick;
		// The ramp stops at tick 14, so currentX tops out 14/15 of the way: a peak of 40 gives 10
		// + 28 = 38.
		if (tick >= rampTicks) {
			doneTicks++;
			if (doneTicks >= 25)
				done = true;
		}
		tick++;
	}
}
