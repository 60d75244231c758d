/*
 * Shows an effect whose frame wanders randomly among 0, 1 and 2, taking one step every second
 * update. setLayer moves it to a new layer, resizing it to 1.5 times that layer's table size and
 * placing y just above the row.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Wanderer extends Entity {

    /**
     * The frame shown, kept within 0..2.
     */
    private int frame, tickCount;

    public Wanderer(int layer, float posX, float posY, float size, int frame) {
        super(layer, posX, posY);
        type = 7;
        this.frame = frame;
        this.size = size;
    }

    @Override
    public void setLayer(int layer) {
        // An unchanged layer leaves the constructor's size and y in place.
        if (this.layer != layer) {
            this.layer = layer;
            StatTable stats = StatTable.getInstance();
            size = stats.lookup(layer, 2) * 1.5f;
            y = stats.lookup(layer, 0) - size * 0.05f;
        }
    }

    @Override
    public void update() {
        tickCount++;
        if (tickCount > 1) {
            if (Math.random() >= 0.5) {
                frame++;
            } else {
                frame--;
            }
            // Wraps around, so stepping up from 2 gives 0 and stepping down from 0 gives 2.
            if (frame > 2) {
                frame = 0;
            } else if (frame < 0) {
                frame = 2;
            }

            tickCount = 0;
        }
    }

    @Override
    public int getFrame() {
        return frame;
    }
}
