/*
 * Holds the shared state of a missile with do-nothing defaults. getShots reports 0, and update,
 * start, setup and spawn do nothing unless a subclass overrides them, as Regenerator does for
 * update and setup.
 */
package uk.norratra.ninja.siege.enemy;

public class Missile {
	protected int kind;
	protected double angle;
	protected float posX;
	protected float posY;
	protected float currentX;
	protected float currentY;
	protected float targetX;
	protected float targetY;
	protected float health;
	protected boolean visible;
	protected int age;
	protected boolean finished;
	protected int stage;

	public int getKind() {
		return kind;
	}

	public float getCurrentX() {
		return currentX;
	}

	public float getCurrentY() {
		return currentY;
	}

	public int getShots() {
		return 0;
	}

	public float getHealth() {
		return health;
	}

	public double getAngle() {
		return angle;
	}

	public boolean isFinished() {
		return finished;
	}

	public void update() {
		return;
	}

	public void start(int value, float x) {
	}

	public void setup(float x, int id) {
	}

	public void spawn(int value, float y) {
	}
}
