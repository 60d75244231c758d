/*
 * Runs a flying unit with a doubled length and a fixed stopX of a quarter of that length plus 250.
 * It flies left in state 0; at the stop point it plays a roar and in state 1 drains the power by
 * its damage every tick rather than on an animation step. bounty and size are counters in 0 to 2
 * that change randomly up or down, wrapping at both ends, and getBounty adds 3 to bounty in states
 * 1 and 3. On entering state 2 it adds one Rocket to the drop lane and stops flying. Many getters
 * derive hitbox-style values as fractions of length.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.effects.Rocket;

public class Scout extends BaseUnit {
  private int shiftTimer;
  private int moveTimer;

  public Scout(int x, int lane) {
    super(x, lane);
    // Doubled before stopX and the hitbox values below read it.
    this.length *= 2;
    this.cooldown = 21;
    this.moveStep = 2.5F;
    this.health = 250.0F;
    this.damage = 1.0F;
    this.dropAmount = 8;
    int level = Game.getInstance().getProgress().getStage();
    if (level >= 49) {
      float levelsAbove = (float)(level - 49);
      this.health += this.health * levelsAbove * 0.02F;
      this.damage += this.damage * levelsAbove * 0.02F;
      this.dropAmount += (int)((float)this.dropAmount * levelsAbove * 0.02F);
    }

    this.targets = new LoopTimer[4];
    this.targets[0] = new LoopTimer(0, 0, false);
    this.targets[1] = new LoopTimer(0, 0, false);
    this.targets[2] = new LoopTimer(4, 5, false);
    this.targets[3] = new LoopTimer(0, 0, false);
    this.flying = true;
    this.kills = 1;
    this.cost = 0;
    // Replaces stopX instead of offsetting it; for a doubled length of 200 it stops at 300.
    this.stopX = this.length * 0.25F + 250.0F;
  }

  @Override
  public void update() {
    if (this.retreating) {
      this.tickDeath();
    } else {
      ++this.moveTimer;
      // Every second tick bounty moves one step at random. Example: at 2, a step up gives 3, which
      // wraps to 0.
      if (this.moveTimer > 1) {
        if (!(Math.random() >= 0.5D)) {
          --this.bounty;
        } else {
          ++this.bounty;
        }

        if (this.bounty > 2) {
          this.bounty = 0;
        } else if (this.bounty < 0) {
          this.bounty = 2;
        }

        this.moveTimer = 0;
      }

      // ghost is set at the end of the previous tick, so size only changes, every third tick,
      // while the unit was in state 1.
      if (this.ghost) {
        ++this.shiftTimer;
        if (this.shiftTimer > 2) {
          if (!(Math.random() >= 0.5D)) {
            --this.size;
          } else {
            ++this.size;
          }

          if (this.size > 2) {
            this.size = 0;
          } else if (this.size < 0) {
            this.size = 2;
          }

          this.shiftTimer = 0;
        }
      }

      if (this.state == 2) {
        // exploded makes the Rocket spawn once, even though state 2 runs for up to 100 ticks.
        if (!this.exploded) {
          this.exploded = true;
          // Inserted at index 0, the front of the drop lane list, and sized at three quarters of
          // the doubled length.
          BattleManager.getInstance().getDropLane(this.typeIndex).add(0, new Rocket(this.typeIndex, this.posX, this.posY - (float)this.length * 0.15F, (float)this.length * 0.75F));
        }

        this.flying = false;
        ++this.idleTicks;
        if (this.idleTicks > 100) {
          this.finished = true;
        }
      }

      if (this.state == 3) {
        ++this.stateTicks;
        if (this.stateTicks > 10) {
          this.state = 0;
        }
      }

      if (this.state == 0) {
        if (!(this.posX > this.stopX) && !BattleManager.getInstance().getPower().isBreached()) {
          if (!BattleManager.getInstance().getPower().isBreached()) {
            this.state = 1;
            SoundManager.getInstance().playFlameRoar();
          }
        } else {
          this.posX -= this.moveStep;
        }
      }

      if (this.state == 1) {
        if (BattleManager.getInstance().getPower().isBreached()) {
          this.state = 0;
        } else {
          // With base damage 1.0 this drains 60 from the power over 60 ticks. After stage 49
          // damage grows 2% per stage, like the other stats.
          BattleManager.getInstance().getPower().takeDamage(this.damage);
        }
      }

      this.targets[this.state].advance();
      // Computed after the timer advance, so the next tick's size jitter follows the state that
      // was reached this tick.
      this.ghost = this.state == 1;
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
  public float getFadeAmount() {
    return this.posX - (float)this.length * 0.625F;
  }

  @Override
  public float getArmor() {
    return this.posY - (float)this.length * 0.232F;
  }

  @Override
  public float getThreshold() {
    return (float)this.length;
  }

  @Override
  public float getRange() {
    return (float)this.length;
  }

  @Override
  public int getSize() {
    return this.size;
  }

  @Override
  public float getAttackPower() {
    // Uses one of two offsets: one for attacking or stunned, one for the other states.
    // getAttackRange and getBounty switch on the same states.
    return this.state != 1 && this.state != 3 ? this.posX + (float)this.length * 0.17F : this.posX + (float)this.length * 0.095F;
  }

  @Override
  public float getAttackRange() {
    return this.state != 1 && this.state != 3 ? this.posY + (float)this.length * 0.025F : this.posY + (float)this.length * 0.08F;
  }

  @Override
  public float getDamageResist() {
    return (float)this.length * 0.25F;
  }

  @Override
  public int getBounty() {
    return this.state != 1 && this.state != 3 ? this.bounty : this.bounty + 3;
  }

  @Override
  public float getLeft() {
    return this.posY - (float)this.length * 0.15F;
  }

  @Override
  public float getCenterX() {
    // activeLane 0 gives a narrower box shifted left; getWidth uses the same switch. Example:
    // length 200 gives centre posX - 26.67 and width about 55.6.
    return this.activeLane == 0 ? this.posX - (float)this.length / 7.5F : this.posX;
  }

  @Override
  public float getWidth() {
    return this.activeLane == 0 ? (float)this.length / 3.6F : (float)this.length * 0.7F;
  }

  @Override
  public void startDeath() {
    // The dying guard makes repeated calls do nothing. The first call switches update to tickDeath
    // by setting retreating.
    if (!this.dying) {
      this.dying = true;
      this.retreating = true;
      this.pulse = 0.0F;
      this.fadeTimer = 0;
      // Example: a doubled length of 200 gives a healthPool of 100 and a decayRate of 1.0.
      this.healthPool = this.length / 2;
      this.decayRate = (float)this.healthPool * 0.01F;
      this.state = 3;
    }
  }

  @Override
  public float getBaseY() {
    return this.posY - (float)this.length * 0.1F;
  }
}
