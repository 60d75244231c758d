/*
 * A meteor that falls in 35 equal steps from a random point above and left of its landing spot. It
 * then adds a Missile to the front of its lane's drop list and damages that lane within size of
 * the impact. A random walk from 0 to 2 on every second update supplies the drawing frame.
 */
package uk.norratra.ninja.siege.enemy;

import java.util.Random;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;

public class Meteor extends Unit {
	
	private int dir;
	private int tick;
	private int step;
	private Random random;
	
	private float size;
	private float span;
	private float startY;
	private float endY;
	private float endX;
	private float startX;
	private int steps;
	
	public Meteor(int index, int damage) {
		super(index, damage);
		this.kind = 2;
		random = new Random();
		size = StatTable.getInstance().lookup(index, 2);
		span = size*4f;
		// A negative y between -span and -(span + 199).
		startY = (random.nextInt(200) + span) * -1f;
		endY = StatTable.getInstance().lookup(index, 0) + size * 0.2f;
		// With the wall breached, endX can be anywhere from 0 to 799. Otherwise the stat x must be
		// under 800, because nextInt needs a positive bound.
		if (BattleManager.getInstance().getPower().isBreached()) {
			endX = random.nextInt(800);
		} else {
			float min = StatTable.getInstance().lookup(index, 1);
			endX = min + random.nextInt((int)(800 - min));
		}
		// Starts 400 to 599 left of the landing x, so the fall always runs toward increasing x.
		startX = (random.nextInt(200) + 400) * -1f + endX;
		// dx is always positive, so the angle lies between 0 and 180 degrees.
		double angle = Math.atan2(endX - startX, startY - endY);
		active = true;
		// The fall angle in degrees.
		this.angle = (float)Math.toDegrees(angle);
		steps = 35;
		SoundManager.getInstance().playMeteorWhoosh();
	}
	
	@Override
	public void update() {
		tick++;
		if (tick > 1) {
			if (Math.random() >= 0.5f) {
				dir++;
			} else {
				dir--;
			}
			if (dir > 2) {
				dir = 0;
			} else if (dir < 0) {
				dir = 2;
			}
			tick = 0;
		}
		float dx = endX - startX;
		targetX = startX + dx / steps * step;
		targetY = startY + (endY - startY) / steps * step;
		// step starts at 0, so impact comes on the 36th update.
		if (step == steps) {
			BattleManager.getInstance().getDropLane(lane).add(0, new Missile(lane, targetX, targetY - 0.2f * size, size * 2f));
			BattleManager.getInstance().damageLane(lane, targetX, size, damage, true, 1, false);
			done = true;
		}
		this.step++;
	}
	
	@Override
	public int getFrame() {
		return dir;
	}
	
	/**
	 * Returns the meteor's size.
	 */
	@Override
	public float getCurrentX() {
		return size;
	}
	
	@Override
	public float getCurrentXValue() {
		return span;
	}
	
}
