/*
 * Drives an enemy that walks left to a randomised stop point, then stands and throws bombs into
 * its lane's shot list, going back to walking whenever the power is breached. Stats scale by 2%
 * per stage from stage 49. targets holds one animation timer per state and is indexed by state
 * both for advancing and for getFrame. Once startDeath sets retreating, update hands off to
 * tickDeath and only the weapon timer keeps running.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.enemy.Bomb;

public class Juggernaut extends BaseUnit {

    private int cooldown2;

    public Juggernaut(int x, int lane) {
        super(x, lane);
        cooldown2 = 200;
        length *= 2;
        cooldown = 7;
        moveStep = 1.5f;
        dropAmount = 8;
        int level = Game.getInstance().getProgress().getStage();
        // For example, stage 59 gives scale 10: health 600 + 120 = 720, damage 24, and drop (int)
        // 9.6 = 9.
        if (level >= 49) {
            float levelScale = level - 49;
            health = 600.0f;
            damage = 20.0f;
            health += health * levelScale * 0.02f;
            damage += damage * levelScale * 0.02f;
            dropAmount = (int) (dropAmount + dropAmount * levelScale * 0.02f);
        } else {
            health = 150.0f;
            damage = 10.0f;
        }
        targets = new LoopTimer[4];
        targets[0] = new LoopTimer(5, 8, true);
        targets[1] = new LoopTimer(40, 2, false);
        targets[2] = new LoopTimer(4, 5, false);
        targets[3] = new LoopTimer(0, 0, false);
        // Adding 400 to 600 to stopX makes it stop that much sooner on its leftward walk.
        stopX += 400.0D + Math.random() * 200.0D;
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
                // Keeps walking while posX is above stopX or power is depleted. It switches to
                // bombing only once it is at or below stopX with power left.
                if (!(posX > stopX) && !BattleManager.getInstance().getPower().isBreached()) {
                    if (!BattleManager.getInstance().getPower().isBreached()) {
                        state = 1;
                    }
                } else {
                    posX -= moveStep;
                }
            }
            if (state == 1) {
                // There is no else here, so a breach switches it back to walking, yet a ready bomb
                // can still be thrown this update.
                if (BattleManager.getInstance().getPower().isBreached()) {
                    state = 0;
                }
                // cooldown2 starts at 200, so the first throw starts at once. After each throw,
                // targets[1] waits 40 updates and resumes advancing on the 41st.
                if (targets[1].isFinished()) {
                    SoundManager.getInstance().playArrowSwooshQuick();
                    BattleManager.getInstance().getShotLane(typeIndex).add(
                            new Bomb(
                                    damage,
                                    typeIndex,
                                    posX,
                                    posY - StatTable.getInstance().lookup(typeIndex, 2) * 0.075f
                            )
                    );
                    targets[1].reset();
                    cooldown2 = 0;
                } else {
                    cooldown2++;
                }
                if (cooldown2 > 40) {
                    targets[1].advance();
                }
            }
            // targets[1] advances only through the cooldown gate above, so the shared advance
            // skips state 1.
            if (state != 1) {
                targets[state].advance();
            }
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

    @Override
    public float getLeft() {
        return posY - length / 20;
    }

    @Override
    public float getCenterX() {
        // Weapon lane 0 uses a narrower box shifted left: length 200 gives centre posX - 26.7 and
        // width 55.6, while other lanes give posX and 140.
        if (activeLane == 0) {
            return posX - length / 3.75f / 2f;
        }
        return posX;
    }

    @Override
    public float getWidth() {
        if (activeLane == 0) {
            return length / 3.6f;
        }
        return length * 0.7f;
    }


    @Override
    public boolean isOnScreen() {
        // Hidden in state 2. Otherwise it is visible once its left edge, posX minus an eighth of
        // length, is at or left of 800.
        return state != 2 && posX - length * 0.125 <= 800.0D;
    }

    @Override
    public void startDeath() {
        // dying makes repeat calls do nothing. healthPool is half of length and decayRate is 1% of
        // it, so length 200 gives 100 and 1.
        if (!dying) {
            dying = true;
            retreating = true;
            pulse = 0.0f;
            fadeTimer = 0;
            healthPool = length / 2;
            decayRate = healthPool * 0.01f;
            state = 3;
        }
    }
}
