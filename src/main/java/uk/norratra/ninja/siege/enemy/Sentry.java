package uk.norratra.ninja.siege.enemy;

public class Sentry extends Unit2 {
	/**
	 * Only fixes placement: type 8 at (400, 520) with z 360.
	 */
	public Sentry() {
		type = 8;
		x = 400F;
		y = 520F;
		z = 360F;
	}
}
