/*
 * Runs a large walking unit: state 0 moves it left and calls maybeFire, at stopX it switches to
 * state 1 and bites the power once per strike-timer loop with a chomp sound, and a breach sends it
 * back to walking. The hit pause in state 3 lasts 8 ticks, and state 2 counts 100 ticks to
 * finished. The constructor raises posY, enlarges length by 1.75 and moves stopX right. Several
 * geometry getters are overridden with fractions of that enlarged length, and getActiveLane always
 * returns 2. From stage 49 on, stats grow 2% per stage from a base of 800 health and 30 damage.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class SiegeEngine extends BaseUnit {
  public SiegeEngine(int x, int lane) {
    super(x, lane);
    this.cooldown = 5;
    this.moveStep = 3.5F;
    this.dropAmount = 32;
    int level = Game.getInstance().getProgress().getStage();
    if (level >= 49) {
      float levelsAbove = (float)(level - 49);
      this.health = 800.0F;
      this.damage = 30.0F;
      this.health += this.health * levelsAbove * 0.02F;
      this.damage += this.damage * levelsAbove * 0.02F;
      // Example: stage 59 gives levelsAbove 10, so 960 health, 36 damage and a dropAmount of 32 +
      // (int)6.4 = 38.
      this.dropAmount += (int)((float)this.dropAmount * levelsAbove * 0.02F);
    } else {
      this.health = 225.0F;
      this.damage = 10.0F;
    }

    // This must run before the resize on the next line, because it reads the original length. A
    // length of 100 lifts posY by 7.5.
    this.posY = (float)((double)this.posY - (double)this.length * 0.075D);
    this.length = (int)((float)this.length * 1.75F);
    this.targets = new LoopTimer[4];
    this.targets[0] = new LoopTimer(5, 8, true);
    this.targets[1] = new LoopTimer(5, 5, true);
    this.targets[2] = new LoopTimer(5, 3, false);
    this.targets[3] = new LoopTimer(0, 0, false);
    // Reads the enlarged length. Example: an original length of 100 becomes 175, so the unit stops
    // 35 further right.
    this.stopX += this.length * 0.2F;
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

      if (this.state == 3) {
        ++this.stateTicks;
        if (this.stateTicks > 8) {
          this.state = 0;
        }
      }

      if (this.state == 0) {
        this.maybeFire();
        if (!(this.posX > this.stopX) && !BattleManager.getInstance().getPower().isBreached()) {
          if (!BattleManager.getInstance().getPower().isBreached()) {
            this.state = 1;
          }
        } else {
          this.posX -= this.moveStep;
        }
      }

      if (this.state == 1) {
        if (BattleManager.getInstance().getPower().isBreached()) {
          this.state = 0;
        } else if (this.targets[1].getStep() == 4 && this.targets[1].getTick() == 0) {
          BattleManager.getInstance().getPower().takeDamage(this.damage);
          SoundManager.getInstance().playChomp();
        }
      }

      // Advanced after the transitions above, so it follows the state set on this tick.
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
  public float getLeft() {
    return this.posY - (float)this.length * 0.2F;
  }

  @Override
  public float getCenterX() {
    // getRight returns this same left-shifted position, and getLeft and getTop share a single
    // vertical offset.
    return this.posX - (float)this.length * 0.2F;
  }

  @Override
  public float getWidth() {
    return (float)this.length;
  }

  @Override
  public float getRight() {
    return this.posX - (float)this.length * 0.2F;
  }

  @Override
  public float getTop() {
    return this.posY - (float)this.length * 0.2F;
  }

  @Override
  public int getActiveLane() {
    return 2;
  }
}
