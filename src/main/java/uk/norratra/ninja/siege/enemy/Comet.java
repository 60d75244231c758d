/*
 * Flies a hazard along an arc from its start toward the lane's column 3 limit over 50 updates,
 * spinning by a random drift. It then damages the power and drops a Missile. Random values pick
 * the arc height, the spin rate and how long it lingers before firing.
 */
package uk.norratra.ninja.siege.enemy;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;
import uk.norratra.ninja.siege.effects.Entity;

public class Comet extends Hazard {
    private LoopTimer anim = new LoopTimer(3, 3, true);
    private Random rng = new Random();
    private int step;
    private int extraFrames;
    private int drift;

    public Comet(int damage, int lane, float startX, float startY) {
        super(damage, lane, startX, startY);
        this.kind = 0;
        // The int cast truncates, so column 2 of 55 gives power 22 rather than 22.0.
        this.power = (int) (StatTable.getInstance().lookup(lane, 2) * 0.4f);
        this.limit = StatTable.getInstance().lookup(lane, 3);
        // Adds 0 to 99 to startY at random.
        this.target = startY + this.rng.nextInt(100);
        this.duration = 50;
        this.remaining = Math.round(this.target - startX / this.limit) * 2;
        // Integer division, so any remainder of remaining / 50 is dropped from each step.
        this.step = this.remaining / this.duration;
        // Lingers 2 to 4 updates past duration.
        this.extraFrames = this.rng.nextInt(3) + 2;
        // angle falls by 10 to 29 each update.
        this.drift = this.rng.nextInt(20) + 10;
        this.bounded = true;
    }

    @Override
    public void update() {
        // moves along an arc towards the lane's limit over the set duration
        this.target = this.startY - this.remaining;
        this.remaining -= this.step;
        // Works out to startY minus the pre-step remaining / duration × age, so the vertical
        // offset rises and falls as remaining shrinks.
        this.posY = this.startY + (this.target - this.startY) / this.duration * this.age;
        // Linear in age, so posX equals limit exactly when age reaches 50.
        this.posX = this.startX + (this.limit - this.startX) / this.duration * this.age;
        this.angle -= this.drift;
        // Every update past duration + extraFrames deals the damage again. Only the first drops the
        // 3.75 × power Missile, because dead is set right after it.
        if (this.age > this.duration + this.extraFrames) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            if (!this.dead) {
                CopyOnWriteArrayList<Entity> drops = BattleManager.getInstance().getDropLane(this.lane);
                drops.add(new Missile(this.lane, this.posX, (int) this.posY, (int) (this.power * 3.75)));
            }
            this.dead = true;
        }
        this.anim.advance();
        this.age++;
    }

    @Override
    public int getFrame() {
        return this.anim.getStep();
    }
}
