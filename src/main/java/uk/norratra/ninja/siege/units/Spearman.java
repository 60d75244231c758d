/*
 * Drives one spearman enemy through walking (0), striking the power (1), idling until finished
 * (2), a short stagger (3) and a cooldown (4) during which hits deal no damage. rageTicks counts
 * ticks spent in states 0 and 3 to the right of x 300 and, on reaching switchThreshold, forces
 * state 4 for 91 ticks. The fleeing flag set by just hits in that state reshapes the hit box
 * getters.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Spearman extends BaseUnit{

	private boolean fleeing;
	private int switchThreshold;
	private int cooldownTicks;
	private int rageTicks;
	
	public Spearman(int x, int lane) {
		super(x,lane);
		cooldown = 8;
		moveStep = 1.6f;
		dropAmount = 8;
		
		int level = Game.getInstance().getProgress().getStage();
		float diff;
		if (level >= 49) {
			diff = (float) (level - 49);

			health = 500;
			damage = 20;
			
			health += health * diff * 0.02f; 
			damage += damage * diff * 0.02f; 
			dropAmount += dropAmount * diff * 0.02f; 
			
		} else {
			health = 200;
			damage = 10;			
		}
		
		targets = new LoopTimer[5];
		targets[0]= new LoopTimer(5,8,true);
		targets[1]= new LoopTimer(4,5,true);
		targets[2]= new LoopTimer(5,4,false);
		targets[3]= new LoopTimer(0,0,false);
		targets[4]= new LoopTimer(0,0,false);
		
		// Because rageTicks starts at 50, the first switch comes after 150 counted ticks and later
		// ones after 200.
		rageTicks = 50;
		switchThreshold = 200;
	}

	@Override
	public void update() {
		if (retreating){ 
			tickDeath(); 
		} else {
			if((state == 4)){
				cooldownTicks++;
				// The cooldown lasts 91 ticks, and the count then resets for the next one.
				if (cooldownTicks>90) {
					state = 0;
					cooldownTicks = 0;
				}
			}
			
			
			if(state == 2) {
				idleTicks++;
				if(idleTicks > 100) {
					finished = true;
				}
			}
			if((state == 3)){
				stateTicks++;
				if (stateTicks>10) state = 0;
				
				if (posX>300){
					rageTicks++;
					if (rageTicks>=switchThreshold) {
						state = 4;
						rageTicks = 0;
					}
				}
			}
			if((state == 0)){
				maybeFire();
				if (posX>stopX || BattleManager.getInstance().getPower().isBreached()) {
					posX-=moveStep;
				} else if (!BattleManager.getInstance().getPower().isBreached()){
					state = 1;
				}
				// This runs after the stop check, so a switch to state 4 overrides a switch to
				// state 1 made in the same tick.
				if (posX>300){
					rageTicks++;
					if (rageTicks>=switchThreshold) {
						state = 4;
						rageTicks = 0;
					}
				}
			}
			
			if (state==1){
				if (BattleManager.getInstance().getPower().isBreached()) {
					state=0;
				}else {
					// Damage lands once per loop of the strike animation, on the first tick of
					// step 4.
					if (targets[1].getStep()==4 && targets[1].getTick()==0) {
						BattleManager.getInstance().getPower().takeDamage(damage);
						SoundManager.getInstance().playImpact();
					}
				}
			}		
			
			// The weapon animation advances only while the unit is not retreating.
			if (attacking) {
				weapons[activeLane].advance();
				if (weapons[activeLane].isFinished()) attacking = false;
			}
			
			targets[state].advance();
		}
		
		
	}
		
	@Override
	public boolean takeHit(float dmg, boolean just, int lane){
		boolean result = false;
		if (state!=2) {
			// In state 4 the hit returns false, deals no damage and skips checkDeath; fleeing
			// stays set until a later just hit lands damage.
			if (state ==4){ // cooldown
				if (just) {
					fleeing = true;
					activeLane = 0;
					weapons[activeLane].reset();
					attacking = true;
				}
			} else {
				health-=dmg;
				if(just) {
					fleeing = false;
					activeLane = lane;
					weapons[activeLane].reset();
					attacking = true;
				}

				state = 3;
				stateTicks = 0;

				checkDeath();
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public int getFrame() {


	return targets[state].getStep();
	}
	
	@Override
	public int getActiveLane(){
		if (fleeing) {
			return 3;
		} 
		return activeLane;
	}
	
	@Override
	public float getLeft(){
		if(fleeing) {
			return posY;
		}
		return posY - (length/10);
	}
	
	@Override
	public float getCenterX(){
		if (fleeing) {
			return posX - (length/8);
		} else if (activeLane ==0) {
			return posX - (length/3.75f);
		}
		return  posX ;
	}
	
	@Override
	public float getWidth(){
		// For a length of 50, fleeing gives width 50 at posX - 6.25, weapon lane 0 gives 27.8 at
		// posX - 13.3, and other lanes give 70 at posX.
		if (fleeing) {
			return length ;
		} else if (activeLane ==0) {
			return  length/1.8f;
		}
		return  length * 1.4f;
	}
	
}
