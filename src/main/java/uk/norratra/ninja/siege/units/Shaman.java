/*
 * Drives one shaman enemy that walks to a randomised stop point and then drains the power every
 * tick while it is unbreached, regenerating its own health by 0.5 per tick outside state 2. While
 * in state 1 it is flagged ghost and randomly shifts size. Many getters return geometry built from
 * posX, posY, length and a StatTable entry, and the reward getters return fixed values.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Shaman extends BaseUnit{

	private boolean healStarted;
	private int shuffleTicks;
	private int healTicks;
	private float maxHealth;
	
	public Shaman(int x, int lane) {
		super(x,lane);
		healTicks = 100;
		length *= 1.25f;
		cooldown = 25;
		moveStep = 2;
		health=350;
		damage=0.8f;
		dropAmount = 16;
		
				
		int level = Game.getInstance().getProgress().getStage();
		float diff;
		if (level >= 49) {
			diff = (float) (level - 49);

			health += health * diff * 0.02f; 
			// damage is applied every tick in state 1, so 0.8 drains 48 over 60 ticks; stage 59
			// raises it to 0.96.
			damage += damage * diff * 0.02f; 
			dropAmount += dropAmount * diff * 0.02f; 
			
		}
		
		targets = new LoopTimer[4];
		targets[0]= new LoopTimer(0,0,true);
		targets[1]= new LoopTimer(0,0,true);		
		targets[2]= new LoopTimer(6,4,false);
		
		stopX+=150+(Math.random() * 100);
		// maxHealth is taken after stage scaling and caps regeneration.
		maxHealth = health;
		flying = true;
		
	}

	@Override
	public void update() {
		if(retreating) {
			tickDeath();
		} else {
			if (state !=2 && health < maxHealth) {
				health+= 0.5f;
				if (health > maxHealth) health = maxHealth;
			}
			
			
			if (ghost) {
				shuffleTicks++;
				// On every third tick, size steps up or down by one and wraps within 0 to 2: 2 + 1
				// goes to 0, and 0 - 1 goes to 2.
				if (shuffleTicks > 2) {
					if (Math.random()>=0.5) {
						size++;
					} else {
						size--;
					}
					if (size >2) {
						size=0;
					} else if (size < 0) {
						size=2;
					}
					shuffleTicks = 0;
				}
			}
			
			if (state ==2) {
				if(!healStarted) {
					SoundManager.getInstance().playBottleBreak();
					healStarted = true;
				}
				idleTicks++;
				if(idleTicks > 100) {
					finished = true;
				}
			}
			
			if((state==0)){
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
						BattleManager.getInstance().getPower().takeDamage(damage);
						// healTicks starts at 100, so the zap sound plays on the first tick of
						// draining and then every 41 ticks.
						healTicks++;
						if (healTicks>40){
							SoundManager.getInstance().playTeslaZap();
							healTicks=0;
						}
				}
			}
			ghost = state==1;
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
			health-=dmg;
		    checkDeath();
			// A hit that leaves the unit in state 2 plays weapon 1 whether or not it was just;
			// hits never stagger the shaman.
			if (state==2) {
				activeLane = 1;
				weapons[activeLane].reset();
				attacking = true;
			} else if(just) {
				activeLane = 0;
				weapons[activeLane].reset();
				attacking = true;
			}
			
		    result = true;
		}
		return result;
	}
	
	@Override
	public int getFrame() {
		return targets[state].getStep();
	}
	
	@Override
	public float getWidth(){
		return  length * 0.75f;
	}
	
	@Override
	public float getLeft(){
		return posY - (length*0.2f);
	}
	
	@Override
	public float getCenterX(){
		return  posX ;
	}
	
	@Override
	public int getActiveLane(){
		if (state==2) {
			return 1;
		}
		return 3;
	}
	
	@Override
	public float getFadeAmount(){
		// The midpoint between posX and the table entry, less 20% of length: posX 500 and entry
		// 300 give 400 - 0.2 * length.
		float gap = posX - StatTable.getInstance().lookup(typeIndex, 1);
		return  (posX - (gap/2f)) - (length*0.2f);
	}
	
	@Override
	public float getArmor(){
		return  posY - (length*0.05f);
	}
	
	@Override
	public float getThreshold(){
		// With the same numbers this gives 200 + 0.2 * length, and getRange halves it to 100 + 0.1
		// * length.
		return posX - StatTable.getInstance().lookup(typeIndex, 1) + (length * 0.2f);
	}
	
	@Override
	public float getRange(){
		return  getThreshold()/2f;
	}
	
	@Override
	public float getAttackPower(){
		return posX;
	}
	
	@Override
	public float getAttackRange(){
		return posY;
	}
	
	@Override
	public float getDamageResist(){
		return  length * 0.75f;
	}
	
	@Override
	public float getSpeedMult(){
		// The health fraction; for example, 175 of 350 gives 0.5.
		return health/maxHealth;
	}
	
	@Override
	public void startDeath(){
		if(!dying) {
			dying = true;
			retreating = true;
			pulse = 0;
			fadeTimer = 0;
			// healthPool takes the whole length, with decayRate 1% of it; state returns to 0 and
			// ghost is cleared.
			healthPool= length;
			decayRate= healthPool * 0.01f;
			
			state = 0;
			ghost = false;
		}
	}
	
	@Override
	public int getKills(){
		return 5;
	}
	
	@Override
	public int getBounty(){
		return 0;
	}
	
	@Override
	public int getCost(){
		return 4;
	}
	
	@Override
	public boolean isDead(){
		return true;
	}

}
