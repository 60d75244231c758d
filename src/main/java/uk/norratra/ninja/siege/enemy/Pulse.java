/*
 * A Pulse built with layer true creates a second Pulse as parent and forwards each update and
 * advance to it. update zeroes both counters and moves phase randomly within 0..2. isReady then
 * needs three advances, and getValue returns phase + 1 only until the second advance, then 0.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.SoundManager;

public class Pulse extends Unit2 {
	private int hitCount, phase, tick, cooldown = 2;
	public Pulse(boolean layer) {
		super.type = 5;
		if (layer) {
			super.x = 340;
			super.parent = new Pulse(false);
		} else super.x = 460;
		super.done = layer;
		super.y = 500;
		super.z = 400;
	}
	@Override
	public void update() {
		cooldown = 0; hitCount = 0;
		active = tick != 0;
		tick ++;
		if (tick > 2) tick = 0;
		if (done) SoundManager.getInstance().playUziFire(0.14f);
		if (Math.random() >= 0.5) phase ++;
		else phase --;
		if (phase > 2) phase = 0;
		else if (phase < 0) phase = 2;
		if (done) parent.update();
	}
	@Override
	public void advance() {
		hitCount ++;
		cooldown ++;
		if (done) parent.advance();
	}
	@Override
	public boolean isReady() {
		return hitCount >= 3;
	}
	@Override
	public int getValue() {
		if (cooldown > 1) return 0;
		return phase + 1;
	}
}
