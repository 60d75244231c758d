package uk.norratra.ninja.siege.enemy;

public class Unit {
	protected int kind;
	protected float targetX;
	protected float targetY;
	protected float currentX;
	protected boolean done;
	protected boolean active;
	protected float angle;
	protected int damage;
	protected int lane;

	/**
	 * Keeps the lane and the damage that subclasses deal there.
	 */
	public Unit(int lane, int damage) {
		this.damage = damage;
		this.lane = lane;
	}

	public int getKind() {
		return kind;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public float getCurrentX() {
		return currentX;
	}

	public float getCurrentXValue() {
		return currentX;
	}

	public boolean isDone() {
		return done;
	}

	public float getAngle() {
		return angle;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Base units report frame 0. Burster and Meteor override this.
	 */
	public int getFrame() {
		return 0;
	}

	public void update() {

	}
}
