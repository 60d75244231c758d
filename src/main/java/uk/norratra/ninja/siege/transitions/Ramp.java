/*
 * Slides a transition piece right 15 units per update from a start chosen by kind until posX
 * reaches targetX, and plays a swoosh once posX first reaches -100.
 */
package uk.norratra.ninja.siege.transitions;

import uk.norratra.ninja.siege.audio.SoundManager;

public class Ramp {

    private boolean finished, soundPlayed;
    private int kind, speed;
    private float posX, posY, targetX;

    public Ramp(int kind) {
        this.kind = kind;
        speed = 15;
        switch (kind) {
            case 0:
                posX = -665.0F + 5.0F;
                posY = 0.0F - 5.0F;
                targetX = 0.0F + 60.0F;
                break;
            case 1:
                posX = -310.0F + 5.0F;
                posY = 70.0F + 5.0F;
                targetX = 135.0F + 5.0F;

        }
    }

    public void update() {
        if (!soundPlayed && posX >= -100.0f) {
            SoundManager.getInstance().playSwooshFast();
            soundPlayed = true;
        }
        if (!finished) {
            posX += speed;
            // There is no clamp: kind 0 lands exactly on 60 after 48 steps from -660, while kind 1
            // goes from -305 to 145 after 30 steps, 5 past its 140 target.
            if (posX >= targetX) {
                finished = true;
            }
        }
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public boolean isFinished() {
        return finished;
    }
}
