/*
 * Drives one sapper enemy that first drops vertically to landingY, then walks left. On reaching
 * stopX while the power is unbreached, it deals its damage once, spawns a Rocket and enters state
 * 2. Until it lands it reports state 3 and frame 0, is not on screen, and its timers do not
 * advance. Its hit box is offset from posX and posY by fixed fractions of the shrunken length.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.effects.Rocket;

public class Sapper extends BaseUnit{

	private boolean landed;
	private float landingY;
	
	public Sapper(int x, int lane) {
		super(x,lane);
		cooldown = 24;
		// Uses the full length, before the offset below and the 0.8 shrink: posY 100 and length 50
		// give landingY 114 and a start of 97.5.
		landingY = posY + (length * 0.28f);
		posY -=length * 0.05f;
		moveStep = 2.5f;
		
		health = 200;
		damage = 50; 
		
		
		int level = Game.getInstance().getProgress().getStage();
		float diff;
		// Health and damage start at 200 and 50 and gain 2% per stage past 49; dropAmount is not
		// set here.
		if (level >= 49) {
			diff = (float) (level - 49); 

			health += health * diff * 0.02f; 
			damage += damage * diff * 0.02f; 
			
		} 
		
		targets = new LoopTimer[5];
		targets[0]= new LoopTimer(5,4,true);
		targets[3]= new LoopTimer(0,0,false);	
		targets[2]= new LoopTimer(0,0,false);	
		
		length *= 0.8f;
		hidden = true;
		stunned = false;
		SoundManager.getInstance().playSpiderBirth();
	}
	
	@Override
	public void update() {
		if(retreating) {
			tickDeath();
		} else {
			if(state == 2) {
				if (!exploded) {
					exploded = true;
					BattleManager.getInstance().getDropLane(typeIndex).add(0,new Rocket(typeIndex, posX, posY-(length*0.05f), length));
				}
				idleTicks++;
				if(idleTicks > 100) finished = true;		
			}
			if((state==3)){
				stateTicks++;
				if (stateTicks>10) state = 0;
			}
			if((state==0)){
				if (!landed) {
					posY+= moveStep;
					// Clamped so it stops exactly at landingY.
					if (posY>=landingY){
						posY=landingY;
						landed = true;
						// moveStep drives both falling and walking, so a breach at landing makes
						// the walk 3.5 per tick instead of 2.5.
						if (BattleManager.getInstance().getPower().isBreached()) moveStep+=1f;
					}
				}else {
					maybeFire();

					if (posX>stopX || BattleManager.getInstance().getPower().isBreached()) {
						posX-=moveStep;
					}else if (!BattleManager.getInstance().getPower().isBreached()){
						BattleManager.getInstance().getPower().takeDamage(damage);
						// Setting exploded here stops the state 2 branch from adding a second
						// Rocket on the next tick.
						exploded = true;
						BattleManager.getInstance().getDropLane(typeIndex).add(0,new Rocket(typeIndex, posX, posY-(length*0.05f), length));
						state = 2;
					}
				}
			}
			if (landed) targets[state].advance();
		}
		
		if (attacking) {
			weapons[activeLane].advance();
			if (weapons[activeLane].isFinished()) attacking = false;
		}
	}
	
	@Override
	public int getFrame() {
		if (landed) {
			return targets[state].getStep();
		}
		return 0;
	}
	
	@Override
	public int getState(){
		if (!landed) {
			return 3;
		}
		return state;
	}
	
	@Override
	public boolean isOnScreen(){
		return(	state!=2 && landed);
	}
	
	@Override
	public boolean takeHit(float dmg, boolean just, int lane){
		boolean result = false;
		// Hits never stagger the sapper, and the lane argument is ignored: any just hit plays
		// weapon 0.
		if (state!=2) {
			health-=dmg;
			if(just) {
				activeLane = 0;
				weapons[0].reset();
				attacking  = true;
			}
			result = true;
			checkDeath();
		
		}
		return result;
	}
	
	@Override
	public float getRight(){
		// For a length of 40, the right edge and centre sit 2 units left of posX, and the top and
		// left sit 3.2 units past posY.
		return posX - (length*0.05f);
	}
	
	@Override
	public float getTop(){
		return posY + (length*0.08f);
	}
	
	@Override
	public float getCenterX(){
		return  posX - (length*0.05f);
	}
	
	@Override
	public float getLeft(){
		return posY + (length*0.08f);
	}
	
	@Override
	public int getActiveLane(){
		return 3;
	}
	
	
}
