/*
 * Effect placed from lookup(layer, 0) that lowers y by one per update; after 30 updates it loses
 * 0.02 alpha per update, dying roughly 50 updates later.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Dart extends Entity {
	
	private int counter;
	
	public Dart(int layer, float x) {
		super(layer, x, 0);
		
		this.type = 17;
		
		this.size = StatTable.getInstance().lookup(layer, 2) * 0.4f;
		this.y = StatTable.getInstance().lookup(layer, 0) + (this.size * 0.8f);
		
		this.visible = true;
		this.alpha = 1;
	}
	
	@Override
	public void update() {
		counter++;
		
		y--;
		
		if (counter > 30) {
			alpha -= 0.02f;
			
			if (alpha <= 0) {
				dead = true;
			}
		}
	}
}
