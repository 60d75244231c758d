/*
 * Defines the shared state and default behaviour for lane units that walk, attack, react to hits
 * and die. The constructors read position, stop point and size for the lane from StatTable, create
 * two hit-reaction weapon timers, and attach the lane's hazard list from BattleManager. Subclasses
 * supply the per-tick update and index their own targets timers by state. takeHit puts a unit into
 * the reaction state, and checkDeath marks it dead and pays its drop into gold. startDeath and
 * tickDeath run a separate shrink-and-fade sequence driven by dying, retreating and fadeTimer.
 */
package uk.norratra.ninja.siege.units;

import java.util.concurrent.CopyOnWriteArrayList;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.audio.TimedEffect;

/**
 * Units share one state code that subclasses use as an index into targets: 0 advances toward
 * stopX, 1 attacks the power target, 2 is dead and 3 is a short reaction after a hit.
 */
public abstract class BaseUnit {
	protected float armor;
    protected float threshold;
    protected float range;
    protected int cost;
    protected int size;
    protected boolean flying;
    protected float attackPower;
    protected float attackRange;
    protected float damageResist;
    protected boolean dead;
    protected float speedMult;
    protected int kills;
    protected int bounty;
    protected boolean frozen;
    protected boolean exploded;
    protected boolean hidden;
    protected boolean dying;
    protected boolean retreating;
    protected int fadeTimer;
    protected float healthPool;
    protected float decayRate;
    protected float pulse;
    protected float scale;
	protected float posX;
	protected float posY;
	protected float stopX;
	protected int typeIndex;
	protected int length;
	/**
	 * Animation timers indexed by state. Subclasses allocate and fill this array; the base class
	 * never does, so any state that a subclass can enter needs its own entry.
	 */
	protected LoopTimer[] targets;
	protected int cooldown;
	protected int state;
	protected int stateTicks;
	protected int idleTicks;
	protected float health;
	protected float damage;
	protected float moveStep;
	protected boolean finished;
	protected boolean dropAwarded;
	protected boolean attacking;
	protected int activeLane;
	/**
	 * Two reaction timers, one for each lane value that takeHit accepts with counter set.
	 * activeLane chooses which one advances and which one getHitFrame reads.
	 */
	protected LoopTimer[] weapons;
	protected int dropAmount;
	protected boolean selected;
	protected boolean stunned;
	/**
	 * Hazard effects for the lane, scanned by maybeFire. Because it is a CopyOnWriteArrayList, the
	 * for-each loop walks a snapshot even if BattleManager changes the list during iteration.
	 */
	protected CopyOnWriteArrayList<TimedEffect> lanes;
	protected int signal;
	protected int troopCount;
	protected boolean mirrored;
	protected boolean ghost;
	protected float fadeAmount;
	
	/**
	 * x is the starting horizontal position. lane selects a StatTable row, where column 0 gives
	 * posY, column 1 the stop point and column 2 the size stored in length.
	 */
	public BaseUnit(int x, int lane){
		this.scale = 1;
		this.posX = x;
		this.posY = StatTable.getInstance().lookup(lane, 0);
		this.stopX = StatTable.getInstance().lookup(lane, 1);
		this.typeIndex = lane;
		this.length = StatTable.getInstance().lookup(lane, 2);
		this.weapons = new LoopTimer[2];
		this.weapons[0] = new LoopTimer(3, 3, false);
		this.weapons[1] = new LoopTimer(3, 4, false);
		this.lanes = BattleManager.getInstance().getHazardLane(lane);
	}
	
	/**
	 * This variant takes y directly and leaves posX at its default of 0, so a subclass using it
	 * must place the unit horizontally itself.
	 */
	public BaseUnit(int y, int lane, boolean flying){
		this.scale = 1;
		this.posY = y;
		this.stopX = StatTable.getInstance().lookup(lane, 1);
		this.typeIndex = lane;
		this.length = StatTable.getInstance().lookup(lane, 2);
		this.weapons = new LoopTimer[2];
		this.weapons[0] = new LoopTimer(3, 3, false);
		this.weapons[1] = new LoopTimer(3, 4, false);
		this.lanes = BattleManager.getInstance().getHazardLane(lane);
	}
	
	public void update(){
		
	}
	
	public float getScale() {
		return this.scale;
	}
	
	public int getTypeIndex() {
		return this.typeIndex;
	}
	
	// While inside a type-0 hazard lane, occasionally take a small hit
	public void maybeFire(){
		// The bounds are strict, so a unit exactly at getX or getEndX is not hit. Each overlapping
		// type-0 burst gives its own 5% chance per call, so two overlapping bursts give two
		// chances in a tick.
		for (TimedEffect burst: lanes){
			if((posX > burst.getX()) && (posX < burst.getEndX())){
				if(burst.getType() == 0){
					if(Math.random() <= 0.05){
						takeHit(10, false, 0);
					}
				}
			}
		}
	}
	
	/**
	 * Dead units (state 2) ignore hits and return false. With counter set, the weapon timer for
	 * lane restarts; lane must be 0 or 1. State 3 with stateTicks cleared lets subclasses time the
	 * reaction, but checkDeath runs last and can replace it with state 2.
	 */
	public boolean takeHit(float strength, boolean counter, int lane){
		if(state != 2){
			health -= strength;
			if(counter){
				this.activeLane = lane;
				weapons[lane].reset();
				attacking = true;
			}
			state = 3;
			stateTicks = 0;
			checkDeath();
			return true;
		}
		return false;
	}
	
