/*
 * Enemy unit that walks left to a randomised stop point and then fires Darts while Power is not
 * breached. Its state field picks the branch run on each update: 0 walks, 1 attacks and 2 is dead.
 * On death it drops one Rocket and sets finished after 100 more ticks. Hits taken outside state 1
 * are halved. Health, damage and dropAmount grow by 2% per stage from stage 49 on.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.enemy.Dart;

public class Archer3 extends BaseUnit {
	private int shots;
	
	public Archer3(int x, int lane) {
		super(x, lane);
		
		// The length is scaled first and truncated, so 100 becomes 120. posY and the hitbox
		// getters below use the scaled value.
		length = (int) (length * 1.2f);
		
		cooldown = 28;
		moveStep = 1.5f;
		
		health = 350;
		damage = 30;
		
		dropAmount = 8;
		
		int level = Game.getInstance().getProgress().getStage();
		
		// Stage 59 gives power 10, so health is 350 + 70 = 420, damage is 30 + 6 = 36 and
		// dropAmount is 8 + 1.6, truncated to 9.
		if (level >= 49) {
			float power = (float) (level - 49);
			
			health = health + (health * power * 0.02f);
			damage = damage + (damage * power * 0.02f);
			
			dropAmount = (int) (dropAmount + (dropAmount * power * 0.02f));
		}
		
		targets = new LoopTimer[5];
		
		targets[0] = new LoopTimer(0, 0, true); //IDLE - 0
		targets[1] = new LoopTimer(5, 5, false); //ATTACK - 1
		targets[2] = new LoopTimer(0, 0, false); //DYING - 2
		
		// This raises the stop point by 300 to 500, so the unit halts well before the table's stop
		// point.
		stopX = (float) (stopX + ((Math.random() * 200f) + 300));
		// This runs after the length is scaled, so the shift is 6% of the larger length.
		posY = posY + (length * 0.06f);
		
		hidden = true;
	}
	
	@Override
	public void update() {
		if (retreating) {
			tickDeath();
		} else {
			if (state == 2) {
				if (!exploded) {
					exploded = true;

					BattleManager.getInstance().getDropLane(typeIndex).add(0, new Rocket(typeIndex, posX, posY, length));
				}
				
				idleTicks++;
				
				if (idleTicks > 100) {
					finished = true;
				}
			}
			
			if (state == 0) {
				maybeFire();
				
				if (posX > stopX || BattleManager.getInstance().getPower().isBreached()) { //move forward until at the target
					posX = posX - moveStep;
				} else {
					if (!BattleManager.getInstance().getPower().isBreached()) {
						state = 1;
					}
				}
			}

			if (state == 1) {
				// If Power is breached during the attack, the unit goes back to state 0 and walks
				// on.
				if (BattleManager.getInstance().getPower().isBreached()) {
					state = 0;
				} else {
					// The count starts only once the attack timer reports finished. On the 15th
					// such update a Dart is added, and both the timer and the count restart.
					if (targets[1].isFinished()) {
						shots++;
						
						if (shots >= 15) {
							BattleManager.getInstance().getShotLane(typeIndex).add(new Dart(damage, typeIndex, posX, posY - (length * 0.05f)));
							
							targets[1].reset();
							
							shots = 0;
						}
					}
				}
			}
			
			// This advances the timer of the state reached this tick, so a switch to state 1
			// starts that timer at once.
			targets[state].advance();
		}
		
		if (attacking) {
			weapons[activeLane].advance();
			
			if (weapons[activeLane].isFinished()) {
				attacking = false;
			}
		}
	}
	
	@Override
	public boolean takeHit(float amount, boolean attackFlying, int activeLane) {
		if (state == 2) {
			return false;
		} else {
			if (state != 1) {
				// While walking, a hit of 40 costs only 20 health.
				amount = amount / 2;
			}
			
			health = health - amount;
			
			if (attackFlying) {
				// The activeLane parameter is shadowed and not read here, so weapon 0 is always
				// the one used.
				this.activeLane = 0;
				
				weapons[0].reset();
				
				attacking = true;
			}
			
			checkDeath();
			
			return true;
		}
	}
	
	@Override
	public float getCenterX() {
		return posX + (length * 0.05f);
	}
	
	@Override
	public float getWidth() {
		return length * 0.8f;
	}
	
	@Override
	public int getFrame() {
		return targets[state].getStep();
	}
	
	@Override
	public void startDeath() {
		// The dying guard makes any repeat call do nothing. With length 120, healthPool is 120 and
		// decayRate is 1.2.
		if (!dying) {
			dying = true;
			retreating = true;
			
			pulse = 0;
			fadeTimer = 0;
			
			healthPool = length;
			decayRate = healthPool * 0.01f;
			
			state = 0;
		}
	}
	
	@Override
	public int getActiveLane() {
		return 3;
	}
}
