/*
 * Lane effect that repeatedly calls damageLane at its x with the given power, passing a quarter of
 * its current size. It grows from 40% of its target size by 2% of the target per update. From
 * counter duration - 48 it shrinks by the same step until size 1, when it dies. Every third update
 * its frame steps randomly up or down, wrapping within 0 to 2.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Wave extends Entity {
	
	private int counter, tick, frame, duration, shootTimer;
	private boolean settled;
	
	private float targetSize, growStep, baseY, startSize;
	private float power;
	
	public Wave(int layer, float x, float y, float rate, float power, boolean separated, boolean startCautious) {
		super(layer, x, y);
		
		// Starting above 20 makes the first update hit the lane at once; after that hits repeat
		// every 21 updates.
		this.shootTimer = 30;
		
		this.type = 13;
		
		float laneStart = StatTable.getInstance().lookup(layer, 1);
		// Unless the wall is breached, x is raised to at least lookup(layer, 1).
		if ((this.x < laneStart) && (!BattleManager.getInstance().getPower().isBreached())) {
			this.x = laneStart;
		}
		
		this.targetSize = StatTable.getInstance().lookup(layer, 2);
		
		// Without startCautious the target is 1.5 times larger and duration is 240 instead of 200.
		if (!startCautious) {
			targetSize *= 1.5f;
			
			this.baseY = StatTable.getInstance().lookup(layer, 0) + (targetSize * 0.34f);
			this.duration = 240;
		} else {
			this.baseY = StatTable.getInstance().lookup(layer, 0) + 4 + (targetSize * 0.45f);
			this.duration = 200;
		}
		
		this.y = baseY;
		this.startSize = targetSize * 0.4f;
		this.growStep = 0.02f * targetSize;
		this.size = startSize;
		
		this.power = power;
		
		SoundManager.getInstance().playFlameRoar();
	}
	
	@Override
	public void update() {
		tick++;
		
		if (tick > 2) {
			if (Math.random() >= 0.5) {
				frame++;
			} else {
				frame--;
			}
			
			if (frame > 2) {
				frame = 0;
			} else if (frame < 0) {
				frame = 2;
			}
			
			tick = 0;
		}
		
		shootTimer++;
		
		if (shootTimer > 20) {
			BattleManager.getInstance().damageLane(layer, x, size / 4f, power, false, 0, false);
			shootTimer = 0;
		}
		
		if (!settled) {
			size += growStep;
			
			if (size > targetSize) {
				size = targetSize;
				settled = true;
			}
			
			y = baseY - (size / 4f);
		}
		
		// counter is checked before it is incremented, so for duration 240 shrinking starts on
		// update 193 and takes about 50 more updates from full size.
		if (counter >= duration - 48) {
			size -= growStep;
			
			y = baseY - (size / 4f);
			
			if (size <= 1) {
				size = 1;
				dead = true;
			}
		}
		
		counter++;
	}
	
	@Override
	public int getFrame() {
		return frame;
	}
}
