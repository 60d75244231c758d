/*
 * Slides a transition panel left 20 units per update after waiting delay updates, and stops
 * exactly at endX. A swoosh plays once, when the panel's left edge (posX minus half of the 340
 * width) first reaches 800 or less.
 */
package uk.norratra.ninja.siege.transitions;

import uk.norratra.ninja.siege.audio.SoundManager;

public class Curtain {

    private int kind, delay, speed;
    private float posX, posY, endX, width;
    private boolean done, soundPlayed;

    public Curtain(int kind, float posX, float posY, float endX, int delay) {
        this.kind = kind;
        this.posX = posX;
        this.posY = posY;
        this.endX = endX;
        this.delay = delay;
        width = 340.0f;
        speed = 20;
    }

    public void update() {
        if (delay > 0) {
            delay--;
        } else if (!done) {
            posX -= speed;
            if (!soundPlayed && posX - width / 2.0f <= 800.0f) {
                SoundManager.getInstance().playSwooshFast();
                soundPlayed = true;
            }
            // Snaps to endX on overshoot: from 1005 with endX 990, one step gives 985, which is
            // reset to 990.
            if (posX <= endX) {
                posX = endX;
                done = true;
            }
        }
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public float getWidth() {
        return width;
    }

    public int getKind() {
        return kind;
    }

    public boolean isDone() {
        return done;
    }
}
