/*
 * Drives an enemy that walks left to 15 past its stop point, then latches on and drains the power
 * by damage every update while a looping saw sound plays. While latched it reports as flying and
 * randomly cycles bounty among 0 to 2. takeHit applies damage only outside state 2 and picks which
 * weapon lane to animate. startDeath routes later updates to tickDeath, showing state 0 from frame
 * 0.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Stalker extends BaseUnit {

    private int soundId, burstTimer;
    private boolean sirenPlaying, alarmPlayed;

    public Stalker(int x, int lane) {
        super(x, lane);
        soundId = -1;
        // length grows by 75% and is truncated to int before posY is raised by 8% of the new
        // length.
        length = (int) (length * 1.75f);
        cooldown = 23;
        moveStep = 2.6f;
        health = 600.0f;
        damage = 2.5f;
        dropAmount = 32;
        int level = Game.getInstance().getProgress().getStage();
        if (level >= 49) {
            float levelScale = level - 49;
            health += health * levelScale * 0.02f;
            damage += damage * levelScale * 0.02f;
            dropAmount = (int) (dropAmount + dropAmount * levelScale * 0.02f);
        }
        posY -= length * 0.08f;
        targets = new LoopTimer[4];
        targets[0] = new LoopTimer(6, 8, true);
        targets[1] = new LoopTimer(2, 3, true);
        targets[2] = new LoopTimer(8, 3, false);
        stopX += 15;
    }

    @Override
    public void update() {
        if (retreating) {
            tickDeath();
        } else {
            if (state == 2) {
                idleTicks++;
                if (!alarmPlayed) {
                    SoundManager.getInstance().playBottleBreak();
                    alarmPlayed = true;
                }
                if (idleTicks > 100) {
                    finished = true;
                }
            }
            if (state == 0) {
                maybeFire();
                // Walks while posX is above stopX or the power is breached, and latches only at or
                // below stopX with power left.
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
                } else {
                    // Starts the saw loop once per latch. The check at the end of update stops it
                    // as soon as state leaves 1.
                    if (!sirenPlaying) {
                        soundId = SoundManager.getInstance().startSawLoop();
                        sirenPlaying = true;
                    }
                    burstTimer++;
                    // bounty steps up or down every second update and wraps, so 2 + 1 gives 0 and
                    // 0 - 1 gives 2.
                    if (burstTimer > 1) {
                        if (Math.random() >= 0.5) {
                            bounty++;
                        } else {
                            bounty--;
                        }
                        if (bounty > 2) {
                            bounty = 0;
                        } else if (bounty < 0) {
                            bounty = 2;
                        }
                        burstTimer = 0;
                    }
                    // Drains on every latched update: 100 updates at the base damage of 2.5 take
                    // 250 from the power.
                    BattleManager.getInstance().getPower().takeDamage(damage);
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
        if (state != 1 && sirenPlaying) {
            SoundManager.getInstance().stopSound(soundId);
            sirenPlaying = false;
        }
    }

    @Override
    public boolean takeHit(float power, boolean isGun, int index) {
        // Outside state 2 a hit always returns true. If checkDeath leaves state at 2, lane 1
        // animates; otherwise a gun hit animates lane 0.
        if (state != 2) {
            health -= power;
            checkDeath();
            if (state == 2) {
                activeLane = 1;
                weapons[activeLane].reset();
                attacking = true;
            } else if (isGun) {
                activeLane = 0;
                weapons[activeLane].reset();
                attacking = true;
            }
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
    public void startDeath() {
        if (!dying) {
            dying = true;
            retreating = true;
            pulse = 0.0f;
            fadeTimer = 0;
            // healthPool is the full length, so decayRate is 1% of it, and state 0 restarts at
            // frame 0.
            healthPool = length;
            decayRate = healthPool * 0.01f;
            state = 0;
            targets[0].setStep(0);
        }
    }

    @Override
    public int getActiveLane() {
        // Lane 1 in state 2, lane 3 otherwise.
        if (state == 2) {
            return 1;
        }
        return 3;
    }

    @Override
    public boolean isFlying() {
        return state == 1;
    }

    @Override
    public float getAttackPower() {
        // Returns an x point a quarter of length left of posX.
        return posX - length * 0.25f;
    }

    @Override
    public float getAttackRange() {
        // Returns a y point 22.5% of length above posY.
        return posY - length * 0.225f;
    }

    @Override
    public int getKills() {
        return 6;
    }

    @Override
    public int getBounty() {
        return bounty;
    }

    @Override
    public float getDamageResist() {
        return length;
    }

    @Override
    public float getRight() {
        return posX - length * 0.06f;
    }

    @Override
    public float getTop() {
        return posY - length * 0.3f;
    }
}
