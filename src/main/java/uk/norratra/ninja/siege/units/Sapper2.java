/*
 * Controls a unit that waits delayTicks, then grows from zero size at a lane drop row until it
 * lands and starts attacking the power target in place. After the delay, each tick runs either the
 * fade sequence, while retreating, or the state machine. It cannot be hit while falling. Its
 * attack animation is held for the first 20 ticks after landing, and a breach during the fall
 * finishes it immediately.
 */
package uk.norratra.ninja.siege.units;

import java.util.Random;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Sapper2 extends BaseUnit {
	private boolean landed;
	private int rampCounter;
	private float landingLength;
    private float fallRate;
    private int delayTicks;
	private Random random;
	
	public Sapper2(int x, int lane, int delay) {
		super(x, lane);
		this.random = new Random();
		// length is still the lane size here. For example, 60 gives a landing length of 120, and
		// the integer division 60 / 20 gives a fall rate of 3, or 40 ticks to land. length is then
		// cleared so the unit starts invisible.
		this.posY = StatTable.getInstance().lookup(lane, 6);
		this.posY += length / 2;
		this.landingLength = length * 2;
		this.fallRate = length / (random.nextInt(10) + 15);
		this.length = 0;
		// The unit drops straight onto the lane stop point plus 0 to 19, and moveStep of 0 keeps
		// it there.
		this.posX = StatTable.getInstance().lookup(lane, 1) + random.nextInt(20);
		this.cooldown = 3;
		this.moveStep = 0;
		this.dropAmount = 16;
		
		int level = Game.getInstance().getProgress().getStage();
		if(level >= 49){
			float levelsAbove = level - 49;
			this.health = 300f;
			this.damage = 20f;
			this.health += this.health * levelsAbove * 0.02f;
			this.damage += this.damage * levelsAbove * 0.02f;
			this.dropAmount += this.dropAmount * levelsAbove * 0.02f;
		} else {
			this.health = 100f;
			this.damage = 7.5f;
		}
		
		// Both weapon timers are replaced, so they share the same parameters.
		this.weapons[0] = new LoopTimer(3, 4, false);
		this.weapons[1] = new LoopTimer(3, 4, false);
		
		this.targets = new LoopTimer[4];
		this.targets[0] = new LoopTimer(0, 0, true);
		this.targets[1] = new LoopTimer(5, 7, true);
		this.targets[2] = new LoopTimer(6, 4, false);
		this.targets[3] = new LoopTimer(0, 0, false);
		
		this.delayTicks = delay;
		
	}
	
	@Override
	public void update(){
		if(delayTicks > 0){
			delayTicks--;
		} else {
			if (retreating){
				tickDeath();
			} else {
				if(state == 2){
					idleTicks++;
					if (idleTicks > 100){
						this.finished = true;
					}
				}
				if (state == 3){
					stateTicks++;
					if (stateTicks > 10){
						// The reaction returns to attacking (state 1), not walking, since the unit
						// never walks.
						state = 1;
					}
				}
				
				// Grows from nothing until it reaches full size and lands
				if(state == 0){
					// The compound assignment truncates each step to an int. On reaching
					// landingLength, length snaps to the lane size rather than the landing length.
					length += fallRate;
					if (length >= landingLength){
						length = StatTable.getInstance().lookup(typeIndex, 2);
						posY = StatTable.getInstance().lookup(typeIndex, 6);
						landed = true;
						state = 1;
					}
					if (BattleManager.getInstance().getPower().isBreached()){
						finished = true;
					}					
				}
				if (state == 1){
					// rampCounter holds the attack animation still for the first 20 ticks in state
					// 1 (see the advance gate below).
					if (rampCounter < 20){
						rampCounter++;
					}
					if (BattleManager.getInstance().getPower().isBreached()){
						state = 2;
						stunned = false;
					} else {
						// Damage lands once per attack loop, at tick 0 of step 6.
						if (targets[1].getStep() == 6){
							if (targets[1].getTick() == 0){
								BattleManager.getInstance().getPower().takeDamage(damage);
								SoundManager.getInstance().playChomp();
							}				
						}
					}
				}
				if (attacking){
					weapons[activeLane].advance();
					if (weapons[activeLane].isFinished()){
						attacking = false;
					}
				}
				if ((state != 1) || (rampCounter >= 20)){
					targets[state].advance();
				}
			}
		}
	}
	
	@Override
	public boolean takeHit(float strength, boolean counter, int lane){
		// Falling (state 0) and dead units ignore hits.
		if((state != 0) && (state != 2)){
			health -= strength;
			if(counter){
				this.activeLane = lane;
				weapons[lane].reset();
				attacking = true;
			}
			state = 3;
			stateTicks = 0;
			checkDeath();
			return true;
		}
		return false;
	}
	
	@Override
	public float getCenterX(){
		return posX;
	}
	
	@Override
	public int getFrame(){
		return targets[state].getStep();
	}
	
	@Override
	public float getWidth(){
		return length * 1.4f;
	}
	
	@Override
	public boolean isOnScreen(){
		// Counts as on screen only after landing and while alive, regardless of position.
		if((state != 2) && (landed == true)){
			return true;
		}
		return false;
	}
	
	@Override
	public int getActiveLane(){
		// Always reports lane 2, whatever activeLane holds.
		return 2;
	}

}
