/*
 * Runs a one-shot lane trap: every 10 updates it checks for an enemy at its x, and on the first
 * one it deals 80 lane damage and grows from 40% to full size. At full size it holds, hitting the
 * lane for 60 every 12 updates, then shrinks back to 40%. Since fired never drops below 1, it then
 * idles 50 updates and dies instead of re-arming.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Pulsar extends Entity {

    private int pulseTimer, holdTimer;
    private float fullSize, startSize, minSize, growRate, height, width;
    private boolean expanded, active;
    private int fired, waitTimer, idleTimer;

    public Pulsar(int layer, float posX, float posY, float requestedSize) {
        super(layer, posX, posY);
        type = 12;
        StatTable stats = StatTable.getInstance();
        fullSize = stats.lookup(layer, 2) * 2;
        startSize = fullSize * 0.4f;
        minSize = fullSize * 0.4f;
        growRate = fullSize * 0.1f;
        height = startSize;
        width = minSize;
        // Base y sits 24% of fullSize below the layer row. getY subtracts width/4, so the
        // drawn top rises as the effect grows.
        y = stats.lookup(layer, 0) + fullSize * 0.24f;
    }

    @Override
    public void update() {
        if (!expanded) {
            if (!active) {
                // fired is only ever 0 or 1, so the trap triggers at most once.
                if (fired < 1) {
                    waitTimer++;
                    if (waitTimer >= 10) {
                        if (BattleManager.getInstance().isEnemyAt(layer, x)) {
                            active = true;
                            SoundManager.getInstance().playPufferInflate();
                            BattleManager.getInstance().damageLane(layer, x, fullSize / 4.0f, 80.0F, true, 1, false);
                            fired++;
                        }
                        // Resets whether or not an enemy was found, so a check happens on every
                        // tenth update.
                        waitTimer = 0;
                    }
                } else {
                    idleTimer++;
                    if (idleTimer >= 50) {
                        dead = true;
                    }
                }
            } else {
                height += growRate;
                width += growRate;
                // Clamps both so an overshooting step never leaves them above fullSize. From
                // 40 to 100 at 10 per tick this takes 6 ticks.
                if (height >= fullSize || width >= fullSize) {
                    height = fullSize;
                    width = height;
                    expanded = true;
                }
            }
        } else {
            // holdTimer keeps counting through the shrink, so pulses only land on hold updates 1
            // to 119, nine in all at 12, 24 up to 108.
            holdTimer++;
            if (holdTimer >= 120) {
                // Each step is 2% of fullSize, so shrinking from full size to 40% takes about 30
                // updates.
                height -= growRate * 0.2f;
                width -= growRate * 0.2f;
                // height shrinks in step with width but is not clamped, so it ends at or
                // just below minSize.
                if (width <= minSize) {
                    width = minSize;
                    holdTimer = 0;
                    expanded = false;
                    active = false;
                }
            } else {
                pulseTimer++;
                if (pulseTimer >= 12) {
                    BattleManager.getInstance().damageLane(layer, x, fullSize / 4.0f, 60.0F, true, 1, false);
                    pulseTimer = 0;
                }
            }
        }
    }

    @Override
    public int getFrame() {
        // Frame 1 covers growth and the first 59 hold updates, while shrinking, idling and waiting
        // show frame 0.
        if (holdTimer < 60 && active) {
            return 1;
        }
        return 0;
    }

    @Override
    public float getY() {
        return y - width / 4.0f;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
