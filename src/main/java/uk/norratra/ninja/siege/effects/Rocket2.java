/*
 * Drops an effect 5 units per update from its start y and marks it dead once y reaches the layer's
 * table row.
 */
package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.StatTable;

public class Rocket2 extends Entity {

    public Rocket2(int layer, float posX, int posY) {
        super(layer, posX, posY);
        type = 3;
        size = StatTable.getInstance().lookup(layer, 2);
    }

    @Override
    public void update() {
        y += 5.0F;
        if (y >= StatTable.getInstance().lookup(layer, 0)) {
            dead = true;
        }
    }
}
