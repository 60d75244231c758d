/*
 * Controls a walker of double size that halts 20 past its lane stop point and attacks the power
 * target. At each tick 0 of its attack timer it drops a Bolt onto a random lane, never the same
 * one twice in a row. Hits choose a reaction frame depending on whether the unit was attacking.
 * During the fade sequence the state machine pauses, but the hit-reaction timer still plays.
 */
package uk.norratra.ninja.siege.units;

import java.util.Random;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.effects.Bolt;

public class Soldier extends BaseUnit{
	private int lastLane;
	private int shotCounter;
	private Random random;
	
	public Soldier(int x, int lane) {
		super(x, lane);
		this.lastLane = -1;
		// Starting at 5 means the first strike plays the sound. After that, the count resets to 0
		// and every third strike plays it.
		this.shotCounter = 5;
		this.random = new Random();
		// Doubles the lane size, which the geometry overrides below rely on.
		length *= 2;
		this.cooldown = 13;
		this.moveStep = 3.5f;
		this.dropAmount = 8;
		
		int level = Game.getInstance().getProgress().getStage();
		if(level >= 49){
			float levelsAbove = level - 49;
			this.health = 500;
			this.damage = 6;
			this.health += this.health * levelsAbove * 0.02f;
			this.damage += this.damage * levelsAbove * 0.02f;
			this.dropAmount += this.dropAmount * levelsAbove * 0.02f;
		} else {
			this.health = 225;
			this.damage = 3;
		}

		targets = new LoopTimer[4];
		targets[0] = new LoopTimer(3, 8, true);
		targets[1] = new LoopTimer(4, 2, true);
		targets[2] = new LoopTimer(5, 5, false);
		targets[3] = new LoopTimer(0, 0, false);

		stopX += 20;
	}

	@Override
	public void update() {
		if (retreating){
			tickDeath();
		} else {
			if (state == 2){
				idleTicks++;
				if (idleTicks > 100){
					finished = true;
				}
			}
			if (state == 3){
				stateTicks++;
				if (stateTicks > 10){
					state = 0;
				}
			}

			if (state == 0){
				maybeFire();
				if ((posX > stopX) || (BattleManager.getInstance().getPower().isBreached())){
					posX -= moveStep;
				} else {
					if (!BattleManager.getInstance().getPower().isBreached()){
						state = 1;
					}
				}
			}
			if (state == 1){
				if (BattleManager.getInstance().getPower().isBreached()){
					state = 0;
				} else {
					// Damage is applied at tick 0 of step 1 of the attack loop.
					if (targets[1].getStep() == 1){
						if (targets[1].getTick() == 0){
							BattleManager.getInstance().getPower().takeDamage(damage);
							// Only every third strike plays the sound
							shotCounter++;
							if (shotCounter > 2){
								SoundManager.getInstance().playMinerDrill();
								shotCounter = 0;
							}
						}
					}
					if (targets[1].getTick() == 0){
						// Pick a lane that differs from the previous one
						int newLane = random.nextInt(4);
						if (newLane == lastLane){
							if (newLane == 0){
								newLane = random.nextInt(3) + 1;
							} else if (newLane == 3){
								newLane = 3 - (random.nextInt(3) + 1);
							} else {
								if (Math.random() > 0.5){
									newLane = newLane + 1;
								} else {
									newLane = newLane - 1;
								}
							}
						}
						// Bolt size is half the doubled length, which equals the lane size.
						BattleManager.getInstance().getDropLane(typeIndex).add(new Bolt(typeIndex, posX - (length * 0.2f), posY + (length * 0.02f), 0.5f * length, newLane));
						lastLane = newLane;
					}
				}
			}
			targets[state].advance();
		}
		// Sits outside the retreating check, so the reaction keeps playing during the fade.
		if (attacking){
			weapons[activeLane].advance();
			if (weapons[activeLane].isFinished()){
				attacking = false;
			}
		}
	}
	
	@Override
	public int getFrame(){
		return targets[state].getStep();
	}
	
	@Override
	public float getLeft(){
		// Integer division: a length of 150 gives 7.
		return posY - (length / 20);
	}
	
	@Override
	public float getCenterX(){
		if (activeLane == 0){
			// Because length is doubled, the divisors are doubled too, giving the base-size
			// offsets. For example, a lane size of 75 gives a length of 150, and 150 / 7.5 = 20,
			// the same as 75 / 3.75.
			return posX - (length / 7.5f);
		}
		return posX;
	}
	
	@Override
	public float getWidth(){
		// With a length of 150, the widths are 41.7 and 105, matching the base formulas for size
		// 75.
		if (activeLane == 0){
			return length / 3.6f;
		}
		return length * 0.7f;
	}
	
	@Override
	public boolean takeHit(float strength, boolean counter, int lane){
		if(state != 2){
			health -= strength;
			if(counter){
				this.activeLane = lane;
				weapons[lane].reset();
				attacking = true;
			}
			// A hit during an attack uses reaction frame 1 and a hit while walking uses frame 0. A
			// hit during an ongoing reaction keeps the frame already chosen.
			if (state == 1){
				targets[3].setStep(1);
			} else {
				if (state != 3){
					targets[3].setStep(0);
				}
			}
			state = 3;
			stateTicks = 0;
			checkDeath();
			return true;
		}
		return false;
	}
	
	@Override
	public void startDeath(){
		if(!dying){
			dying = true;
			retreating = true;
			pulse = 0;
			fadeTimer = 0;
			// Integer division halves the doubled length back to the lane size. For example, 150
			// gives a pool of 75 and a decay of 0.75 per tick.
			healthPool = (float) (length / 2);
			decayRate = healthPool * 0.01f;
			state = 3;
		}
	}
}
