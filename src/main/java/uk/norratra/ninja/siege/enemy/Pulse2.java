/*
 * Runs a timed marker in a lane: it stores targetX, the lane's column 2 and a height from column
 * 0. It counts updates until done.
 */
package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.StatTable;

public class Pulse2 extends Unit {
    private int ticks;
    private int maxTicks;

    public Pulse2(int lane, float targetX) {
        super(lane, 0);
        this.kind = 3;
        this.targetX = targetX;
        this.currentX = StatTable.getInstance().lookup(lane, 2);
        // For example, column 0 of 400 and column 2 of 50 give 421.
        this.targetY = StatTable.getInstance().lookup(lane, 0) + this.currentX * 0.42f;
        this.maxTicks = 140;
    }

    @Override
    public void update() {
        // ticks reaches 140 only after 140 increments, so done is set on the 141st update.
        if (this.ticks >= this.maxTicks) {
            this.done = true;
        }
        this.ticks++;
    }
}
