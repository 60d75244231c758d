/*
 * Effect sized at half of lookup(layer, 2) that lowers y by one per update and, after 10 updates,
 * loses 0.02 alpha per update until it dies.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Shot extends Entity {
	
	private int counter;
	
	public Shot(int layer, float x, float y) {
		super(layer, x, y);
		
		this.type = 18;
		this.size = StatTable.getInstance().lookup(layer, 2) * 0.5f;
		
		this.visible = true;
		this.alpha = 1;
	}
	
	@Override
	public void update() {
		counter++;
		
		y--;
		
		if (counter > 10) {
			alpha -= 0.02f;
			
			if (alpha <= 0) {
				dead = true;
			}
		}
	}
}
