/*
 * Drops a bomb straight down at targetX, 20 per update, from dropHeight above the lane's ground
 * height. On landing it adds a Missile and a Wave to the front of the lane's drop list and damages
 * the lane through BattleManager. finished makes the landing effects happen once.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;
import uk.norratra.ninja.siege.effects.Wave;

public class Meteor2 extends Projectile {
    public Meteor2(float power, int lane, float targetX, float dropHeight) {
        super(power);
        this.type = 10;
        this.ownerId = lane;
        this.targetX = targetX;
        // size is 0.8 of column 2 and sets the Missile, Wave and ground offset.
        this.size = StatTable.getInstance().lookup(lane, 2) * 0.8f;
        // Column 0 plus a tenth of size, so column 0 of 400 and size 40 land at 404.
        this.targetY = StatTable.getInstance().lookup(lane, 0) + this.size * 0.1f;
        this.startX = targetX;
        // The fall takes dropHeight / 20 updates, rounded up, so 600 takes 30.
        this.startY = this.targetY - dropHeight;
        this.x = this.startX;
        this.y = this.startY;
        float laneStart = StatTable.getInstance().lookup(lane, 1);
        // x is raised to the lane start if it lies below it, unless the wall is breached.
        if (this.x < laneStart && !BattleManager.getInstance().getPower().isBreached()) {
            this.x = laneStart;
        }
        this.armed = true;
        SoundManager.getInstance().playBombWhistle();
    }

    @Override
    public void update() {
        this.y += 20.0f;
        // y keeps rising after landing, so finished is what stops the blast repeating.
        if (this.y >= this.targetY && !this.finished) {
            // Index 0 puts the new effect ahead of entries already in the list.
            BattleManager.getInstance().getDropLane(this.ownerId).add(0, new Missile(this.ownerId, this.x, this.y, this.size * 2.0f));
            BattleManager.getInstance().damageLane(this.ownerId, this.x, 75.0f, this.power * 2.0f, true, 1, true);
            BattleManager.getInstance().getDropLane(this.ownerId).add(0, new Wave(this.ownerId, this.x, this.y, this.size, this.power, true, false));
            this.finished = true;
        }
    }
}
