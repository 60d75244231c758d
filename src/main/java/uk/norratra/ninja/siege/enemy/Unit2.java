/*
 * Base for the enemy sequence objects, holding type, position and scale. Its update() and
 * advance() do nothing, getValue() returns 0 and isReady() returns true, and subclasses override
 * these.
 */
package uk.norratra.ninja.siege.enemy;

public class Unit2 {
	
	protected int type;
	protected float x;
	protected float y;
	protected float z;
	/**
	 * Set only through setScale.
	 */
	protected double scale;
	protected boolean done;
	protected Unit2 parent;
	protected boolean active;
	
	public Unit2() {
		
	}
	
	public void update() {
		
	}
	
	public void advance() {
		
	}
	
	public int getValue() {
		return 0;
	}
	
	public boolean isReady() {
		return true;
	}
	
	public int getType() {
		return type;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getZ() {
		return z;
	}
	
	public double getScale() {
		return scale;
	}
	
	public void setScale(double scale) {
		this.scale = scale;
	}
	
	public boolean isDone() {
		return done;
	}
	
	public Unit2 getParent() {
		return parent;
	}
	
	public boolean isActive() {
		return active;
	}
	
}
