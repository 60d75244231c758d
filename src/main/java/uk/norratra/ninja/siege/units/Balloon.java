/*
 * Runs a flying unit that repeatedly appears, fires three Spear shots and vanishes somewhere else.
 * It starts in state 4 with length 1 and grows currentLength, then length, up to the saved
 * maxLength, in steps of a tenth of the original length, before switching to state 1. In state 1
 * it fires one shot every 30 ticks until it has fired three, waits 30 ticks, then sets retracting
 * and returns to state 4. There it shrinks and picks a new random position, and because retracting
 * is cleared it grows back in on the next tick. Hits are refused in states 2 and 4, and isOnScreen
 * is false in those states.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.enemy.Spear;

public class Balloon extends BaseUnit {
  private int waitTicks;
  private int shotTicks;
  private int shotsFired;
  private boolean retracting;
  private int maxLength;
  private float stepSize;
  private float currentLength;

  public Balloon(int x, int lane) {
    super(x, lane);
    this.cooldown = 30;
    this.moveStep = 2.0F;
    this.health = 250.0F;
    this.damage = 20.0F;
    this.dropAmount = 32;
    // Example: stage 59 gives levelsAbove 10, so health is 300, damage 24 and dropAmount 32 +
    // (int)6.4 = 38.
    int level = Game.getInstance().getProgress().getStage();
    if (level >= 49) {
      float levelsAbove = (float)(level - 49);
      this.health += this.health * levelsAbove * 0.02F;
      this.damage += this.damage * levelsAbove * 0.02F;
      this.dropAmount += (int)((float)this.dropAmount * levelsAbove * 0.02F);
    }

    // maxLength and stepSize read the original length, so both must be set before length is forced
    // to 1 below.
    this.maxLength = this.length;
    this.targets = new LoopTimer[5];
    this.targets[0] = new LoopTimer(5, 8, true);
    this.targets[1] = new LoopTimer(0, 0, true);
    this.targets[2] = new LoopTimer(4, 5, false);
    this.targets[3] = new LoopTimer(0, 0, false);
    this.targets[4] = new LoopTimer(0, 0, false);
    // Example: an original length of 100 gives a stepSize of 10, so each growth phase takes about
    // ten ticks.
    this.stepSize = (float)this.length * 0.1F;
    this.length = 1;
    this.currentLength = 1.0F;
    // Places it between 100 and 600 past stopX.
    this.posX = (float)((this.stopX + 100.0F) + Math.random() * 500.0D);
    this.state = 4;
  }

  @Override
  public void update() {
    if (this.retreating) {
      this.tickDeath();
    } else {
      if (this.state == 2) {
        ++this.idleTicks;
        if (this.idleTicks > 100) {
          this.finished = true;
        }
      }

      // State 4 grows in or shrinks out, then moves to a new position
      if (this.state == 4) {
        if (this.retracting) {
          // Retraction first brings currentLength up to maxLength. The clamp just below makes the
          // exact equality test in the next branch hold.
          if (this.currentLength < (float)this.maxLength && this.length > 1) {
            this.currentLength += this.stepSize;
            if (this.currentLength >= (float)this.maxLength) {
              this.currentLength = (float)this.maxLength;
              SoundManager.getInstance().playWarpIn();
            }
          } else if (this.currentLength == (float)this.maxLength && this.length > 1) {
            // The cast truncates, so length shrinks by whole steps until the clamp pins it at 1.
            this.length = (int)((float)this.length - this.stepSize);
            if (this.length <= 1) {
              this.length = 1;
            }
          } else if (this.length == 1) {
            // Final retract phase: once currentLength is back to 1, retracting clears and posX is
            // re-rolled 100 to 600 past stopX.
            this.currentLength -= this.stepSize;
            if (this.currentLength <= 1.0F) {
              this.currentLength = 1.0F;
              this.retracting = false;
              this.posX = (float)((this.stopX + 100.0F) + Math.random() * 500.0D);
            }
          }
        } else if (this.currentLength < (float)this.maxLength) {
          this.currentLength += this.stepSize;
          if (this.currentLength >= (float)this.maxLength) {
            this.currentLength = (float)this.maxLength;
            SoundManager.getInstance().playWarpOut();
          }
        } else {
          // Example with stepSize 10: length goes 1, 11, 21, up to 101, is clamped to 100, and
          // state 1 then runs in this same tick.
          this.length = (int)((float)this.length + this.stepSize);
          if (this.length >= this.maxLength) {
            this.length = this.maxLength;
            this.state = 1;
          }
        }
      }

      // Hit pause lasts 8 ticks. shotsFired and shotTicks are kept, so firing resumes where it
      // left off.
      if (this.state == 3) {
        ++this.stateTicks;
        if (this.stateTicks > 8) {
          this.state = 0;
        }
      }

      if (this.state == 0) {
        if (BattleManager.getInstance().getPower().isBreached()) {
          this.posX -= this.moveStep;
        } else {
          this.state = 1;
        }
      }

      if (this.state == 1) {
        if (BattleManager.getInstance().getPower().isBreached()) {
          this.state = 0;
        } else if (this.shotsFired < 3) {
          ++this.shotTicks;
          if (this.shotTicks == 30) {
            BattleManager.getInstance().getShotLane(this.typeIndex).add(new Spear(this.damage, this.typeIndex, this.posX, this.posY - (float)this.length * 0.02F));
            ++this.shotsFired;
            this.shotTicks = 0;
          }
        } else {
          ++this.waitTicks;
          if (this.waitTicks >= 30) {
            // The counters are cleared here so the next appearance fires a fresh set of three
            // shots.
            this.retracting = true;
            this.state = 4;
            this.shotsFired = 0;
            this.waitTicks = 0;
          }
        }
      }

      // Outside state 4, currentLength falls back toward 1 by stepSize each tick, so its full size
      // lasts only while appearing or retracting.
      if (this.state != 4 && this.currentLength > 1.0F) {
        this.currentLength -= this.stepSize;
        if (this.currentLength <= 1.0F) {
          this.currentLength = 1.0F;
        }
      }

      this.targets[this.state].advance();
    }

    if (this.attacking) {
      this.weapons[this.activeLane].advance();
      if (this.weapons[this.activeLane].isFinished()) {
        this.attacking = false;
      }
    }

  }

  @Override
  public int getFrame() {
    return this.targets[this.state].getStep();
  }

  @Override
  public boolean takeHit(float amount, boolean showEffect, int lane) {
    // An accepted hit always moves the unit to state 3 and restarts stateTicks, which pauses any
    // firing that is under way.
    if (this.state != 4 && this.state != 2) {
      this.health -= amount;
      if (showEffect) {
        this.activeLane = lane;
        this.weapons[lane].reset();
        this.attacking = true;
      }

      this.state = 3;
      this.stateTicks = 0;
      this.checkDeath();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean isOnScreen() {
    if (this.state != 2 && this.state != 4) {
      // Visible once its left edge, posX minus a quarter of its length, is at or left of x = 800.
      return (double)this.posX - (double)this.length * 0.25D <= 800.0D;
    } else {
      return false;
    }
  }

  @Override
  public float getFadeAmount() {
    return this.posX;
  }

  @Override
  public float getArmor() {
    return this.posY;
  }

  /**
   * Both this getter and getRange report the current size of the appearing and vanishing phases,
   * not the unit's length.
   */
  @Override
  public float getThreshold() {
    return this.currentLength;
  }

  @Override
  public float getRange() {
    return this.currentLength;
  }

  @Override
  public int getSize() {
    return 0;
  }

  @Override
  public boolean isGhost() {
    return true;
  }

  @Override
  public int getCost() {
    return 7;
  }
}
