/*
 * Sweeps a spinning effect rightward along its layer, dealing lane damage every 10 updates until
 * it passes the right edge. The constructor sizes and places it from the layer's StatTable row and
 * starts a looping sound, whose id update uses to stop the sound on death.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Gunner extends Entity {

    private int fireTicks, soundId;
    private LoopTimer animation;
    private float speed, power;

    public Gunner(int layer, float posX, float posY, float speed) {
        super(layer, posX, posY);
        soundId = -1;
        animation = new LoopTimer(2, 5, true);
        type = 8;
        StatTable stats = StatTable.getInstance();
        size = stats.lookup(layer, 2) * 2;
        // Starts at x 0 when the wall is breached, otherwise at the layer's table x.
        if (BattleManager.getInstance().getPower().isBreached()) {
            x = 0.0f;
        } else {
            x = stats.lookup(layer, 1);
        }
        y = stats.lookup(layer, 0) - size * 0.1f;
        this.speed = speed;
        // Power falls as size grows: size 100 gives 102400 / 4 / 100 = 256 per hit.
        power = 102400.0f / 4.0f / size;
        soundId = SoundManager.getInstance().startGuardianSpin();
    }

    @Override
    public void update() {
        fireTicks++;
        if (fireTicks >= 10) {
            BattleManager.getInstance().damageLane(layer, x, size * 0.35f, power, true, 1, false);
            fireTicks = 0;
        }
        x += speed;
        // Dies once x reaches 800 plus half its size, for example x 850 for size 100, and stops
        // the sound started in the constructor.
        if (x >= 800.0f + size / 2.0f) {
            SoundManager.getInstance().stopSound(soundId);
            dead = true;
        }
        animation.advance();
    }

    @Override
    public int getFrame() {
        return animation.getStep();
    }
}
