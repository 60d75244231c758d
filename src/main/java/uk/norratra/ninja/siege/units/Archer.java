/*
 * Drives one archer enemy, tick by tick, through states that index its targets timers: 0 walks
 * left and fires, 1 strikes the power, 2 idles until finished, 3 is a short stagger and 4 is a
 * shield that blocks damage. update moves between states and advances the timer of the current
 * state, which getFrame then reads. takeHit chooses between raising the shield and taking damage,
 * and sets the flags the hit box getters use.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Archer extends BaseUnit{

	public int shieldTicks;
	public int shieldsRaised;
	private boolean shielded;
	
	public Archer(int x, int lane) {
		super(x,lane);
		length *= 2;
		cooldown = 12;
		moveStep = 1.6f;
		dropAmount = 8;
		
		// Stage 49 and above replaces the base stats and adds 2% of them per stage past 49: stage
		// 59 gives health 550 + 550 * 10 * 0.02 = 660 and damage 20 + 4 = 24.
		int level = Game.getInstance().getProgress().getStage();
		float diff;
		if (level >= 49) {
			diff = (float) (level - 49);

			health = 550;
			damage = 20;
			
			health += health * diff * 0.02f; 
			damage += damage * diff * 0.02f; 
			dropAmount += dropAmount * diff * 0.02f; 
			
		} else {
			health = 250;
			damage = 7.5f;
		}
		
		targets = new LoopTimer[5];
		targets[0]= new LoopTimer(5,8,true);
		targets[1]= new LoopTimer(2,5,true);
		targets[2]= new LoopTimer(5,5,false);
		targets[3]= new LoopTimer(0,0,false);
		targets[4]= new LoopTimer(0,0,false);
		
	}

	@Override
	public void update() {
		if(retreating) {
			tickDeath();
		} else {
			// The shield lasts until shieldTicks passes 30, and the archer then walks again within
			// this same tick.
			if ((state==4)){
				shieldTicks++;
				if (shieldTicks>30) state = 0;
			}
			
			if(state == 2) {
				idleTicks++;
				if(idleTicks > 100) {
					finished = true;
				}
			}
			if ((state==3)){
				stateTicks++;
				if (stateTicks>10) state = 0;
			}
			
			if(state==0) {
				maybeFire();
			
				if(posX>stopX || BattleManager.getInstance().getPower().isBreached()) {
					posX-=moveStep;
				}else if (!BattleManager.getInstance().getPower().isBreached()){
					state = 1;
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
			// Advances the timer of whatever state the checks above left, so a state entered this
			// tick starts animating at once.
			targets[state].advance();
			
		}
		
		if (attacking) {
			weapons[activeLane].advance();
			if (weapons[activeLane].isFinished()) attacking = false;
		}
		
	}
	
	@Override
	public boolean takeHit(float dmg, boolean just, int lane){
		boolean result = false;
		if (state!=2) {
			if (state ==4){ // shield up
				if(just) {
					// shielded stays set until a later just hit lands damage, and it switches the
					// hit box to its shield shape.
					shielded = true;
					activeLane = 0;
					weapons[activeLane].reset();
				    attacking  = true;
				}
			}else {
				// A hit outside the shield has a one in eight chance to raise the shield instead
				// of taking damage, at most twice per archer; hits on the shield return false and
				// skip checkDeath.
				if (Math.random()<0.125 && shieldsRaised < 2) {
					
					shieldTicks = 0;
					state = 4;
					shieldsRaised++;
				} else {
					health-=dmg;
					if(just) {
						shielded = false;
						activeLane = lane;
						weapons[activeLane].reset();
					    attacking  = true;
					}
					state = 3;
					stateTicks = 0;
				}	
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
	public float getLeft(){
		return posY - (length/20);
	}
	
	@Override
	public float getCenterX(){
		if (shielded) {
			return posX - (length/10);
		} else if (activeLane ==0) {
			return posX - (length/7.5f);
		}
		return  posX ;
	}
	
	@Override
	public float getWidth(){
		if (shielded) {
			return length/2 ;
		}	else if (activeLane ==0) {
			return  length/3.6f;
		}
		return  length * 0.70f;
	}
	
	@Override
	public int getActiveLane(){
		if (shielded) {
			return 3;
		} 
		return activeLane;
	}
	
	@Override
	public boolean isOnScreen(){
		boolean flag= false;
		// For a length of 80 the archer counts as on screen once posX is 810 or less.
		if(	state!=2 && posX - (length * 0.125) <= 800){
			 	flag= true;
		}	
		return 	flag;		
	}
	
	@Override
	public void startDeath(){
		if(!dying) {
			dying = true;
			retreating = true;
			pulse = 0;
			fadeTimer = 0;
			healthPool= length/2;
			decayRate= healthPool * 0.01f;
			
			state = 3;
		}
	}
	
	
}
