/*
 * Runs a timed hazard that stays in place and counts updates while its three-step animation loops.
 * On reaching 120 it damages the power and drops a Missile.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;

public class Bomber extends Hazard {
    private LoopTimer anim;

    public Bomber(float damage, int lane, float startX, int startY) {
        super(damage, lane, startX, startY);
        this.kind = 2;
        // One third of column 2, so a value of 90 gives power 30, dropping a Missile of 120 placed
        // 9 above posY.
        this.power = StatTable.getInstance().lookup(lane, 2) / 3;
        this.anim = new LoopTimer(3, 3, true);
    }

    @Override
    public void update() {
        // age is raised before the check, so the 120th update is the one that fires.
        this.age++;
        this.anim.advance();
        // After 120 updates it deals its damage and drops a Missile at posY minus 0.3 × power, with
        // four times the power.
        if (this.age >= 120) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            BattleManager.getInstance().getDropLane(this.lane).add(new Missile(this.lane, this.posX, (int) this.posY - this.power * 0.3f, this.power * 4.0f));
            this.dead = true;
        }
    }

    @Override
    public int getFrame() {
        return this.anim.getStep();
    }
}
