/*
 * Lazily created singleton that holds fixed stat and price tables and combines them with the
 * player's levels, score and coins from Game's progress. From these it gives damage values,
 * upgrade, repair and bonus prices, and affordability checks. Weapon slots index statTable and
 * upgradeCosts (12 entries), defender slots index baseDamage and altUpgradeCosts (10), and village
 * slots index repairCosts and unlockLevels (8). A slot past the table in use throws. Slots priced
 * in coins take the listed cost divided by 500; the rest are paid from score. getInstance creates
 * the instance on first call without locking.
 */
package uk.norratra.ninja.siege.audio;

public class UpgradeTable
{
    private static UpgradeTable instance;
    
    /**
     * Rows are weapon slots; only column 0 is read inside this class, and getStatTable returns the
     * whole array.
     */
    private float[][] statTable;
    private int[] slotMap;
    private float[] baseDamage;
    private int[] upgradeCosts;
    private int[] altUpgradeCosts;
    private int[] bonusCosts;
    private int[] repairCosts;
    private int[] unlockLevels;
    
    public static UpgradeTable getInstance()
    {
        if (instance == null)
            instance = new UpgradeTable();
        
        return instance;
    }
    
    private UpgradeTable()
    {
        statTable = new float[12][4];
        // Column 0 holds each slot's base damage
        statTable[0][0] = 25f;
        statTable[0][1] = 100f;
        statTable[0][2] = 6f;
        statTable[0][3] = 40;
        
        statTable[1][0] = 25f;
        statTable[1][1] = 100f;
        statTable[1][2] = 3.5f;
        statTable[1][3] = 40;
        
        statTable[2][0] = 75f;
        statTable[2][1] = 100f;
        statTable[2][2] = 8.0f;
        statTable[2][3] = 40;
        
        statTable[3][0] = 100f;
        statTable[3][1] = 100f;
        statTable[3][2] = 10.0f;
        statTable[3][3] = 40;
        
        statTable[4][0] = 20f;
        statTable[4][1] = 100f;
        statTable[4][2] = 2f;
        statTable[4][3] = 40;
        
        statTable[5][0] = 150f;
        statTable[5][1] = 100f;
        statTable[5][2] = 10f;
        statTable[5][3] = 40;
        
        statTable[6][0] = 300f;
        statTable[6][1] = 100f;
        statTable[6][2] = 30f;
        statTable[6][3] = 40;
        
        statTable[7][0] = 120f;
        statTable[7][1] = 100f;
        statTable[7][2] = 75f;
        statTable[7][3] = 60;
        
        statTable[8][0] = 200f;
        statTable[8][1] = 100f;
        statTable[8][2] = 3f;
        statTable[8][3] = 40;
        
        statTable[9][0] = 250f;
        statTable[9][1] = 100f;
        statTable[9][2] = 12.5f;
        statTable[9][3] = 40;
        
        statTable[10][0] = 300f;
        statTable[10][1] = 100f;
        statTable[10][2] = 0.6f;
        statTable[10][3] = 40;
        
        statTable[11][0] = 400f;
        statTable[11][1] = 100f;
        statTable[11][2] = 0.75f;
        statTable[11][3] = 40;
        
        // Maps each of the 12 weapon slots to a distinct value 0 to 9, or to -1 for slots 0 and 1;
        // this class only returns it through getSlotMap.
        slotMap = new int[12];
        slotMap[0] = -1;
        slotMap[1] = -1;
        slotMap[2] = 0;
        slotMap[3] = 1;
        slotMap[6] = 2;
        slotMap[11] = 3;
        slotMap[8] = 4;
        slotMap[4] = 5;
        slotMap[7] = 6;
        slotMap[10] = 7;
        slotMap[5] = 8;
        slotMap[9] = 9;
        
        baseDamage = new float[10];
        baseDamage[0] = 25f;
        baseDamage[1] = 200f;
        baseDamage[2] = 150f;
        baseDamage[3] = 200f;
        baseDamage[4] = 150f;
        baseDamage[5] = 150f;
        baseDamage[6] = 12f;
        baseDamage[7] = 140f;
        baseDamage[8] = 400f;
        baseDamage[9] = 75f;
        
        upgradeCosts = new int[12];
        upgradeCosts[0] = 750;
        upgradeCosts[1] = 1000;
        upgradeCosts[2] = 2500;
        upgradeCosts[3] = 5000;
        upgradeCosts[4] = 25000;
        upgradeCosts[5] = 37500;
        upgradeCosts[6] = 50000;
        upgradeCosts[7] = 75000;
        upgradeCosts[8] = 100000;
        upgradeCosts[9] = 125000;
        upgradeCosts[10] = 150000;
        upgradeCosts[11] = 200000;
        
        altUpgradeCosts = new int[10];
        altUpgradeCosts[0] = 1500;
        altUpgradeCosts[1] = 2000;
        altUpgradeCosts[2] = 4000;
        altUpgradeCosts[3] = 8000;
        altUpgradeCosts[4] = 20000;
        altUpgradeCosts[5] = 40000;
        altUpgradeCosts[6] = 60000;
        altUpgradeCosts[7] = 80000;
        altUpgradeCosts[8] = 100000;
        altUpgradeCosts[9] = 120000;
        
        bonusCosts = new int[10];
        bonusCosts[2] = 500;
        bonusCosts[0] = 500;
        bonusCosts[1] = 1000;
        bonusCosts[3] = 750;
        bonusCosts[4] = 750;
        bonusCosts[5] = 500;
        bonusCosts[6] = 750;
        bonusCosts[7] = 1000;
        bonusCosts[8] = 1500;
        bonusCosts[9] = 2500;
        
        repairCosts = new int[8];
        repairCosts[0] = 500;
        repairCosts[1] = 1000;
        repairCosts[2] = 1000;
        repairCosts[3] = 1000;
        repairCosts[4] = 500;
        repairCosts[5] = 500;
        repairCosts[6] = 1000;
        repairCosts[7] = 500;
        
        unlockLevels = new int[8];
        unlockLevels[0] = 3;
        unlockLevels[1] = 8;
        unlockLevels[2] = 7;
        unlockLevels[3] = 9;
        unlockLevels[4] = 4;
        unlockLevels[5] = 5;
        unlockLevels[6] = 6;
        unlockLevels[7] = 3;
    }

