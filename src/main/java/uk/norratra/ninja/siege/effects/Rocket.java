/*
 * Plays a sound on creation, then lives until its LoopTimer finishes, exposing the timer's step as
 * its frame.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Rocket extends Entity {
	
	private LoopTimer animation;
	
	public Rocket(int layer, float x, float y, float size) {
		super(layer, x, y);
		
		this.type = 1;
		
		this.size = size;
		this.animation = new LoopTimer(3, 5, false);
		
		// The argument falls as size grows: size 128 gives 1.0 and size 256 gives 0.875.
		SoundManager.getInstance().playExplosion(0.75f + (128f / size / 4f));
	}
	
	@Override
	public void update() {
		if (animation.isFinished()) {
			dead = true;
		}
		
		animation.advance();
	}
	
	@Override
	public int getFrame() {
		return animation.getStep();
	}
}
