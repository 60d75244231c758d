/*
 * Drives a walker linked to a Drone through setCommander, which must be called before update
 * because update reads commander in states 0 and 2. While walking it raises signal once the drone
 * is dead, and when it dies it ends the drone with a 1000-strength hit. It stops at stopX without
 * attacking. Health and drop scale past stage 49.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;

public class Mortar2 extends BaseUnit {
	private Drone commander;
	private boolean summoned;
	
	public Mortar2(int x, int lane) {
		super(x, lane);
		this.cooldown = 37;
		this.moveStep = 2;
		this.dropAmount = 32;
		
		int level = Game.getInstance().getProgress().getStage();
		if(level >= 49){
			float levelsAbove = level - 49;
			this.health = 400;
			// Grows by 2% per stage above 49. At stage 50 that is 400 + 8 = 408.
			this.health += this.health * levelsAbove * 0.02f;
			this.dropAmount += this.dropAmount * levelsAbove * 0.02f;
		} else {
			this.health = 125;
		}
		
		this.targets = new LoopTimer[4];
		this.targets[0] = new LoopTimer(3, 8, true);
		// Only entries 0 and 2 are filled. These are the walking and dead states that this class's
		// update and takeHit move between.
		this.targets[2] = new LoopTimer(5, 4, false);
		
	}
	
	@Override
	public void update(){
		if(state == 2){
			// Takes the linked drone down with it
			if(!summoned){
				// Drone.takeHit ignores the strength and simply sets the drone to state 2. The
				// summoned flag limits this to one call.
				commander.takeHit(1000, false, 0);
				summoned = true;
			}
			idleTicks++;
			if (idleTicks > 100){
				finished = true;
			}
		}
		
		if(state == 0){
			if(commander.getState() == 2){
				// Marks through signal, read by getSignal, that the linked drone is dead.
				signal = 1;
			}
			maybeFire();
			if ((posX > stopX) || (BattleManager.getInstance().getPower().isBreached())){
				posX -= moveStep;
			} else {
				if (BattleManager.getInstance().getPower().isBreached() != true){

				}
			}
		}
		if (attacking){
			weapons[activeLane].advance();
			if (weapons[activeLane].isFinished()){
				attacking = false;
			}
		}
		targets[state].advance();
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
			checkDeath();
			return true;
		}
		return false;
	}
	
	@Override
	public int getFrame(){
		return targets[state].getStep();
	}
	
	public void setCommander(Drone newCommander){
		commander = newCommander;
	}
	
	@Override
	public void startDeath(){
		
	}

}
