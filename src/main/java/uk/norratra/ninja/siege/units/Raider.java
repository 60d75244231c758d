/*
 * Drives an enemy that walks left to a randomised stop point, then stands firing rockets into its
 * lane's shot list, going back to walking when the power is breached. Stats scale by 2% per stage
 * from stage 49 and are lowest on stage 0. Every non-retreating update advances the targets timer
 * for the current state.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.enemy.Rocket;

public class Raider extends BaseUnit {

    public Raider(int x, int lane) {
        super(x, lane);
        cooldown = 1;
        moveStep = 1.35f;
        dropAmount = 8;
        int level = Game.getInstance().getProgress().getStage();
        if (level >= 49) {
            float levelScale = level - 49;
            health = 600.0f;
            damage = 12.0f;
            health += health * levelScale * 0.02f;
            damage += damage * levelScale * 0.02f;
            dropAmount = (int) (dropAmount + dropAmount * levelScale * 0.02f);
        } else if (Game.getInstance().getProgress().getStage() == 0) {
            health = 75.0f;
            damage = 2.0f;
        } else {
            health = 125.0f;
            damage = 4.0f;
        }
        targets = new LoopTimer[4];
        targets[0] = new LoopTimer(5, 8, true);
        targets[1] = new LoopTimer(5, 5, true);
        targets[2] = new LoopTimer(4, 5, false);
        targets[3] = new LoopTimer(0, 0, false);
        // stopX gains 300 to 400, so the unit halts that much sooner than the inherited stop
        // point.
        stopX += 300.0D + Math.random() * 100.0D;
    }

    @Override
    public void update() {
        if (retreating) {
            tickDeath();
        } else {
            if (state == 2) {
                idleTicks++;
                if (idleTicks > 100) {
                    finished = true;
                }
            }
            if (state == 3) {
                stateTicks++;
                if (stateTicks > 10) {
                    state = 0;
                }
            }
            if (state == 0) {
                maybeFire();
                // Walks while posX is above stopX or the power is breached, and switches to firing
                // only at or below stopX with power left.
                if (!(posX > stopX) && !BattleManager.getInstance().getPower().isBreached()) {
                    if (!BattleManager.getInstance().getPower().isBreached()) {
                        state = 1;
                    }
                } else {
                    posX -= moveStep;
                }
            }
            if (state == 1) {
                if (BattleManager.getInstance().getPower().isBreached()) {
                    state = 0;
                } else if (targets[1].getStep() == 4 && targets[1].getTick() == 0) {
                    BattleManager.getInstance().getShotLane(typeIndex).add(
                            new Rocket(
                                    damage,
                                    typeIndex,
                                    posX,
                                    posY - length * 0.25f
                            )
                    );
                }
            }
            targets[state].advance();
        }
        // Runs even while retreating, playing out the weapon timer for activeLane and clearing
        // attacking when it finishes.
        if (attacking) {
            weapons[activeLane].advance();
            if (weapons[activeLane].isFinished()) {
                attacking = false;
            }
        }
    }

    @Override
    public int getFrame() {
        return targets[state].getStep();
    }
}
