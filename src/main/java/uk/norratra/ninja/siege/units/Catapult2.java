/*
 * Runs a walking ranged unit: state 0 moves it left and calls maybeFire, then at stopX it switches
 * to state 1 and hits the power once per strike-timer loop, playing an impact sound. A breach
 * sends it back to walking, a hit pause in state 3 lasts ten ticks, and state 2 counts 100 ticks
 * to finished. Stats come in three tiers: stage 0 is weakest, stages 1 to 48 are the middle tier,
 * and stage 49 and above use a larger base that grows 2% per stage.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Catapult2 extends BaseUnit {
  public Catapult2(int x, int lane) {
    super(x, lane);
    this.cooldown = 0;
    this.moveStep = 1.4F;
    this.dropAmount = 8;
    // Any stage other than 0 that is below 49 falls to the middle tier of 125 health and 10
    // damage.
    int level = Game.getInstance().getProgress().getStage();
    if (level >= 49) {
      float levelsAbove = (float)(level - 49);
      this.health = 600.0F;
      this.damage = 20.0F;
      // Only the high tier randomises speed, giving a moveStep from 1.4 up to just under 1.6.
      this.moveStep = (float)((double)this.moveStep + Math.random() * 0.20000000298023224D);
      this.health += this.health * levelsAbove * 0.02F;
      this.damage += this.damage * levelsAbove * 0.02F;
      // Example: stage 49 gives levelsAbove 0, so 600 health, 20 damage and a dropAmount of 8 stay
      // unchanged.
      this.dropAmount += (int)((float)this.dropAmount * levelsAbove * 0.02F);
    } else if (level == 0) {
      this.health = 75.0F;
      this.damage = 4.0F;
    } else {
      this.health = 125.0F;
      this.damage = 10.0F;
    }

    // Four timers cover states 0 to 3. This unit has no state 4, and update and getFrame index the
    // array by state.
    this.targets = new LoopTimer[4];
    this.targets[0] = new LoopTimer(5, 8, true);
    this.targets[1] = new LoopTimer(4, 5, true);
    this.targets[2] = new LoopTimer(4, 6, false);
    this.targets[3] = new LoopTimer(0, 0, false);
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
        if (this.stateTicks > 10) {
          this.state = 0;
        }
      }

      if (this.state == 0) {
        this.maybeFire();
        // Stops at stopX only while power remains; once it is depleted the unit keeps walking
        // past.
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
          SoundManager.getInstance().playImpact();
        }
      }

      // Advanced after the transitions above, so a state that changed this tick starts its own
      // timer.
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
}
