/*
 * Scripts a unit of stat type 1 through five phases: a rise and fall in place, an arc from x 50 to
 * 300 with a spinning offset, a slide right to x 400, a short hold, and a final descent while
 * health climbs to 512. Each update runs one step of the current phase and then advances that
 * phase's LoopTimer, which getFrame reads outside phase 1.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;

public class Attack {
	
	private float x;
	private float baseY;
	private float targetX;
	private float targetY;
	private int ticks;
	private boolean finished;
	private boolean moving;
	private float offset;
	private float step;
	private int phase;
	private int phaseTicks;
	private int hold;
	private int passes;
	private int frameTicks;
	
	/**
	 * Must stay above the initializers below, which read the stat table with it.
	 */
	private int typeIndex = 1;
	
	private float currentY = StatTable.getInstance().lookup(typeIndex, 0);
	private int health = StatTable.getInstance().lookup(typeIndex, 2);
	private float currentX = StatTable.getInstance().lookup(typeIndex, 1) - health / 1.5f;
	private float velocity = StatTable.getInstance().lookup(typeIndex, 4) + 10;
	private int durationTicks = 80;
	private float speedStep = velocity / durationTicks;
	
	private LoopTimer[] stages = new LoopTimer[5];
	
	public Attack() {
		stages[0] = new LoopTimer(0, 0, false);
		stages[1] = new LoopTimer(5, 4, false);
		stages[2] = new LoopTimer(0, 0, false);
		stages[3] = new LoopTimer(0, 0, false);
		stages[4] = new LoopTimer(5, 8, true);
	}
	
	public void update() {
		frameTicks++;
		if (frameTicks > 0) {
			frameTicks = 0;
			if (phase == 0) {
				if (ticks < durationTicks/2) {
					// Rises for the first 40 ticks, waits 20, then falls at twice the rate until
					// tick 80.
					currentY -= speedStep;
				} else {
					if (phaseTicks < 20) {
						phaseTicks++;
					} else {
						currentY += speedStep * 2;
					}
				}
				if (ticks >= durationTicks) {
					x = 50f;
					// baseY holds stat 0.
					baseY = StatTable.getInstance().lookup(typeIndex, 0);
					currentX = x;
					currentY = baseY;
					targetX = 300f;
					targetY = baseY;
					durationTicks = 60;
					velocity = (targetY - currentX / targetX) * 2;
					step = velocity / durationTicks;
					moving = true;
					phase = 1;
					ticks = 0;
				}
				ticks++;
			} else if (phase == 1) {
				targetY = baseY - velocity;
				velocity -= step;
				currentY = baseY + (targetY - baseY) / durationTicks * ticks;
				currentX = x + (targetX - x) / durationTicks * ticks;
				offset += 12f;
				if (ticks < durationTicks) {
				} else {
					moving = false;
				}
				// ticks is not reset here, so passes grows on each update after arrival; the third
				// such update moves to phase 2.
				if (ticks >= durationTicks) {
					currentY = baseY;
					passes++;
					moving = false;
					if (passes > 2) {
						phase = 2;
					}
				} else {
					ticks++;
				}
			} else if (phase == 2) {
				currentX += 4f;
				if (currentX >= 400f) {
					phase = 3;
				}
			} else if (phase == 3) {
				hold++;
				if (hold > 4) {
					phase = 4;
				}
			} else if (phase == 4) {
				currentY += 1.25f;
				// Compound assignment to an int truncates, so health rises by 2 per update.
				health += 2.5f;
				if (health > 512) {
					health = 512;
					finished = true;
				}
			}
			stages[phase].advance();
		}
	}
	
	public float getX() {
		return currentX;
	}
	
	public float getY() {
		return currentY;
	}
	
	public int getFrame() {
		if (phase == 1) {
			// Frame 0 for ticks 0 to 4, 1 up to 53, 2 until the 60-tick flight ends, and 3 after
			// that.
			if (ticks < 5) {
				return 0;
			} else if (ticks < 54) {
				return 1;
			} else if (ticks < durationTicks) {
				return 2;
			} else {
				return 3;
			}
		} else {
			return stages[phase].getStep();
		}
	}
	
	public int getHealth() {
		return health;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public float getOffset() {
		return offset;
	}
	
	public boolean isMoving() {
		return moving;
	}
	
	public int getPhase() {
		return phase;
	}
	
}
