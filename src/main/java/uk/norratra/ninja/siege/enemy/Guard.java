/*
 * Sets up a Unit2 with type 9 at fixed x 400, y 510 and z 300.
 */
package uk.norratra.ninja.siege.enemy;

public class Guard extends Unit2 {
	public Guard() {
		type = 9;
		x = 400F;
		y = 510F;
		z = 300F;
	}
}
