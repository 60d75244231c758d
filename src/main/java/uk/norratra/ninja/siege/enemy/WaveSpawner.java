package uk.norratra.ninja.siege.enemy;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class WaveSpawner extends Actor {
    public WaveSpawner(float damage) {
        super(damage, false);
        this.kind = 7;
        this.startX = 400.0f;
        this.startY = 500.0f;
        this.posX = this.startX;
        this.posY = this.startY;
    }

    /**
     * Idle until onTick marks it launched. The next update spawns in lanes 2, 1 and 0 with drop
     * heights 600, 700 and 800, and done stops it repeating.
     */
    @Override
    public void update() {
        if (this.launched && !this.done) {
            spawnLane(2, 600);
            spawnLane(1, 700);
            spawnLane(0, 800);
            this.done = true;
        }
    }

    public void spawnLane(int lane, int dropHeight) {
        float laneStart = StatTable.getInstance().lookup(lane, 1);
        // One stored limit serves all three lanes. Below laneStart + 0.2 × column 2 it is raised
        // to that value unless the wall is breached: start 100, column 2 50 and limit 90 give 110.
        float current = this.limit;
        float threshold = laneStart + StatTable.getInstance().lookup(lane, 2) * 0.2f;
        if (!(current < threshold) || BattleManager.getInstance().getPower().isBreached()) {
            threshold = current;
        }
        BattleManager.getInstance().getFloaterLane(lane).add(0, new Pulse2(lane, threshold));
        BattleManager.getInstance().getEffectLane(lane).add(new Meteor2(this.damage, lane, threshold, dropHeight));
    }

    @Override
    public void onTick(int lane, float limit) {
        this.launched = true;
        this.lane = lane;
        this.limit = limit;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
