/*
 * Only the first two advance calls after update resets tick count as visible. During them, every
 * eleventh call moves lane up or down at random, wrapping within 0 to 3. getValue gives lane + 1
 * while visible and while the energy ratio exceeds 0.02, and 0 otherwise.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;

public class Drifter extends Unit2 {
	private boolean visible;
	private int tick;
	private int lane;
	private int laneTimer;

	public Drifter() {
		type = 3;
		x = 400F;
		y = 430F;
		z = 160F;
	}

	public void advance() {
		tick++;
		if (tick > 2) {
			visible = false;
		} else {
			visible = true;
			laneTimer++;
			if (laneTimer > 10) {
				if (Math.random() >= 0.5F)
					lane++;
				else
					lane--;
				if (lane > 3)
					lane = 0;
				else if (lane < 0)
					lane = 3;
				laneTimer = 0;
			}
		}
	}

	public int getValue() {
		float ratio = BattleManager.getInstance().getEnergyRatio();
		if (!visible || ratio <= 0.02D)
			return 0;
		else
			return lane + 1;
	}

	public double getScale() {
		return 0.0D;
	}

	public void update() {
		tick = 0;
	}
}
