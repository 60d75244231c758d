/*
 * Keeps the weapon 11 satellite's fixed spot (500, 60) and its 128 size, plus an angle that starts
 * at 0 and changes only through setAngle.
 */
package uk.norratra.ninja.siege.enemy;

/**
 * The satellite of weapon 11, above the field where the Barrage beam starts (500, 60). The beam
 * turns it toward its target through setAngle.
 */
public class Chronos {
	
	private float x;
	private float y;
	private float size;
	private double angle;
	
	public Chronos() {
		x = 500f;
		y = 60f;
		size = 128f;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getSize() {
		return size;
	}
	
	public double getAngle() {
		return angle;
	}
	
	public void setAngle(double angle) {
		this.angle = angle;
	}
	
}
