/*
 * Sets up a Unit2 with type 2 at fixed x 400, y 600 and z 512.
 */
package uk.norratra.ninja.siege.enemy;

public class Bastion extends Unit2 {
	public Bastion() {
		type = 2;
		x = 400F;
		y = 600F;
		z = 512F;
	}
}