    public float[][] getStatTable()
    {
        return statTable;
    }

    public int[] getSlotMap()
    {
        return slotMap;
    }
    
    public float getDamage(int slot)
    {
        int level = Game.getInstance().getProgress().getWeaponLevels()[slot];
        float base = statTable[slot][0];
        // Each level past 1 adds 10% of base: slot 2 (75) at level 3 gives 75 + 2 * 7.5 = 90.
        // Level 0 gives 90% of base.
        return base+((level-1)*base*0.1f);
    }
    
    /**
     * Same 10%-per-level rule, driven by the defender level. The slot must be below 10.
     */
    public float getBonus(int slot)
    {
        int level = Game.getInstance().getProgress().getDefenderLevels()[slot];
        float base = baseDamage[slot];
        return base+((level-1)*base*0.1f);
    }
    
    public int getUpgradeCost(int slot)
    {
        int level = Game.getInstance().getProgress().getWeaponLevels()[slot];
        int cost = upgradeCosts[slot];
        // isPremiumSlot holds only for unowned slots 4 and up, so the coin price applies only to
        // the first purchase: slot 4 costs 25000 / 500 = 50 coins.
        if (isPremiumSlot(slot))
            cost = cost / 500;
        
        if (level == 0)
            return cost;
        else
            return ((cost/5)*level*2);
    }
    
    public int getAltUpgradeCost(int slot)
    {
        int level = Game.getInstance().getProgress().getDefenderLevels()[slot];
        int cost = altUpgradeCosts[slot];
        if (isAltPremiumSlot(slot))
            cost = cost / 500;
        
        // Same scheme against defender levels: defender slot 1 at level 2 gives 400 * 2 * 2 =
        // 1600.
        if (level == 0)
            return cost;
        else
            return ((cost/5)*level*2);
    }
    
    public int getBonusCost(int slot)
    {
        // Slots 7 to 9 are priced in coins: slot 9 costs 2500 / 500 = 5.
        if (isSpecialSlot(slot))
            return bonusCosts[slot] / 500;
        return bonusCosts[slot];
    }
    
    /**
     * Price grows with the village level, so 500 at level 2 costs 1500. Slot 7 is free until its
     * first level.
     */
    public int getRepairCost(int slot)
    {
        int level = Game.getInstance().getProgress().getVillageLevels()[slot];
        
        if (slot == 7)
        {
            if (level == 0)
                return 0;
        }
        if (isLockedSlot(slot))
            return ((repairCosts[slot] * (level+1))/500);
        return repairCosts[slot] * (level+1);
    }
    
    public boolean canUpgrade(int slot)
    {
        // Only an unowned slot can pass this check; any owned slot returns false whatever the
        // funds. Unowned slots 4 and up are checked against coins, the rest against score.
        if (Game.getInstance().getProgress().getWeaponLevels()[slot] == 0)
        {
            if (isPremiumSlot(slot))
            {
                if (Game.getInstance().getProgress().getCoins() >= getUpgradeCost(slot))
                    return true;
            }
            else
            {
                if (Game.getInstance().getProgress().getScore() >= getUpgradeCost(slot))
                    return true;
            }
        }
        
        return false;
    }
    
    public boolean canAltUpgrade(int slot)
    {
        // Same rule as canUpgrade, applied to defender levels and altUpgradeCosts.
        if (Game.getInstance().getProgress().getDefenderLevels()[slot] == 0)
        {
            if (isAltPremiumSlot(slot))
            {
                if (Game.getInstance().getProgress().getCoins() >= getAltUpgradeCost(slot))
                    return true;
            }
            else
            {
                if (Game.getInstance().getProgress().getScore() >= getAltUpgradeCost(slot))
                    return true;
            }
        }
        
        return false;
    }
    
    public boolean canRepair(int slot)
    {
        if (isLockedSlot(slot))
        {
            if (Game.getInstance().getProgress().getCoins() >= getRepairCost(slot))
                return true;
        }
        else
        {
            if (Game.getInstance().getProgress().getScore() >= getRepairCost(slot))
                return true;
        }
        
        return false;
    }
    
    public boolean isPremiumSlot(int slot)
    {
        int level = Game.getInstance().getProgress().getWeaponLevels()[slot];
        // Owning any level clears premium status, so getUpgradeCost charges later levels at the
        // full score price.
        if (level > 0)
            return false;
        return (slot >= 4);
    }
    
    public boolean isAltPremiumSlot(int slot)
    {
        int level = Game.getInstance().getProgress().getDefenderLevels()[slot];
        if (level > 0)
            return false;
        
        return (slot >= 4);
    }
    
    public boolean canUnlock(int slot)
    {
        // A village slot with unlock level 3 opens from stage 3 on.
        return (Game.getInstance().getProgress().getStage() >= unlockLevels[slot]);
    }
    
    public int getUnlockLevel(int slot)
    {
        return unlockLevels[slot];
    }
    
    public boolean isSpecialSlot(int slot)
    {
        return slot >= 7;
    }
    
    public boolean isLockedSlot(int slot)
    {
        return false;
    }
}
