/*
 * update() clears the count and advance() raises it to at most 6; it is ready after six advances
 * since the last update.
 */
package uk.norratra.ninja.siege.enemy;

public class Countdown2 extends Unit2 {
	
	private int count;
	
	public Countdown2() {
		super();
		type = 7;
		x = 400f;
		y = 500f;
		z = 300f;
	}
	
	@Override
	public void update() {
		count = 0;
	}
	
	@Override
	public void advance() {
		if (count < 6) {
			count++;
		}
	}
	
	@Override
	public boolean isReady() {
		return count == 6;
	}

}
