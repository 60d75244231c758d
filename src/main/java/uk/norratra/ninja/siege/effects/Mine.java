/*
 * Plays a non-looping LoopTimer once for a flying effect with a caller-given size and delay, and
 * marks it dead on the update after the timer finishes.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.LoopTimer;

public class Mine extends Entity {

    private LoopTimer animation;

    public Mine(int layer, float posX, float posY, float size, double delay) {
        super(layer, posX, posY);
        type = 14;
        this.size = size;
        animation = new LoopTimer(4, 3, false);
        flying = true;
        this.delay = delay;
    }

    @Override
    public void update() {
        if (animation.isFinished()) {
            dead = true;
        }
        animation.advance();
    }

    @Override
    public int getFrame() {
        return animation.getStep();
    }
}
