/*
 * Plays a non-looping LoopTimer once and marks the effect dead when it finishes, exposing the
 * timer's step as the drawn frame.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.LoopTimer;

public class Fuse extends Entity {

    private LoopTimer animation;

    public Fuse(int layer, float posX, float posY, int size) {
        super(layer, posX, posY);
        type = 0;
        this.size = size;
        animation = new LoopTimer(4, 6, false);
    }

    @Override
    public void update() {
        // This check runs before advance, so dead is set on the update after the timer finishes.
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
