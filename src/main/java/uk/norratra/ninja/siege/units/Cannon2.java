/*
 * Drives a walker that halts at a randomised stop point and then fires Comet shots in timed cycles
 * while the power target holds. On death it drops one Rocket and reports finished about 100 ticks
 * later. update checks states in the order 2, 3, 1, 0, so a unit that returns to 0 from reaction
 * also walks in that same tick.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.enemy.Comet;

public class Cannon2 extends BaseUnit {
	/**
	 * Guards the single Rocket drop on death.
	 */
	private boolean doOnce;
	private int waitTimer;
	
	public Cannon2(int x, int lane) {
		super(x, lane);
		doOnce = false;
		this.cooldown = 36;
		this.moveStep = 2.2f;
		this.health = 250;
		this.dropAmount = 5;
		
		this.targets = new LoopTimer[4];
		this.targets[0] = new LoopTimer(4, 8, true);
		this.targets[1] = new LoopTimer(4, 7, false);
		this.targets[2] = new LoopTimer(0, 0, false);
		this.targets[3] = new LoopTimer(0, 0, false);
		this.waitTimer = 200;
		// Units move left and stop once posX is no greater than stopX, so raising stopX by 150 to
		// 230 makes this one halt earlier than the lane's base stop point.
		stopX += (150 + (Math.random() * 80));
	}

	@Override
	public void update() {
		
		if (state == 2){
			if (!doOnce){
				BattleManager.getInstance().getDropLane(typeIndex).add(new Rocket(typeIndex, posX, posY, (int) (length * 1.5f)));
				doOnce = true;
			}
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
		
		if (state == 1){
			if (BattleManager.getInstance().getPower().isBreached()){
				state = 0;
			} else {
				// One shot per firing cycle, at tick 0 of step 5. Its y sits half the lane size
				// above posY.
				if (targets[1].getStep() == 5){
					if (targets[1].getTick() == 0){
						BattleManager.getInstance().getShotLane(typeIndex).add(new Comet(100, typeIndex, posX, posY - (StatTable.getInstance().lookup(typeIndex, 2) / 2)));
					}				
				}
			}
			// Wait 100 ticks between firing cycles
			if (targets[1].isFinished()){
				targets[1].reset();
				waitTimer = 0;
			} else {
				waitTimer++;
			}
			if (waitTimer > 100){
				targets[state].advance();
			}
		}
		if (state == 0){
			maybeFire();
			if ((posX > stopX) || (BattleManager.getInstance().getPower().isBreached())){
				posX -= moveStep;
			} else {
				if (BattleManager.getInstance().getPower().isBreached() != true){
					state = 1;
				}
			}
		}
		if (attacking){
			weapons[activeLane].advance();
			if (weapons[activeLane].isFinished()){
				attacking = false;
			}
		}
		// State 1 advances only through the wait gate above, which keeps the pause between cycles.
		if (state != 1){
			targets[state].advance();
		}
	}
	
	@Override
	public int getFrame(){
		return targets[state].getStep();
	}
}
