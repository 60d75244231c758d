package uk.norratra.ninja.siege.enemy;

public class Unit {
	protected int kind;
	protected float targetX;
	protected float targetY;
	protected float currentX;
	protected boolean done;
	protected boolean active;
	protected float health;
	protected int slot;
	protected int id;

	/**
	 * The lane argument is stored in id and the timer in slot. Subclasses read them back under
	 * those names.
	 */
	public Unit(int lane, int timer) {
		slot = timer;
		id = lane;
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

	public float getHealth() {
		return health;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Base units report no cooldown. Burster overrides this.
	 */
	public int getCooldown() {
		return 0;
	}

	public void update() {

	}
}
