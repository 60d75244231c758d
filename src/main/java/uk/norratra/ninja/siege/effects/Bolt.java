/*
 * Short effect showing a fixed frame index; update counts calls and marks it dead on the fifth,
 * when counter first exceeds limit 4.
 */
package uk.norratra.ninja.siege.effects;

public class Bolt extends Entity {
	
	private int counter;
	private int limit;
	private int frameIndex;
	
	public Bolt(int layer, float x, float y, float size, int frameIndex) {
		super(layer, x, y);
		
		this.limit = 4;
		
		this.type = 4;
		
		this.frameIndex = frameIndex;
		this.size = size;
	}
	
	@Override
	public void update() {
		counter++;
		
		if (counter > limit) {
			dead = true;
		}
	}
	
	@Override
	public int getFrame() {
		return frameIndex;
	}
}
