/*
 * Runs a single-use unit that walks to 40 past its stop point and strikes the power target once.
 * It then sinks down to an escape row and finishes 100 ticks later. Any hit ends it at once, and
 * it never reports itself as on screen.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Drone extends BaseUnit {
	private boolean reachedEnd;
	private int escapeLimit;
	
	public Drone(int x, int lane) {
		super(x, lane);
		this.cooldown = 10;
		// Replaces the base size with 1.75 times the lane size, so a lane size of 60 gives 105.
		this.length = Math.round(StatTable.getInstance().lookup(lane, 2) * 1.75f);
		this.moveStep = 2;
		this.health = 1;
		
		int level = Game.getInstance().getProgress().getStage();
		if(level >= 49){
			float levelsAbove = level - 49;
			this.damage = 250;
			// Adds 2% per stage above 49. At stage 59 the damage is 250 + 250 × 10 × 0.02 = 300.
			this.damage += this.damage * levelsAbove * 0.02f;
			this.dropAmount += this.dropAmount * levelsAbove * 0.02f;
		} else {
			this.damage = 150;
		}
		
		this.escapeLimit = StatTable.getInstance().lookup(lane, 9);
	}
	
	@Override
	public void update(){
		
		if(state == 2){
			idleTicks++;
			// Moves down 4 per tick and then clamps to escapeLimit, so it comes to rest exactly on
			// that row.
			if (posY < escapeLimit){
				posY += 4;
			}
			if (posY > escapeLimit){
				posY = escapeLimit;
			}
			if (idleTicks > 100){
				finished = true;
			}
		}
		
		if(state == 0){				
			maybeFire();
			// Stops 40 short of the other units' stop point, measured from its own stopX.
			if ((posX > stopX + 40) || (BattleManager.getInstance().getPower().isBreached())){
				posX -= moveStep;
			} else {
				// Strikes once on arrival and is then spent
				if (BattleManager.getInstance().getPower().isBreached() != true){
					BattleManager.getInstance().getPower().takeDamage(damage);
					SoundManager.getInstance().playBuff();
					reachedEnd = true;
					stunned = false;
					state = 2;
				}
			}
		}
	}
	
	@Override
	public boolean takeHit(float strength, boolean counter, int lane){
			// Ignores strength and changes no health. Every hit sets state 2 and returns false,
			// and no gold is paid because checkDeath never runs.
			state = 2;
			return false;
	}
	
	@Override
	public int getFrame(){
		// Frame 1 appears only when the drone died by striking. A drone ended by a hit shows frame
		// 0.
		if ((state == 2) && (reachedEnd)){
			return 1;
		}
		return 0;
	}
	
	@Override
	public boolean isOnScreen(){
		return false;
	}

}
