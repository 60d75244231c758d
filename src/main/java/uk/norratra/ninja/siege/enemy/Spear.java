/*
 * Moves a hazard 10 toward smaller x each update and damages the power once it comes within 0.3 ×
 * power of the lane's column 3 limit.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Spear extends Hazard {
    public Spear(float damage, int lane, float startX, float startY) {
        super(damage, lane, startX, startY);
        this.kind = 7;
        this.bounded = false;
        this.power = StatTable.getInstance().lookup(lane, 2) * 2;
        this.limit = StatTable.getInstance().lookup(lane, 3);
        this.target = startY;
        SoundManager.getInstance().playRocketFireAlt();
    }

    @Override
    public void update() {
        this.posX -= 10.0f;
        // power is twice column 2, so column 2 of 50 gives 100 and the spear stops 30 before
        // limit.
        if (this.posX <= this.limit + this.power * 0.3f) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            this.dead = true;
        }
        this.age++;
    }
}
