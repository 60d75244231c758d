/*
 * Enemy that drops into its lane before acting. In state 4 it moves 10 down and 10 left each tick
 * until posY reaches landingY, then waits 10 ticks before walking. While falling it is off screen
 * and ignores hits. Once down it walks to stopX and hits Power once per attack-timer loop. Each
 * accepted hit puts it into state 3 for about 20 ticks. Its hitbox getters narrow the box when
 * activeLane is 0. Death sets state 3 with half of length as healthPool.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Catapult3 extends BaseUnit {
	private boolean landed;
	private int landedTicks;
	private float landingY;
	
	public Catapult3(int x, int lane) {
		super(x, lane);
		
		// The doubled length feeds the hitbox, the on-screen check and healthPool, so length 100
		// becomes 200.
		length = 2 * length;
		
		// The spawn posY is kept as landingY. posY then starts 450 below it and climbs 10 per tick,
		// so the drop-in takes 45 ticks and moves posX 450 in that time.
		landingY = posY;
		
		posY = posY - 450;
		
		cooldown = 11;
		moveStep = 2;
		dropAmount = 16;
		
		int level = Game.getInstance().getProgress().getStage();
		
		if (level >= 49) {
			float power = (float) (level - 49);
			
			health = 550;
			damage = 20;
			
			health = health + (health * power * 0.02f);
			damage = damage + (damage * power * 0.02f);
			dropAmount = (int) (dropAmount + (dropAmount * power * 0.02f));
		} else {
			health = 225;
			damage = 7.5f;
		}
		
		// state is set to 4 before the timers exist. This is safe because update never advances
		// the state-4 timer.
		state = 4;
		
		targets = new LoopTimer[5];
		
		targets[0] = new LoopTimer(4, 8, true); //IDLE - 0
		targets[1] = new LoopTimer(2, 5, true); //ATTACK - 1
		targets[2] = new LoopTimer(5, 5, false); //DYING - 2
		targets[3] = new LoopTimer(0, 0, false); //HURT - 3
		targets[4] = new LoopTimer(0, 2, false); //WALK IN - 4
		
		// The sound plays when the unit is built, at the start of the fall.
		SoundManager.getInstance().playMeteorWhooshLow();

	}
	
	@Override
	public void update() {
		if (retreating) {
			tickDeath();
		} else {
			if (state == 4) {
				if (!landed) {
					posY += 10;
					posX -= 10;
					
					// The clamp stops the 10-unit step from leaving posY past landingY.
					if (posY >= landingY) {
						posY = landingY;
						
						landed = true;
						
						targets[4].setStep(1);
					}
				} else {
					// On the 10th landed tick the unit switches to walking.
					landedTicks++;
					
					if (landedTicks >= 10) {
						state = 0;
					}
				}
			}

			if (state == 2) {
				idleTicks++;
				
				if (idleTicks > 100) {
					//flag for cleanup
					
					finished = true;
				}
			}
			
			if (state == 3) {
				stateTicks++;
				
				if (stateTicks > 20) {
					state = 0;
				}
			}
			
			// The landed check keeps the walking branch from running while in the air.
			if (state == 0 && landed) {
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
				if (BattleManager.getInstance().getPower().isBreached()) {
					state = 0;
				} else {
					if (targets[1].getStep() == 4 && targets[1].getTick() == 0) {
						BattleManager.getInstance().getPower().takeDamage(damage);
						
						SoundManager.getInstance().playImpact();
					}
				}
			}
			
			// The state-4 timer changes only through setStep on landing, so getFrame shows that
			// one step until state 0.
			if (state != 4) {
				targets[state].advance();
			}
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
		// The unit cannot be hit while it is falling or dead.
		if (state == 2 || state == 4) {
			return false;
		} else {
			health = health - amount;
			
			if (attackFlying) {
				// Unlike the other units, this one uses the lane passed in for the weapon timer.
				this.activeLane = activeLane;
				
				weapons[activeLane].reset();
				
				attacking = true;
			}
			
			// Every accepted hit restarts the hurt countdown. stateTicks passes 20 on the 21st
			// update, and the unit stops walking until then.
			state = 3;
			stateTicks = 0;
			
			checkDeath();
			
			return true;
		}
	}

	@Override
	public int getFrame() {
		return targets[state].getStep();
	}

	@Override
	public float getLeft() {
		return posY - (length / 20);
	}
	
	@Override
	public float getCenterX() {
		if (activeLane == 0) {
			// With length 200 and activeLane 0, the box is centred 26.7 left of posX and is 55.6
			// wide. Otherwise it is 140 wide and centred on posX.
			return (posX - length / 7.5f);
		} else {
			return posX;
		}
	}
	
	@Override
	public float getWidth() {
		if (activeLane == 0) {
			return length / 3.6f;
		} else {
			return length * 0.7f;
		}
	}
	
	@Override
	public boolean isOnScreen() {
		if (state == 2 || !landed) {
			return false;
		} else {
			// With length 200 the unit counts as on screen once posX is 825 or less.
			if (posX - (length * 0.125) <= 800) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	public void startDeath() {
		if (!dying) {
			dying = true;
			retreating = true;
			
			pulse = 0;
			fadeTimer = 0;
			
			// Half of length 200 gives healthPool 100 and decayRate 1.
			healthPool = length / 2;
			decayRate = healthPool * 0.01f;
			
			state = 3;
		}
	}
}
