/*
 * Drives one cannoneer enemy that walks left firing. Once it reaches stopX while the power is
 * unbreached, it hands its damage to a Bomber in its shot lane and ends itself rather than
 * attacking in place. A Fuse effect is added at spawn and again at that hand-off, and a Rocket
 * effect is added once when the unit sits in state 2.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Fuse;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.enemy.Bomber;

public class Cannoneer extends BaseUnit{

	public Cannoneer(int x, int lane) {
		super(x,lane);
		cooldown = 9;
		moveStep = 1.8f;
		dropAmount = 16;
		
		int level = Game.getInstance().getProgress().getStage();
		float diff;

		// Stage 54 gives diff 5, so health becomes 450 + 45 = 495 and damage 200 + 20 = 220.
		if (level >= 49) {
			diff = (float) (level - 49);

			health = 450;
			damage = 200;
			
			health += health * diff * 0.02f; 
			damage += damage * diff * 0.02f; 
			dropAmount += dropAmount * diff * 0.02f; 
			
		} else {
			health = 125;
			damage = 75;
		}
		
		// Index 1 is left null; update never moves this unit to state 1.
		targets = new LoopTimer[4];
		targets[0]= new LoopTimer(5,8,true);
		targets[2]= new LoopTimer(0,0,false);
		targets[3]= new LoopTimer(0,0,false);
		
		BattleManager.getInstance().getDropLane(lane).add(new Fuse(lane, x, posY, length));
		
	}

	@Override
	public void update() {
		if (retreating){ 
			tickDeath(); 
		} else {
			if (state==2) {
				// exploded makes the Rocket spawn only once, however many ticks the unit stays in
				// state 2.
				if  (!exploded) {
					BattleManager.getInstance().getDropLane(typeIndex).add(new Rocket(typeIndex, posX, posY, length));
					exploded = true;
				}
				idleTicks++;
				if(idleTicks > 100) finished = true;		
			}
			if (state==3){
				stateTicks++;
				if (stateTicks>10) state = 0;
			}
			if ((state==0)){
				maybeFire();
				if (posX>stopX || BattleManager.getInstance().getPower().isBreached()) {
					posX-=moveStep;
				}else if (!BattleManager.getInstance().getPower().isBreached()) {
					BattleManager.getInstance().getShotLane(typeIndex).add(new Bomber(damage , typeIndex, posX, StatTable.getInstance().lookup(typeIndex, 8)));
					BattleManager.getInstance().getDropLane(typeIndex).add(new Fuse(typeIndex, posX, posY, length));
					SoundManager.getInstance().playSmokePuff();
					finished= true;
				}
			}
		
			targets[state].advance();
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


	
}
