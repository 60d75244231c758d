/*
 * Damages the lane at targetX every eleventh update, with a reach of currentX * 0.65. Once its
 * LoopTimer finishes, the unit stays enraged. It then moves targetX right by 5 per update until
 * reaching 1000 ends it, and getFrame adds 3 to the timer step.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Burster extends Unit {
	private boolean enraged;
	private int cooldown;
	private LoopTimer burst;

	public Burster(int lane, int damage) {
		super(lane, damage);
		// Starting at 10 lets the first update push the count past 10, so damage lands at once.
		cooldown = 10;
		kind = 0;
		currentX = StatTable.getInstance().lookup(lane, 2) * 1.5F;
		targetX = StatTable.getInstance().lookup(lane, 1)
				+ currentX * 0.32F;
		targetY = StatTable.getInstance().lookup(lane, 0)
				+ currentX * 0.295F;
		burst = new LoopTimer(2, 3, true);
		SoundManager.getInstance().playSawRev();
	}

	public void update() {
		if (enraged)
			targetX += 5F;
		if (burst.isFinished())
			enraged = true;
		if (targetX >= 1000F)
			done = true;
		burst.advance();
		cooldown++;
		if (cooldown > 10) {
			BattleManager.getInstance().damageLane(lane, targetX,
					currentX * 0.65F, damage, true, 1, false);
			cooldown = 0;
		}
	}

	public int getFrame() {
		if (!enraged)
			return burst.getStep();
		else
			return burst.getStep() + 3;
	}
}
