/*
 * Base state and getters for projectiles: position, target, size, a frame counter against a
 * duration, and flags for visible, armed, detonated, exploded and finished. Subclasses move it in
 * update(); detonate() only takes effect once armed, and only once.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.units.BaseUnit;

public class Projectile {

	protected int type;
	
	protected float startX;
	protected float startY;
	protected float x;
	protected float y;
	protected float targetX;
	protected float targetY;
	protected float size;
	
	protected int frame;
	protected int duration;
	protected boolean finished;
	protected float angle;
	protected float speed;
		
	protected boolean visible;
	protected boolean armed;
	protected boolean detonated;
	protected int timer;
	protected boolean exploded;
	
	protected float power;
	
	protected BaseUnit owner;
	/**
	 * The owner's type index, cached at construction; subclasses use it both as the stat-table row
	 * and as the lane.
	 */
	protected int ownerId;
	
	public Projectile(float power, BaseUnit owner) {
		this.power = power;
		this.owner = owner;
		this.ownerId = owner.getTypeIndex();
	}
	
	/**
	 * Leaves owner and ownerId unset, so subclasses that read owner need the other constructor.
	 */
	public Projectile(float power) {
		this.power = power;
	}

	public void update () { }

	public int getType() {
		return type;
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

	public boolean isFinished() {
		return finished;
	}
	
	public float getAngle() {
		return angle;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isArmed() {
		return armed;
	}

	public void detonate() {
		if (!detonated) {
			if (armed) {
				exploded = true;
				detonated = true;
				timer = 0;
			}
		}
	}
	
	public boolean isDetonated() {
		return detonated;
	}
	
	public float getScale() {
		return size;
	}
	
	public float getWidth() {
		return size;
	}
	
	public int getPhase() {
		return 0;
	}
	
}
