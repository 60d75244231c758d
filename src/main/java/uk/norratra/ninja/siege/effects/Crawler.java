/*
 * Moves a crawler down its layer by 4 per update until it has covered the layer's table distance.
 * Then, only while the inherited paused flag is set, it moves back up and is marked dead once y
 * falls below limit minus 200.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Crawler extends Entity {

    private int traveled, target, limit, step;
    private boolean reached;

    public Crawler(int layer, float posX, int posY, int phase) {
        super(layer, posX, posY);
        step = 4;
        this.phase = phase;
        type = 2;
        StatTable stats = StatTable.getInstance();
        size = stats.lookup(layer, 2);
        target = stats.lookup(layer, 0);
    }

    @Override
    public void update() {
        if (!reached) {
            if (traveled < target) {
                y += step;
                traveled += step;
            } else {
                reached = true;
            }
        } else if (paused) {
            y -= step;
            if (y < limit - 200) {
                dead = true;
            }
        }
    }
}
