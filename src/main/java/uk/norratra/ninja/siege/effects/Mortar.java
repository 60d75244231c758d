/*
 * Effect that grows from size 1 toward lookup(layer, 2) by 4% of that target per update, keeping y
 * half its size above baseY. It then fades over its last updates and dies when counter reaches
 * lifetime.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Mortar extends Entity {
	
	private int counter, frameIndex;
	private boolean settled;
	
	private float targetSize, growStep, baseY, startSize;
	private int lifetime;
	
	public Mortar(int layer, float x, int frameIndex, int lifetime) {
		super(layer, x, 0);
		
		this.frameIndex = frameIndex;
		
		this.type = 10;
		
		this.targetSize = StatTable.getInstance().lookup(layer, 2);
		this.baseY = StatTable.getInstance().lookup(layer, 0) + (0.52f * targetSize);
		this.y = baseY;
		this.startSize = 1;
		this.growStep = 0.04f * targetSize;
		this.size = startSize;
		
		this.lifetime = lifetime;
		
		alpha = 1;
	}
	
	@Override
	public void update() {
		if (!settled) {
			size += growStep;
			
			if (size > targetSize) {
				size = targetSize;
				settled = true;
			}
			
			y = baseY - (size / 2f);
		}
		
		counter++;
		
		// visible is only switched on here, so the effect stays hidden until the fade starts; for
		// lifetime 100 that is from update 76, giving 25 drops of 0.04.
		if (counter >= lifetime - 24) {
			if (!visible) {
				visible = true;
			}
			
			alpha -= 0.04f;
		}
		
		if (counter >= lifetime) {
			dead = true;
		}
	}
	
	@Override
	public int getFrame() {
		return frameIndex;
	}
}
