/*
 * Drives one knight enemy that walks to a randomised stop point and then strikes the power in
 * bursts. The strike animation in targets[1] plays, then chargeTimer counts 81 ticks with the
 * animation held before it plays again. chargeTimer starting at 200 lets the first strike play
 * with no wait.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Knight extends BaseUnit{

	private int chargeTimer;

	public Knight(int x, int lane) {
		super(x,lane);
		chargeTimer = 200;

		length *= 2;
		cooldown = 17;
		moveStep = 2;
		dropAmount = 16;

		int level = Game.getInstance().getProgress().getStage();
		float diff;
		if (level >= 49) {
			diff = (float) (level - 49);

			health = 600;
			damage = 50;
			
			health += health * diff * 0.02f; 
			damage += damage * diff * 0.02f; 
			dropAmount += dropAmount * diff * 0.02f; 
			
		} else {
			health = 300;
			damage = 25;
		}
		

		targets = new LoopTimer[4];
		targets[0]= new LoopTimer(4,8,true);
		targets[1]= new LoopTimer(4,4,false);
		targets[2]= new LoopTimer(4,5,false);
		targets[3]= new LoopTimer(0,0,false);// dmg
		
		// Raising stopX makes the knight halt 100 to 180 units earlier than the base stop point.
		stopX+=100+(Math.random() * 80);
	}

	@Override
	public void update() {
		if (retreating) {
			tickDeath(); 
		} else {

			if(state == 2) {
				idleTicks++;
				if(idleTicks > 100) {
					finished = true;
				}
			}
			if((state == 3)){
				stateTicks++;
				if (stateTicks>10) state = 0;
			}

			if((state == 0)){
				maybeFire();
				if (posX>stopX || BattleManager.getInstance().getPower().isBreached()) {
					posX-=moveStep;
				} else if (!BattleManager.getInstance().getPower().isBreached()){
					state = 1;
				}
			}

			if (state==1){
				// A breach only pulls the knight back to walking during the wait; once the
				// animation runs, it stays in state 1.
				if (BattleManager.getInstance().getPower().isBreached() &&  (chargeTimer <=80)) {
					state=0;
				} else {
					if (targets[1].getStep()==1 && targets[1].getTick()==0) {
						BattleManager.getInstance().getPower().takeDamage(damage);
						SoundManager.getInstance().playShotgunFire(0.14f);
					}
				}
				// When the animation finishes, the timer rewinds and the wait starts from 0; the
				// animation advances again only when chargeTimer passes 80.
				if (targets[1].isFinished()){
					targets[1].reset();	
					chargeTimer = 0;
				}else {
					chargeTimer++ ;
				}
				if (chargeTimer>80) {
					targets[state].advance();
				}
			}

			if ( (state!=1) ) {

				// Leaving state 1 while the strike animation runs rewinds it and sets chargeTimer
				// to 0, so the next strike waits the full 81 ticks; the start value 200 is outside
				// this range, so a knight that has never struck keeps its instant first strike.
				if (chargeTimer>80 && chargeTimer<200) {
					targets[1].reset();		
					chargeTimer = 0;
				}
				targets[state].advance();
			}
		}
		

		if (attacking) {
			weapons[activeLane].advance();
			if (weapons[activeLane].isFinished()) attacking = false;
		}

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
		if (activeLane ==0) {
			return posX - (length/7.5f);
		}
		return  posX ;
	}

	@Override
	public float getWidth(){
		if (activeLane ==0) {
			return  length/3.6f;
		}
		return  length * 0.70f;
	}

	@Override
	public boolean isOnScreen(){
		boolean flag= false;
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
