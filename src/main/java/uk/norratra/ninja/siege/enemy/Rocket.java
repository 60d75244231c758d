/*
 * Flies a hazard on an arc from its start to the lane's column 1 position over 40 updates, turning
 * 5 per update. It damages the power and plays the impact at age 40, then is marked dead. power is
 * a quarter of column 2.
 */
package uk.norratra.ninja.siege.enemy;

import java.util.Random;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Rocket extends Hazard {
    private Random rng = new Random();
    private int step;
    private int extraFrames;

    public Rocket(float damage, int lane, float startX, float startY) {
        super(damage, lane, startX, startY);
        this.kind = 0;
        this.power = StatTable.getInstance().lookup(lane, 2) / 4;
        this.limit = StatTable.getInstance().lookup(lane, 1);
        // Peaks 50 to 129 above startY, chosen at random.
        this.target = startY + 50.0f + this.rng.nextInt(80);
        this.duration = 40;
        // startX / limit × 1.8 is worked out first, then subtracted from target before rounding.
        this.remaining = Math.round(this.target - startX / this.limit * 1.8f);
        // Integer division, so a remaining of 90 gives a step of 2.
        this.step = this.remaining / this.duration;
        this.extraFrames = this.rng.nextInt(2) + 3;
    }

    @Override
    public void update() {
        this.target = this.startY - this.remaining;
        this.remaining -= this.step;
        this.posY = this.startY + (this.target - this.startY) / this.duration * this.age;
        // posX arrives at limit at age 40, the update that deals the damage.
        this.posX = this.startX + (this.limit - this.startX) / this.duration * this.age;
        this.angle += 5;
        // Same timing as Lancer2, but it lingers 3–4 updates after impact. bounded stays false,
        // and angle grows instead of shrinking.
        if (this.age == this.duration) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            SoundManager.getInstance().playImpact();
        }
        if (this.age > this.duration + this.extraFrames) {
            this.dead = true;
        }
        this.age++;
    }
}
