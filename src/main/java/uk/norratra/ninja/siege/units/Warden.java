/*
 * Drives an enemy that walks left to a randomised stop point, then fires bolts while step 2 of its
 * state-1 timer is showing. A hit during that step costs an extra quarter of max health, drops a
 * Rocket effect and stuns the unit in state 3 before it walks again. On reaching state 2 it adds
 * one Rocket effect at index 0 of its drop lane and finishes after 100 more updates.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.enemy.Bolt;

public class Warden extends BaseUnit {

    private float maxHealth;
    private int shotTimer;

    public Warden(int x, int lane) {
        super(x, lane);
        length = (int) (length * 1.75f);
        cooldown = 27;
        moveStep = 2.0f;
        health = 1000.0f;
        damage = 15.0f;
        dropAmount = 32;
        int level = Game.getInstance().getProgress().getStage();
        if (level >= 49) {
            float scale = level - 49;
            health += health * scale * 0.02f;
            damage += damage * scale * 0.02f;
            dropAmount = (int) (dropAmount + dropAmount * scale * 0.02f);
        }
        // Captured after stage scaling, so the stun penalty tracks the scaled health.
        maxHealth = health;
        targets = new LoopTimer[4];
        targets[0] = new LoopTimer(5, 8, true);
        targets[1] = new LoopTimer(10, 3, false);
        targets[2] = new LoopTimer(0, 0, false);
        targets[3] = new LoopTimer(10, 3, false);
        stopX += 400.0D + Math.random() * 100.0D;
        hidden = true;
    }

    @Override
    public void update() {
        if (retreating) {
            tickDeath();
        } else {
            if (state == 2) {
                // exploded limits the Rocket effect to the first state-2 update.
                if (!exploded) {
                    exploded = true;
                    BattleManager.getInstance().getDropLane(typeIndex).add(0, new Rocket(typeIndex, posX, posY, length));
                }
                idleTicks++;
                if (idleTicks > 100) {
                    finished = true;
                }
            }
            if (state == 3) {
                stateTicks++;
                // stateTicks must pass 120, so the stun ends on the 121st update and the state 0
                // block runs in that same update.
                if (stateTicks > 120) {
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
                } else if (targets[1].getStep() == 2) {
                    shotTimer++;
                    // Fires one bolt per 15 updates on step 2, with its y jittered by up to 5% of
                    // length either way.
                    if (shotTimer >= 15) {
                        BattleManager.getInstance().getShotLane(typeIndex).add(
                                new Bolt(
                                        damage,
                                        typeIndex,
                                        posX + length * 0.3f,
                                        (float) (posY - length * 0.2f + length * (Math.random() - 0.5f) * 0.1f),
                                        false
                                )
                        );
                        shotTimer = 0;
                    }
                }
            }
            targets[state].advance();
        }
        if (attacking) {
            weapons[activeLane].advance();
            if (weapons[activeLane].isFinished()) {
                attacking = false;
            }
        }
    }

    @Override
    public boolean takeHit(float power, boolean isGun, int index) {
        if (state != 2) {
            health -= power;
            // For example, maxHealth 1000 and a hit of 50 on step 2 take 300. Both timers reset,
            // so state 3 plays from its start.
            if (state == 1 && targets[1].getStep() == 2) {
                health -= maxHealth * 0.25f;
                state = 3;
                stateTicks = 0;
                shotTimer = 0;
                targets[1].reset();
                targets[3].reset();
                // The dropped effect is 75% of length, placed 15% of length above posY.
                BattleManager.getInstance().getDropLane(typeIndex).add(0, new Rocket(typeIndex, posX, posY - length * 0.15f, length * 0.75f));
            }
            if (isGun) {
                activeLane = 0;
                weapons[0].reset();
                attacking = true;
            }
            // checkDeath runs after the stun penalty, so that extra quarter counts toward death.
            checkDeath();
            return true;
        }
        return false;
    }

    @Override
    public int getFrame() {
        return targets[state].getStep();
    }

    @Override
    public float getLeft() {
        return posY - length * 0.3f;
    }

    @Override
    public float getCenterX() {
        return posX;
    }

    @Override
    public float getWidth() {
        return length * 0.6f;
    }

    @Override
    public float getRight() {
        return posX - length * 0.06f;
    }

    @Override
    public float getTop() {
        return posY - length * 0.3f;
    }

    @Override
    public void startDeath() {
        if (!dying) {
            dying = true;
            retreating = true;
            pulse = 0.0f;
            fadeTimer = 0;
            healthPool = length;
            decayRate = healthPool * 0.01f;
            // Death reuses state 3 from frame 0. retreating routes update to tickDeath, so the
            // 120-tick return to state 0 does not run.
            state = 3;
            targets[3].setStep(0);
        }
    }

    @Override
    public int getActiveLane() {
        return 3;
    }
}
