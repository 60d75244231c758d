package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Dart extends Hazard {
    public Dart(float damage, int lane, float startX, float startY) {
        super(damage, lane, startX, startY);
        this.kind = 6;
        this.bounded = false;
        this.power = StatTable.getInstance().lookup(lane, 2) * 0.5f;
        this.limit = StatTable.getInstance().lookup(lane, 3);
        this.target = startY;
        SoundManager.getInstance().playBlasterFire(0.18f);
    }

    @Override
    public void update() {
        // Travels 25 toward smaller x per update. On reaching limit it deals its damage and is
        // marked dead without dropping any blast.
        this.posX -= 25.0f;
        if (this.posX <= this.limit) {
            BattleManager.getInstance().getPower().takeDamage(this.damage);
            this.dead = true;
        }
        this.age++;
    }
}
