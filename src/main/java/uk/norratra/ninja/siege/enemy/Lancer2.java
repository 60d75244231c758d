/*
 * Sends a hazard on an arc from its start to the lane's column 1 position over 35 updates, turning
 * 20 per update. It hits at age 35 and is marked dead a few updates later. power is 0.6 of column
 * 2.
 */
package uk.norratra.ninja.siege.enemy;

import java.util.Random;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Lancer2 extends Hazard {
    private Random rng = new Random();
    private int step;
    private int extraFrames;

    public Lancer2(float damage, int lane, float startX, float startY) {
        super(damage, lane, startX, startY);
        this.kind = 1;
        this.power = StatTable.getInstance().lookup(lane, 2) * 0.6f;
        // Aims at column 1 of the lane, not column 3 as Comet does.
        this.limit = StatTable.getInstance().lookup(lane, 1);
        // Peaks 50 to 129 above startY, chosen at random.
        this.target = startY + 50.0f + this.rng.nextInt(80);
        this.duration = 35;
        this.remaining = Math.round(this.target - startX / this.limit);
        this.step = this.remaining / this.duration;
        // Either 2 or 3 updates.
        this.extraFrames = this.rng.nextInt(2) + 2;
        this.bounded = true;
    }

    @Override
    public void update() {
        this.target = this.startY - this.remaining;
        this.remaining -= this.step;
        // With target set to startY - remaining, this moves posY away from startY by remaining /
        // 35 per unit of age.
        this.posY = this.startY + (this.target - this.startY) / this.duration * this.age;
        // Reaches limit at age 35, the same update that deals the damage.
        this.posX = this.startX + (this.limit - this.startX) / this.duration * this.age;
        this.angle -= 20;
        // Deals its damage and plays the impact exactly once, when age equals duration. It then
        // lives 2–3 more updates before being marked dead.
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
