/*
 * Melee enemy that walks left to stopX. In state 1 it hits Power with damage and an impact sound
 * whenever the attack timer is at step 4, tick 0. Its base stats jump at stage 49 and then grow 2%
 * per stage. State 3 counts stateTicks and returns to 0. Hit handling comes from BaseUnit, since
 * takeHit is not overridden here.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class BattleRam extends BaseUnit {
	
	public BattleRam(int x, int lane) {
		super(x, lane);

		cooldown = 6;
		moveStep = 1.6f;
		dropAmount = 8;
		
		
		int level = Game.getInstance().getProgress().getStage();
		
		// The base stats themselves change at stage 49: health goes from 200 to 650. At stage 54,
		// power 5 gives health 715 and damage 16.5.
		if (level >= 49) {
			float power = (float) (level - 49);
			
			health = 650;
			damage = 15;
			
			health = health + (health * power * 0.02f);
			damage = damage + (damage * power * 0.02f);
			dropAmount = (int) (dropAmount + (dropAmount * power * 0.02f));
		} else {
			health = 200;
			damage = 10;
		}
		
		targets = new LoopTimer[4];
		
		targets[0] = new LoopTimer(5, 8, true); //IDLE - 0
		targets[1] = new LoopTimer(4, 5, true); //ATTACK - 1
		targets[2] = new LoopTimer(5, 4, false); //DYING - 2
		targets[3] = new LoopTimer(0, 0, false); //HURT - 3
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
				// The unit goes back to state 0 on the update where stateTicks passes 10.
				stateTicks++;
				
				if (stateTicks > 10) {
					state = 0;
				}
			}
			
			if (state == 0) {
				maybeFire();
				
				// While Power is destroyed, the unit keeps walking past stopX instead of
				// attacking.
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
					// Damage lands once per loop of the attack timer, when step 4 starts.
					if (targets[1].getStep() == 4 && targets[1].getTick() == 0) {
						BattleManager.getInstance().getPower().takeDamage(damage);
						
						SoundManager.getInstance().playImpact();
					}
				}
			}
			
			// This sits inside the non-retreating branch, so the weapon timer stops advancing once
			// retreating is set.
			if (attacking) {
				weapons[activeLane].advance();
				
				if (weapons[activeLane].isFinished()) {
					attacking = false;
				}
			}
			
			targets[state].advance();
		}
	}

	@Override
	public int getFrame() {
		return targets[state].getStep();
	}
}
