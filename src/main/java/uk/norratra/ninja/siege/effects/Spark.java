/*
 * Stays still for 60 updates, then each update lowers alpha by 0.04 and grows size by 4, dying
 * after about 25 such updates.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Spark extends Entity {
	
	private int counter;
	
	public Spark(int layer, float x) {
		super(layer, x, 0);
		
		this.type = 16;
		
		this.size = StatTable.getInstance().lookup(layer, 2) * 0.75f;
		this.y = StatTable.getInstance().lookup(layer, 0) + (this.size * 0.525f);
		
		this.visible = true;
		this.alpha = 1;
	}
	
	@Override
	public void update() {
		counter++;
		
		if (counter > 60) {
			alpha -= 0.04f;
			size += 4;
			
			if (alpha <= 0) {
				dead = true;
			}
		}
	}
}
