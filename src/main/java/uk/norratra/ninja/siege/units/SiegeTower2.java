/*
 * Enemy that walks to a random stop point between 600 and 700, then damages Power on each update
 * where the attack timer's tick is 0. A sound plays on the first such hit and then on every sixth.
 * Every 15 hits while stopX is at least 400, the stop point moves 100 closer and the unit walks
 * again. Hurt state 3 returns to walking once stateTicks passes 6. Hitbox and on-screen getters
 * depend on the doubled length and on activeLane.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class SiegeTower2 extends BaseUnit {
	private int hits;
	
	/**
	 * ammo starts at 5, so the first hit makes it 6, plays the sound and resets it. After that the
	 * sound plays on every sixth hit.
	 */
	private int ammo = 5;
	
	public SiegeTower2(int x, int lane) {
		super(x, lane);
		
		length = 2 * length;
		
		cooldown = 18;
		moveStep = 1.75f;
		dropAmount = 16;
				
		int level = Game.getInstance().getProgress().getStage();
		
		if (level >= 49) {
			float power = (float) (level - 49);
			
			// At stage 59, power 10 gives health 720 and damage 7.2.
			health = 600;
			damage = 6;
			
			health = health + (health * power * 0.02f);
			damage = damage + (damage * power * 0.02f);
			dropAmount = (int) (dropAmount + (dropAmount * power * 0.02f));
		} else {
			health = 400;
			damage = 4;
		}
		
		targets = new LoopTimer[4];
		
		targets[0] = new LoopTimer(5, 8, true); //IDLE - 0
		targets[1] = new LoopTimer(4, 2, true); //ATTACK - 1
		targets[2] = new LoopTimer(4, 5, false); //DYING - 2
		targets[3] = new LoopTimer(0, 0, false); //HURT - 3
		
		// This replaces stopX outright with 600 to 700, truncated to a whole number.
		stopX = (int) ((Math.random() * 100) + 600);	
	}
	
	@Override
	public void update() {
		if (retreating) {
			tickDeath();
		} else {
			if (state == 2) {
				idleTicks++;
				
				if (idleTicks > 100) {
					//flag for cleanup
					
					finished = true;
				}
			}
			
			if (state == 3) {
				stateTicks++;
				
				if (stateTicks > 6) {
					state = 0;
				}
			}
			
			if (state == 0) {
				maybeFire();
				
				if (posX > stopX || BattleManager.getInstance().getPower().isBreached()) {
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
					// Damage is applied on each attacking update where the attack timer's tick is
					// 0.
					if (targets[1].getTick() == 0) {
						BattleManager.getInstance().getPower().takeDamage(damage);
						
						ammo++;
						
						if (ammo > 5) {
							SoundManager.getInstance().playMinigunFire();
							
							ammo = 0;
						}
						
						hits++;
						
						// Every 15 hits the stop point moves 100 closer and the unit walks again.
						// For example, stopX 650 becomes 550, then 450, then 350. Once stopX is
						// below 400, hits keeps counting and the unit stays attacking.
						if (hits >= 15) {
							if (stopX >= 400) {
								hits = 0;
								
								stopX = stopX - 100;
								
								// Returning to state 0 makes the walking branch move the unit on
								// to the new stopX on the next update.
								state = 0;
							}
						}
					}
				}
			}
			
			// The timer advanced here is the one for the state reached this tick.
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
	public int getFrame() {
		return targets[state].getStep();
	}
	
	@Override
	public float getLeft() {
		return posY - (length / 20);
	}
	
	@Override
	public float getCenterX() {
		// With length 200 and activeLane 0, the box is centred 26.7 left of posX and is 55.6 wide.
		// Otherwise it is 140 wide.
		if (activeLane == 0) {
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
		if (state == 2) {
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
			
			// retreating sends update to tickDeath, so state 3 here does not start the hurt
			// countdown.
			state = 3;
		}
	}
}
