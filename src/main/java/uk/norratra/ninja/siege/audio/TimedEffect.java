/*
 * Represents an effect that lasts a fixed span of BattleManager time from its construction,
 * optionally spanning x to endX, and owns a list of missiles that it advances on each update.
 * Expiry is checked after the missiles move, and once set the expired flag is never cleared. The
 * copy-on-write list lets callers add or remove missiles through getEntities while update
 * iterates.
 */
package uk.norratra.ninja.siege.audio;

import java.util.concurrent.CopyOnWriteArrayList;

import uk.norratra.ninja.siege.enemy.Missile;

public class TimedEffect 
{
    private int type;
    private float x;
    private float endX;
    private long lifetime;
    private long startTime;
    private boolean expired;
    private CopyOnWriteArrayList<Missile> entities;
    
    public TimedEffect(int type, float x, float endX, long lifetime)
    {
        this.type = type;
        this.x = x;
        this.endX = endX;
        this.lifetime = lifetime;
        this.startTime = BattleManager.getInstance().getTimeMillis();
        this.entities = new CopyOnWriteArrayList<Missile>();
    }
    
    /**
     * Leaves x and endX at 0.
     */
    public TimedEffect(int type, long lifetime)
    {
        this.type = type;
        this.lifetime = lifetime;
        this.startTime = BattleManager.getInstance().getTimeMillis();
        this.entities = new CopyOnWriteArrayList<Missile>();
    }
    
    public void update()
    {
        for (Missile m : entities)
        {
            m.update();
        }
        
        // The test is strictly greater: with start 1000 and lifetime 500, expiry is first seen at
        // 1501.
        if (BattleManager.getInstance().getTimeMillis() > startTime + lifetime)
            expired = true;
    }
    
    public int getType()
    {
        return type;
    }
    
    public float getX()
    {
        return x;
    }
    
    public float getEndX()
    {
        return endX;
    }
    
    public CopyOnWriteArrayList<Missile> getEntities()
    {
        return entities;
    }
    
    public boolean isExpired()
    {
        return expired;
    }
}
