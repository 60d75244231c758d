package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;

public class Drawbridge extends BaseUnit {
	private float maxY;
	private float startX;
	
	public Drawbridge(int y, int lane, boolean ghost) {
		super(y, lane, ghost);
		
		length = (int) (length * 1.5f);
		
		// posX spawns 200 to 300 past stopX. This uses stopX before the raise below.
		posX = (float) (stopX + ((Math.random() * 100f) + 200));
		// posY climbs by moveStep until it passes maxY, which is the StatTable value plus 7.5% of
		// the scaled length.
		maxY = StatTable.getInstance().lookup(lane, 0) + (length * 0.075f);
		
		// The spawn posX is kept for getFadeAmount.
		startX = posX;
		
		cooldown = 24;
		moveStep = 2.5f;
		
		health = 200;
		damage = 100;
		
		dropAmount = 16;
		
		int level = Game.getInstance().getProgress().getStage();
		
		if (level >= 49) {
			float power = (float) (level - 49);
			
			health = health + (health * power * 0.02f);
			damage = damage + (damage * power * 0.02f);
			dropAmount = (int) (dropAmount + (dropAmount * power * 0.02f));
		}
		
		// Only indexes 0, 2, 3 and 4 are filled, and this class never sets state 1.
		targets = new LoopTimer[5];
		
		targets[0] = new LoopTimer(5, 4, true); //IDLE - 0
		targets[3] = new LoopTimer(0, 0, false); //HURT - 3
		targets[2] = new LoopTimer(0, 0, false); //DYING - 2
		targets[4] = new LoopTimer(3, 4, true); //RAISING - 4
		
		// The unit starts in state 4. At 2.5 per tick, posY rises until it passes maxY, then
		// clamps to it and switches to state 0.
		state = 4;
		
		stopX = (float) (stopX + (length * 0.1));
		
		hidden = true;
	}
	
	@Override
	public void update() {
		if (retreating) {
			tickDeath();
		} else {
			if (state == 4) {
				posY = posY + moveStep;
				
				if (posY > maxY) {
					posY = maxY;
					
					state = 0;
				}
			}
			
			if (state == 2) {
				if (!exploded) {
					exploded = true;
					
					BattleManager.getInstance().getDropLane(typeIndex).add(0, new Rocket(typeIndex, posX, posY - (length * 0.05f), length));
				}
				
				idleTicks++;
				
				if (idleTicks > 100) {
					//flag for cleanup
					
					finished = true;
				}
			}
			
			if (state == 3) {
				stateTicks++;
				
				if (stateTicks > 10) {
					state = 0;
				}
			}
			
			if (state == 0) {
				maybeFire();
				
				if (posX > stopX || BattleManager.getInstance().getPower().isBreached()) { //move forward until at the target
					posX = posX - moveStep;
				} else {
					if (!BattleManager.getInstance().getPower().isBreached()) {
						// Reaching stopX deals the full damage once and sends the unit straight to
						// state 2. Setting exploded first stops the state-2 branch from adding a
						// second Rocket.
						BattleManager.getInstance().getPower().takeDamage(damage);
						
						exploded = true;
						
						BattleManager.getInstance().getDropLane(typeIndex).add(0, new Rocket(typeIndex, posX, posY - (length * 0.05f), length));
						
						state = 2;
					}
				}
			}
			
			targets[state].advance();
		}
		
		if (attacking) {
			weapons[activeLane].advance();
			
			if (weapons[activeLane].isFinished()) {
				attacking = false;
			}
		}
	}
	
	@Override
	public int getFrame() {
		// Frame 4 is shown over the last 10% of the climb. With length 100 that is once posY
		// passes maxY - 10.
		if (state == 4 && posY > maxY - (length * 0.1f)) {
			return 4;
		} else {
			return targets[state].getStep();
		}
	}
	
	@Override
	public boolean isOnScreen() {
		if (state == 2 || state == 4) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public boolean takeHit(float amount, boolean attackFlying, int activeLane) {
		if (state == 2) {
			return false;
		} else {
			health = health - amount;
			
			if (attackFlying) {
				this.activeLane = 0;
				
				weapons[0].reset();
				
				attacking = true;
			}
			
			checkDeath();
			
			return true;
		}
	}

	@Override
	public boolean isGhost() {
		// This is true once posY reaches 0 or more.
		return posY >= 0;
	}
	
	@Override
	public float getFadeAmount() {
		return startX;
	}
	
	@Override
	public float getArmor() {
		return (posY / 2) - 2;
	}
	
	@Override
	public float getThreshold() {
		return length;
	}
	
	@Override
	public float getRange() {
		return posY;
	}
	
	@Override
	public float getRight() {
		return posX - (length * 0.05f);
	}
	
	@Override
	public float getTop() {
		return posY + (length * 0.14f);
	}
	
	@Override
	public float getCenterX() {
		return posX - (length * 0.05f);
	}
	
	@Override
	public float getLeft() {
		return posY + (length * 0.14f);
	}
	
	@Override
	public int getSize() {
		return 0;
	}
	
	@Override
	public int getActiveLane() {
		return 3;
	}
	
	@Override
	public int getCost() {
		return 3;
	}
}
