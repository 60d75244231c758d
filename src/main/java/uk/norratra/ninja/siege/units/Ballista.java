/*
 * Hovering enemy that walks left to a stop point 250 to 350 past stopX. In state 1 it drains Power
 * by damage on every update rather than once per attack cycle. While attacking, bobOffset swings
 * between about 20% and 40% of length, and getRange and getDamageResist report it. getFadeAmount,
 * getThreshold and the other position getters derive values from posX, posY, length and a
 * StatTable lookup. Death drops one Rocket and sets finished after 100 ticks, as in the other
 * units.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;

public class Ballista extends BaseUnit  {
	private float bobOffset;
	
	private boolean rising;
	
	/**
	 * Starting at 100 means the first attacking tick reaches 101, so the sound plays at once and
	 * then every 50 ticks.
	 */
	private int fireCounter = 100;
	
	public Ballista(int x, int lane) {
		super(x, lane);

		length = (int) (length * 1.5f);

		cooldown = 22;
		moveStep = (float) (2 + (Math.random() * 0.5)); //between 2 and 2.5
		
		health = 250;
		
		// This is applied on each update in state 1, so 100 attacking ticks deal 40 at base
		// strength.
		damage = 0.4f;
		
		dropAmount = 8;
				
		int level = Game.getInstance().getProgress().getStage();
		
		if (level >= 49) {
			float power = level - 49;
			
			health = health + (health * power * 0.02f);
			damage = damage + (damage * power * 0.02f);
			dropAmount = (int) (dropAmount + (dropAmount * power * 0.02f));
		}

		stopX = (float) (stopX + ((Math.random() * 100f) + 250));
		
		// bobOffset starts at the lower bound with rising false. The first attacking tick
		// therefore dips one step below 20% and turns rising on. With length 150 the range runs
		// from 28.5 up to 61.5.
		bobOffset = length * 0.2f;
		
		hidden = true;
	}
	
	@Override
	public void update() {
		if (retreating) {
			tickDeath();
		} else {
			if (state == 2) {
				idleTicks++;
				
				// The exploded flag lets only one Rocket be added across the 100 dead ticks.
				if (!exploded) {
					exploded = true;
					
					BattleManager.getInstance().getDropLane(typeIndex).add(0, new Rocket(typeIndex, posX, posY, length));
				}
				
				if (idleTicks > 100) {
					finished = true;
				}
			}
			
			if (state == 0) {
				maybeFire();
				
				if (posX > stopX || BattleManager.getInstance().getPower().isBreached()) { //move forward until at the target
					posX = posX - moveStep;
				} else {
					if (!BattleManager.getInstance().getPower().isBreached()) {
						state = 1;
					}
				}
			}
			
			if (state == 1) { //attacking
				if (BattleManager.getInstance().getPower().isBreached()) {
					state = 0;
				} else {
					BattleManager.getInstance().getPower().takeDamage(damage);
					
					fireCounter++;
					
					if (fireCounter >= 50) {
						SoundManager.getInstance().playLaserDrone(0.2f);
						
						fireCounter = 0;
					}
					
					if (rising) {
						// The step is 1% of length, so with length 150 it moves 1.5 per tick.
						bobOffset += (length * 0.01d);
						
						if (bobOffset > length * 0.4d) {
							rising = false;
						}
					} else {
						bobOffset -= (length * 0.01d);
						
						if (bobOffset < length * 0.2d) {
							rising = true;
						}
					}
				}
			}
		}
		
		if (attacking) {
			weapons[activeLane].advance();
			
			if (weapons[activeLane].isFinished()) {
				attacking = false;
			}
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

	/**
	 * isGhost and isFlying are both true only while attacking in state 1.
	 */
	@Override
	public boolean isGhost() {
		return state == 1;
	}
	
	@Override
	public float getFadeAmount() {
		// With posX 500 and a lookup of 100, bottom is 400. With length 150 the result is 500 -
		// 200 - 37.5 = 262.5.
		float octave = StatTable.getInstance().lookup(typeIndex, 1);
		
		float bottom = posX - octave;
		
		return posX - (bottom / 2) - (length * 0.25f);
	}
	
	@Override
	public float getArmor() {
		return posY - (length * 0.125f);
	}
	
	@Override
	public float getThreshold() {
		// With the same numbers, bottom 400 plus 20% of 150 gives 430.
		float octave = StatTable.getInstance().lookup(typeIndex, 1);
		
		float bottom = posX - octave;
		
		return bottom + (length * 0.2f);
	}
	
	@Override
	public float getRange() {
		return bobOffset;
	}
	
	@Override
	public boolean isFlying() {
		return state == 1;
	}
	
	@Override
	public float getAttackPower() {
		return posX - (length * 0.3f);
	}
	
	@Override
	public float getAttackRange() {
		return posY - (length * 0.125f);
	}
	
	@Override
	public float getDamageResist() {
		return bobOffset;
	}
	
	@Override
	public float getCenterX() {
		return posX + (length * 0.05f);
	}
	
	@Override
	public void startDeath() {
		if (!dying) {
			dying = true;
			retreating = true;
			
			pulse = 0;
			fadeTimer = 0;
			
			// healthPool is the full length, so length 150 gives decayRate 1.5.
			healthPool = length;
			decayRate = healthPool * 0.01f;
			
			state = 0;
		}
	}
	
	@Override
	public int getSize() {
		return 1;
	}
	
	@Override
	public int getActiveLane() {
		return 3;
	}
	
	@Override
	public int getKills() {
		return 2;
	}
	
	@Override
	public int getBounty() {
		return 0;
	}
	
	@Override
	public int getCost() {
		return 2;
	}
}
