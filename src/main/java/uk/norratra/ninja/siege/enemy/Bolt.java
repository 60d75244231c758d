/*
 * Drives a projectile toward smaller x that speeds up each frame. When it reaches limit, it
 * damages the shared power through BattleManager and drops a Missile into its lane. strong doubles
 * power, which also pushes limit out by the larger power / 2. Either branch drops a Missile of
 * twice the table's column 2 value.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;

public class Bolt extends Hazard {
    private int phase;
    private boolean strong;
    private int shrink;

    public Bolt(float damage, int lane, float startX, float startY, boolean strong) {
        super(damage, lane, startX, startY);
        this.kind = 5;
        this.bounded = false;
        this.power = StatTable.getInstance().lookup(lane, 2);
        if (strong) {
            this.power *= 2.0f;
            this.strong = true;
        }
        // For example, column 3 of 100 and a power of 40 give a limit of 120, so it stops 20 short
        // of the column value.
        this.limit = StatTable.getInstance().lookup(lane, 3);
        this.limit += this.power / 2.0f;
        this.target = startY;
        this.shrink = 5;
        SoundManager.getInstance().playRocketFire();
    }

    @Override
    public void update() {
        // speeds up each frame until it moves 20 per frame
        this.posX -= this.shrink;
        // Steps run 5, 6 … 20, so the first 16 updates cover 200 and each later one covers 20.
        if (this.shrink < 20) {
            this.shrink++;
        }
        // getFrame returns phase, which switches to 1 once the bolt has travelled more than power
        // from startX.
        if (this.phase == 0 && this.posX < this.startX - this.power) {
            this.phase = 1;
        }
        if (this.posX <= this.limit) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            // posX keeps falling after impact, so later updates deal damage again, but dead blocks
            // a second Missile.
            if (!this.dead) {
                if (this.strong) {
                    BattleManager.getInstance().getDropLane(this.lane).add(new Missile(this.lane, this.posX, this.posY, this.power));
                } else {
                    BattleManager.getInstance().getDropLane(this.lane).add(new Missile(this.lane, this.posX, this.posY, this.power * 2.0f));
                }
            }
            this.dead = true;
        }
    }

    @Override
    public int getFrame() {
        return this.phase;
    }
}
