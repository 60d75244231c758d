package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Missile;

public class Mine extends Hazard {
    private LoopTimer anim;

    public Mine(float damage, int lane, float startX, float startY) {
        super(damage, lane, startX, startY);
        this.kind = 4;
        this.power = StatTable.getInstance().lookup(lane, 2) * 0.25f;
        this.anim = new LoopTimer(10, 2, true);
        SoundManager.getInstance().playC4Beep();
    }

    @Override
    public void update() {
        this.age++;
        this.anim.advance();
        // Goes off after 120 updates, or on the first update while getPower().isBreached() is true.
        // Either way it deals its damage and drops a Missile at four times its power.
        if (this.age >= 120 || BattleManager.getInstance().getPower().isBreached()) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            BattleManager.getInstance().getDropLane(this.lane).add(new Missile(this.lane, this.posX, (int) this.posY, this.power * 4.0f));
            this.dead = true;
        }
    }

    @Override
    public int getFrame() {
        return this.anim.getStep();
    }
}
