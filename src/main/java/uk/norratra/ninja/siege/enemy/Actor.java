/*
 * Holds the shared state of a launched actor: its position, lane, limit, target, slot, the unit it
 * is attached to, and status flags read through getters. The constructor stores the damage,
 * doubled when wide is true, marks the actor active and starts count at 8. attach and begin both
 * set launched, so isLaunched turns true after either call. update, onEvent and onTick are empty
 * hooks that subclasses override; WaveSpawner uses onTick to launch itself and update to spawn.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Entity;
import uk.norratra.ninja.siege.units.BaseUnit;

public class Actor {
    protected Entity particle;
    protected int kind;
    protected float startX;
    protected float startY;
    protected float posX;
    protected float posY;
    protected float limit;
    protected float target;
    protected float power;
    protected int slot;
    protected BaseUnit unit;
    protected boolean launched;
    protected int offset;
    protected int remaining;
    protected boolean done;
    protected double weight;
    protected boolean ready;
    protected boolean hit;
    protected boolean paused;
    protected boolean armed;
    protected int lane;
    protected float width;
    protected float height;
    protected float damage;
    protected boolean wide;
    protected boolean active;
    protected int count;

    public Actor(float damage, boolean wide) {
        // wide actors deal doubled damage
        this.damage = wide ? damage * 2.0f : damage;
        this.wide = wide;
        this.active = true;
        // With count starting at 8, isEmpty stays false until setCount(0) is called.
        this.count = 8;
    }

    public int getKind() {
        return this.kind;
    }

    public float getPosX() {
        return this.posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return this.posY;
    }

    /**
     * Sets launched and copies the unit's type index into slot.
     */
    public void attach(BaseUnit baseUnit) {
        this.launched = true;
        this.unit = baseUnit;
        // slot takes the unit's type index, replacing any value begin read from the table.
        this.slot = baseUnit.getTypeIndex();
    }

    public void attach(BaseUnit baseUnit, boolean flag) {
        this.launched = true;
        this.unit = baseUnit;
        this.slot = baseUnit.getTypeIndex();
    }

    /**
     * Reads lane 0 of the table for both target and slot, whatever lane the actor uses. launched is
     * also set here.
     */
    public void begin(float limit) {
        this.launched = true;
        this.limit = limit;
        // target comes from the stat table, while limit is the caller's value.
        this.target = StatTable.getInstance().lookup(0, 0);
        this.slot = StatTable.getInstance().lookup(0, 0);
    }

    public float getPower() {
        return this.power;
    }

    public boolean isDone() {
        return this.done;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isLaunched() {
        return this.launched;
    }

    public double getWeight() {
        return this.weight;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean isHit() {
        return this.hit;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isArmed() {
        return this.armed;
    }

    public int getLane() {
        return this.lane;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public Entity getParticle() {
        return this.particle;
    }

    /**
     * Does nothing here, so a plain Actor never changes its own state per frame.
     */
    public void update() {
    }

    public void onEvent(int index, float value) {
    }

    /**
     * Empty by default; WaveSpawner overrides it to store the lane and limit and set launched.
     */
    public void onTick(int index, float value) {
    }

    /**
     * Defaults to false and rank 0 unless a subclass overrides them.
     */
    public boolean canSpawn() {
        return false;
    }

    public int getRank() {
        return 0;
    }
}
