/*
 * Base for timed enemy hazards: it stores the damage, lane and start point, with the current
 * position starting at the start. Subclasses fill kind, power, limit, target and the timing
 * fields, and override update and getFrame. Here update does nothing and getFrame returns 0.
 */
package uk.norratra.ninja.siege.enemy;

public class Hazard {
    protected int kind;
    protected float limit;
    protected float target;
    protected float power;
    protected int age;
    protected int duration;
    /**
     * Set by subclasses once the hazard has hit; readers check it through isDead.
     */
    protected boolean dead;
    protected int angle;
    protected int remaining;
    /**
     * Exposed through isBounded; constructors that never assign it leave it false.
     */
    protected boolean bounded;
    protected float damage;
    protected int lane;
    protected float startX;
    protected float startY;
    protected float posX;
    protected float posY;

    public Hazard(float damage, int lane, float startX, float startY) {
        this.damage = damage;
        this.lane = lane;
        this.startX = startX;
        this.startY = startY;
        this.posX = this.startX;
        this.posY = startY;
    }

    public int getKind() {
        return this.kind;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public float getPower() {
        return this.power;
    }

    public boolean isDead() {
        return this.dead;
    }

    public int getAngle() {
        return this.angle;
    }

    public boolean isBounded() {
        return this.bounded;
    }

    public void update() {
    }

    public int getFrame() {
        return 0;
    }
}
