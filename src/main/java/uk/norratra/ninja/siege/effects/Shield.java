/*
 * Plays a sound on creation, then grows size by one per update from 30 up to levelHeight. After
 * that it shrinks by one per update until 0, when it dies.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.SoundManager;

public class Shield extends Entity {
	
	private int counter;
	private float targetHeight;
	private boolean retracting;
	
	public Shield(int layer, float x, float y, float levelHeight) {
		super(layer, x, y);
		
		this.type = 15;
		
		this.targetHeight = levelHeight;
		this.flying = true;
		this.size = 30;
		
		SoundManager.getInstance().playSmartPistolFire();
	}
	
	@Override
	public void update() {
		delay -= 10;
		
		if (!retracting) {
			size++;
			
			// If levelHeight is 30 or less, the first update clamps size to it and starts
			// retracting.
			if (size >= targetHeight) {
				size = targetHeight;
				retracting = true;
			}
		} else {
			if (counter < 0) {
				counter++;
			} else {
				size--;
				
				if (size <= 0) {
					size = 0;
					dead = true;
				}
			}
		}
	}
}
