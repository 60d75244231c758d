/*
 * Tracks a fortress's health and ten defender lanes. Each lane charges over repeated updateLanes
 * calls and fires through BattleManager once full. The constructor reads village levels, stage and
 * equipped defender slots from Game's progress, so that progress must be ready before a Fortress
 * is built. takeDamage lowers health and heal raises it, with updateLanes calling heal every tick
 * at the regeneration rate. Once health reaches zero the breached flag is set; heal then does
 * nothing, though takeDamage still lowers health.
 */
package uk.norratra.ninja.siege.audio;

public class Fortress 
{
    private float health;
    private float maxHealth;
    private boolean breached;
    private float shield;
    /**
     * Indexed by lane 0 to 9. Only lanes named in the first four defender slots are true, and only
     * those lanes charge, fire or get boosted.
     */
    private boolean[] activeLanes;
    private float regenRate;
    private float chargeBonus;
    private float[] lanePower;
    private float[] laneCapacity;
    /**
     * Per-lane countdown in updates. While it is positive the lane skips charging, which spaces
     * out retries after a failed fire.
     */
    private int[] laneTimers;
    
    /**
     * Stages below 19 get a shield of (20 - stage) / 20, so stage 5 gives 0.75. maxHealth with
     * villages[0] = 2 is 1200 + 300 = 1500.
     */
    public Fortress()
    {
        int[] villages = Game.getInstance().getProgress().getVillageLevels();
        float lvl = Game.getInstance().getProgress().getStage();
        if (lvl < 19)
            shield = (20-lvl)/20;
        
        maxHealth = 1200 + (villages[0] * 150);
        health = maxHealth;
        
        activeLanes = new boolean[10];
        
        // Village level 4 gives 0.1 health per update. chargeBonus adds chargeBonus * 0.01 to
        // every charging step, so level 3 adds 0.03.
        regenRate = villages[7] * 0.025f;
        chargeBonus = villages[4];
        
        lanePower = new float[10];
        laneCapacity = new float[10];
        laneTimers = new int[10];
        
        int[] equipped = Game.getInstance().getProgress().getDefenderSlots();
        for (int i = 0; i < 4; i++)
        {
            // -1 marks an empty slot; any other value must be a lane index below 10.
            if (equipped[i] != -1)
                activeLanes[equipped[i]] = true;
        }
        
        laneCapacity[0] = 180;
        laneCapacity[1] = 240;
        laneCapacity[2] = 300;
        laneCapacity[3] = 600;
        laneCapacity[4] = 300;
        laneCapacity[5] = 240;
        laneCapacity[6] = 60;
        laneCapacity[7] = 300;
        laneCapacity[8] = 600;
        laneCapacity[9] = 960;
        
        for (int i = 0; i < 10; i++)
        {
            // Lanes start 75% charged, so lane 0 starts at 135 of 180.
            lanePower[i] = laneCapacity[i] * 0.75f;
        }
    }
    
    public void updateLanes()
    {
        // At 20% health or less no lane charges or fires, but the regeneration at the end still
        // runs.
        if (!isCritical())
        {
            for (int i = 0; i < 10; i++)
            {
                if (activeLanes[i])
                {
                    if (laneTimers[i] > 0)
                    {
                        laneTimers[i]--;
                        continue;
                    }
                    
                    float powerupBoost = 1;
                    if (BattleManager.getInstance().getTracker().isActive())
                    {
                        powerupBoost = 2;
                    }
                    
                    // Lower health charges faster: with shield 0.75 at half health, each step
                    // grows by 0.375.
                    if (shield > 0)
                        powerupBoost += shield * (1-getHealthRatio());
                    
                    if (lanePower[i] < laneCapacity[i])
                        lanePower[i] += powerupBoost + (chargeBonus * 0.01f);
                    
                    // A successful fire removes between 0.9 and 1.1 of capacity, so lane 0 (180)
                    // loses 162 to 198 and may drop below zero. A refused fire keeps the charge
                    // and waits 30 updates before trying again.
                    if (lanePower[i] >= laneCapacity[i])
                    {
                        // Fire the defender
                        if (BattleManager.getInstance().fireDefender(i))
                            lanePower[i] -= (float)(laneCapacity[i]-laneCapacity[i]/10+(laneCapacity[i] * Math.random()*0.2));
                        else
                            laneTimers[i] += 30; // Retry after 30 updates
                    }
                }
            }
        }
        
        // Because regeneration runs even while critical, a critical fortress can heal back above
        // 20% and resume charging.
        heal(regenRate);
    }
    
    public void boostLanes()
    {
        for (int i = 0; i < 10; i++)
        {
            if (activeLanes[i])
            {
                // Adds half the capacity at once with no cap, so a full lane fires on its next
                // updateLanes call.
                lanePower[i] += laneCapacity[i] * 0.5f;
            }
        }
    }
    
    public boolean isBreached()
    {
        return breached;
    }
    
    public void takeDamage(float dmg)
    {
        health -= dmg;
        if (health <= 0)
            breached = true;
    }
    
    public void heal(float power)
    {
        if (breached)
            return;
        
        health += power;
        
        if (health > maxHealth)
            health = maxHealth;
    }
    
    public float getMaxHealth()
    {
        return maxHealth;
    }
    
    public float getHealth()
    {
        return health;
    }
    
    public float getHealthRatio()
    {
        return health/maxHealth;
    }
    
    public boolean isCritical()
    {
        // 300 of 1500 is exactly 0.2 and counts as critical.
        return getHealthRatio() <= 0.2f;
    }
    
    public boolean isTeslaEquipped()
    {
        return activeLanes[6];
    }
}
