/*
 * Wraps a LoopTimer built as (3, 4, false) and skipped to its end at construction. update() resets
 * it, advance() steps it, and isReady and getValue report its finished state and step.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.LoopTimer;

public class Sequencer extends Unit2 {

	private LoopTimer ticker;
	
	public Sequencer() {
		super();
		type = 0;
		x = 400f;
		y = 480f;
		z = 256f;
		ticker = new LoopTimer(3, 4, false);
		ticker.skipToEnd();
	}
	
	@Override
	public void update() {
		ticker.reset();
	}
	
	@Override
	public void advance() {
		ticker.advance();
	}
	
	@Override
	public boolean isReady() {
		return ticker.isFinished();
	}
	
	@Override
	public int getValue() {
		return ticker.getStep();
	}
	
}
