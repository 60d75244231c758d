/*
 * Runs a hovering enemy that flies to a random point above the lane's base height, then hovers for
 * 50 frames firing a Dash at a unit every 6 frames. After that, respawn picks a new point and the
 * cycle repeats. After 720 frames, respawn sends it back up to y -200, and once that flight ends
 * above the screen it finishes. The side comes from the BattleManager tracker when it is active
 * and the cooldown has run out, or flips after a volley finds no target. getPhase offsets the
 * animation step by 4 for the right side.
 */
package uk.norratra.ninja.siege.enemy;

import java.util.Random;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.ProgressTrack;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Swarm extends Projectile {
	private float baseY, shrinkRate;
	private int shotTimer, step, age, cooldown, flightFrames;
	private boolean fromRight, attacking, retarget;
	private LoopTimer animator;
	private Random random;
	private BaseUnit target;
	public Swarm(float weight, BaseUnit unit) {
		super(weight, unit);
		super.type = 9;
		animator = new LoopTimer(1, 3, true); 
		random = new Random();
		super.size = StatTable.getInstance().lookup(ownerId, 2);
		super.startX = random.nextInt(750) + 50;
		super.startY = -200;
		super.x = startX;
		super.y = startY;
		shrinkRate = size * 0.01f;
		baseY = StatTable.getInstance().lookup(ownerId, 0);
		super.armed = true;
		super.duration = 720;
		respawn(); // designate spawn
		// This is set after respawn, so the first flight always takes 40 frames whatever respawn
		// chose.
		flightFrames = 40; // flight frames to target
	}
	public void respawn() {
		// A breached wall aims at 300 to 499; otherwise 200 + lCentre up to 599.
		if (BattleManager.getInstance().getPower().isBreached()) 
			targetX = 300 + random.nextInt(200);
		else {
			float lCentre = StatTable.getInstance().lookup(ownerId, 1);
			targetX = 200 + lCentre + random.nextInt((int)(400 - lCentre));
		}
		// Past the 720-frame lifetime, the next flight leaves upward. Otherwise it hovers 1.5
		// sizes plus up to 20 above baseY and takes 20 to 29 frames to get there.
		if (frame >= duration) {
			targetY = -200;
			flightFrames = 40;
		} else {
			targetY = (float)(baseY - (size * 1.5f) - (Math.random() * 20));
			flightFrames = random.nextInt(10) + 20;
		}
		step = 0;
		shotTimer = 0;
		attacking = false;
		age = 0;
		// tracker selects
		ProgressTrack track = BattleManager.getInstance().getTracker();
		// cooldown holds the tracker's max progress and counts down each update, so the tracker
		// decides the side at most once per that many frames.
		if (track.isActive() && cooldown == 0) {
			fromRight = track.getPosition() < targetX;
			cooldown = (int)track.getMaxProgress();
		} else if (retarget) {
			fromRight = !fromRight;
			retarget = false;
		}
	}
	@Override
	public void update() {
		if (detonated) {
			size -= shrinkRate;
			if (size < 1) {
				size = 1;
				finished = true;
			}
		} else {
			if (!attacking) {
				y = startY + (((targetY - startY) / flightFrames) * step);
				x = startX + (((targetX - startX) / flightFrames) * step);
				if (step == flightFrames) {
					// stop when hovered to target, if out of lives and off screen destroy:
					if (frame >= duration && y <= 0) finished = true;
					else {
						attacking = true;
						// The hover point becomes the new start, so the next respawn flight begins
						// from here.
						startY = y;
						startX = x;
					}
				}
				step ++;
			} else {
				age ++;
				shotTimer ++;
				if (shotTimer >= 6) {
					// fire at a target every 6 frames:
					if (target == null) target = BattleManager.getInstance().getTargetOf(ownerId, x, fromRight);
					if (target != null) {
						if (fromRight) {
							if (target.getPosX() <= x && target.isOnScreen()) {
								BattleManager.getInstance().getEffectLane(target.getTypeIndex()).
									add(0, new Dash(target.getTypeIndex(), power, target, 
											x + (size * 0.0078125f), y + (size * 0.44925f)));
							} else target = null;
						} else if (target.getPosX() >= x && target.isOnScreen()) {
							BattleManager.getInstance().getEffectLane(target.getTypeIndex()).
							add(0, new Dash(target.getTypeIndex(), power, target, x + (size * -0.0078125f), y + (size * 0.44925f)));
						} else target = null;
						retarget = false;
					} else retarget = true;
					shotTimer = 0;
				}
				if (age >= 50) respawn();
			}
			if (cooldown > 0) cooldown --;
			frame ++;
			animator.advance();
		}
	}
	@Override
	public int getPhase() {
		if (!fromRight) return animator.getStep();
		else return animator.getStep() + 4;
	}
}
