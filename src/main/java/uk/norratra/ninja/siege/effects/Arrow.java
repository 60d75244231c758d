/*
 * Timed effect: update marks it dead once its LoopTimer reports finished, then advances the timer,
 * and getFrame returns the timer's current step.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.LoopTimer;

public class Arrow extends Entity {
	
	private LoopTimer sprite;
	
	public Arrow(int layer, float x, float y, float size) {
		super(layer, x, y);
		
		this.type = 6;
		
		this.size = size;
		
		this.sprite = new LoopTimer(4, 3, false);
	}
	
	@Override
	public void update() {
		if (sprite.isFinished()) {
			dead = true;
		}
		
		sprite.advance();
	}
	
	@Override
	public int getFrame() {
		return sprite.getStep();
	}
}