	public void checkDeath(){
		// Runs only on the first transition to dead. It clears dying and retreating so that a
		// death during the fade sequence ends that sequence.
		if((health <= 0) && (state != 2)){
			this.dying = false;
			this.retreating = false;
			state = 2;
			// The drop is only awarded once
			if(!dropAwarded){
				// With dropAmount 0 this adds no gold and spawns no flyers.
				BattleManager.getInstance().addGold(dropAmount);
				if(dropAmount > 0){
					BattleManager.getInstance().maybeSpawnFlyers(typeIndex, posX);
				}
			}
			dropAwarded = true;
		}
	}
	
	public int getCooldown(){
		return cooldown;
	}
	
	public float getPosX(){
		return posX;
	}
	
	public float getY(){
		return posY;
	}
	
	public int getState(){
		return state;
	}
	
	public boolean isFinished(){
		return finished;
	}
	
	public int getFrame(){
		return 0;
	}
	
	public boolean isAttacking(){
		return attacking;
	}
	
	public int getLength(){
		return length;
	}
	
	public int getActiveLane(){
		return activeLane;
	}
	
	public int getHitFrame(){
		// Shows the frame of the reaction timer chosen by the most recent countered hit.
		return weapons[activeLane].getStep();
	}
	
	public boolean isSelected(){
		return selected;
	}
	
	public void setSelected(boolean selection){
		selected = selection;
	}
	
	public float getLeft(){
		// length / 10 is integer division, so a length of 75 gives 7 rather than 7.5.
		return posY - (length / 10);
	}
	
	public float getCenterX(){
		// Lane 0 shifts the hit box left. For example, a length of 75 puts the centre at posX -
		// 20.
		if(activeLane == 0){
			return posX - (length / 3.75f);
		}
		return posX;
	}
	
	public float getWidth(){
		// For a length of 75, the width is about 41.7 in lane 0 and 105 otherwise.
		if(activeLane == 0){
			return length / 1.8f;
		}
		return length * 1.4f;
	}
	
	public float getRight(){
		return posX - (length * 0.02f);
	}
	
	public float getTop(){
		return posY - (length * 0.04f);
	}
	
	public float getHealth(){
		return health;
	}
	
	public int getSignal(){
		return signal;
	}
	
	public void setHealth(float value){
		health = value;
	}

	public void setSignal(int newSignal){
		signal = newSignal;
	}

	public boolean isOnScreen(){
		// A live unit counts as on screen once posX minus a quarter of its length is at most 800.
		// For example, length 80 and posX 820 gives 800, which is true.
		if((state != 2) && (posX - (length * 0.25) <= 800)){
			return true;
		}
		return false;
	}
	
	public int getTroopCount(){
		return troopCount;
	}
	
	public boolean isMirrored(){
		return mirrored;
	}
	
	public boolean isGhost(){
		return ghost;
	}
	
	public float getFadeAmount(){
		return fadeAmount;
	}

	public float getArmor(){
		return armor;
	}

	public float getThreshold(){
		return threshold;
	}

	public float getRange(){
		return range;
	}

	public int getCost(){
		return cost;
	}

	public int getSize(){
		return size;
	}

	public boolean isFlying(){
		return flying;
	}

	public float getAttackPower(){
		return attackPower;
	}

	public float getAttackRange(){
		return attackRange;
	}

	public int getKills(){
		return kills;
	}

	public int getBounty(){
		return bounty;
	}

	public float getDamageResist(){
		return damageResist;
	}

	public boolean isDead(){
		return dead;
	}

	public float getSpeedMult(){
		return speedMult;
	}
	
	public void explodeIfSelected(){
		// Sets state 2 directly, without going through checkDeath, so no gold and no flyers are
		// awarded.
		if(selected){
			exploded = true;
			state = 2;
		}
	}
	
	public boolean isHidden(){
		return hidden;
	}
	
	public float getXPos(){
		return posX;
	}
	
	public float getBaseY(){
		return posY;
	}
	
	public boolean isRetreating(){
		return retreating;
	}
	
	public boolean isDying(){
		return dying;
	}
	
	public float getHealthPool(){
		return healthPool;
	}
	
	public float getPulse(){
		return pulse;
	}
	
	// Shrinks and fades the unit while dying; the retreat ends after 250 ticks
	public void tickDeath(){
		// Each tick, scale drops by 0.02 and healthPool drains by 1% of its starting value. Scale
		// therefore reaches zero after about 50 ticks, before the pool empties after about 100.
		// Scale is then restored to 1, and retreating stays set until fadeTimer reaches 250.
		fadeTimer++;
		if(dying){
			healthPool -= decayRate;
			scale -= 0.02f;
			if( (scale <= 0) || (healthPool <= 0)){
				scale = 1;
				dying = false;
			}
		}
		if(fadeTimer >= 250){
			retreating = false;
		}
	}
	
	public boolean isFrozen(){
		return frozen;
	}
	
	public void setFrozen(boolean value){
		this.frozen = value;
	}
	
	public void setFadeTimer(int amount){
		fadeTimer = amount;
	}
	
	public void startDeath(){
		// The dying guard stops a second call from restarting the sequence. A length of 80 gives a
		// healthPool of 80 and a decayRate of 0.8 per tick.
		if(!dying){
			dying = true;
			retreating = true;
			pulse = 0;
			fadeTimer = 0;
			healthPool = (float) length;
			decayRate = healthPool * 0.01f;
			state = 3;
		}
	}
}
