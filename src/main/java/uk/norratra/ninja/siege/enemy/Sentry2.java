/*
 * Wraps a LoopTimer that starts skipped to its end: update resets it, advance steps it, and
 * getValue reports its step.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.LoopTimer;

public class Sentry2 extends Unit2 {
	private LoopTimer timer;
	public Sentry2() {
		super.type = 1;
		super.x = 400;
		super.y = 480;
		super.z = 320;
		timer = new LoopTimer(4, 3, false);
		timer.skipToEnd();
	}
	@Override
	public void update() {
		timer.reset();
	}
	@Override
	public void advance() {
		timer.advance();
	}
	@Override
	public int getValue() {
		return timer.getStep();
	}
}
