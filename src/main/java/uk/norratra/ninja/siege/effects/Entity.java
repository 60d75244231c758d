/*
 * Base for the timed effects: it holds position, layer, size, alpha and flags, which subclasses
 * set up and change in update, left empty here. Width and height both report size, and getFrame
 * defaults to 0.
 */
package uk.norratra.ninja.siege.effects;

public class Entity {
	
	protected float x, y, size, alpha;
	protected int layer, type, phase;
	
	protected boolean paused, dead, flying, visible;
	
	/**
	 * Among these effects only Shield changes delay, lowering it by 10 each update.
	 */
	protected double delay;
	
	public Entity(int layer, float x, float y) {
		this.layer = layer;
		this.x = x;
		this.y = y;
	}
	
	public int getType() { return type; }
	public float getX() { return x; }
	public float getY() { return y; }
	public float getSize() { return size; }
	public boolean isDead() { return dead; }
	public double getDelay() { return delay; }
	public boolean isFlying() { return flying; }
	public int getPhase() { return phase; }
	public boolean isVisible() { return visible; }
	public float getAlpha() { return alpha; }
	
	public void setPaused(boolean paused) { this.paused = paused; }
	public void setX(float val) { this.x = val; }
	public void setLayer(int val) { this.layer = val; }
	
	public float getWidth() { return size; }
	public float getHeight() { return size; }
	
	public void update() {}
	
	public int getFrame() { return 0; }
}
