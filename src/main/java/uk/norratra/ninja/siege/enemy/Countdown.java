/*
 * advance counts frame up to 5, isReady reports reaching 5, and update resets frame to 0.
 */
package uk.norratra.ninja.siege.enemy;

public class Countdown extends Unit2 {
	public int frame;

	public Countdown() {
		type = 4;
		x = 400F;
		y = 530F;
		z = 380F;
	}

	public void update() {
		frame = 0;
	}

	public void advance() {
		if (frame < 5)
			frame++;
	}

	public boolean isReady() {
		return frame == 5;
	}
}
