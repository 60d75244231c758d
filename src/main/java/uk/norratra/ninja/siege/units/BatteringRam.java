/*
 * Runs a melee unit that walks left to a random stop point 200 to 280 past stopX, then swings at
 * the power for a fixed 20 damage. pauseTimer holds the ram between swings: the swing timer only
 * advances once more than 60 ticks have passed since the last swing ended. A breach of the power
 * ends the attack only during that pause. This unit uses no stage scaling and sets no damage of
 * its own.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.LoopTimer;

public class BatteringRam extends BaseUnit {
  /**
   * Starting above 60 lets the first swing begin as soon as the ram reaches its stop point,
   * without the pause.
   */
  private int pauseTimer = 200;

  public BatteringRam(int x, int lane) {
    super(x, lane);
    this.cooldown = 35;
    this.moveStep = 1.75F;
    this.health = 250.0F;
    this.dropAmount = 2;
    this.targets = new LoopTimer[4];
    this.targets[0] = new LoopTimer(5, 8, true);
    this.targets[1] = new LoopTimer(3, 4, false);
    this.targets[2] = new LoopTimer(4, 5, false);
    this.targets[3] = new LoopTimer(0, 0, false);
    this.stopX = (float)(this.stopX + (Math.random() * 80.0D + 200.0D));
  }

  @Override
  public void update() {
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
      if (!(this.posX > this.stopX) && !BattleManager.getInstance().getPower().isBreached()) {
        if (!BattleManager.getInstance().getPower().isBreached()) {
          this.state = 1;
        }
      } else {
        this.posX -= this.moveStep;
      }
    }

    if (this.state == 1) {
      // During a swing (pauseTimer over 60) the ram keeps its attack state even when the power is
      // breached. It leaves only between swings.
      if (BattleManager.getInstance().getPower().isBreached() && this.pauseTimer <= 60) {
        this.state = 0;
      } else if (this.targets[1].getStep() == 1 && this.targets[1].getTick() == 0) {
        // The hit lands on the first tick of step 1 of each swing.
        BattleManager.getInstance().getPower().takeDamage(20.0F);
      }

      // Wait between ram swings before the animation runs again
      if (this.targets[1].isFinished()) {
        // A finished swing is rewound and the pause restarts from 0, so the next swing starts
        // after 61 ticks.
        this.targets[1].reset();
        this.pauseTimer = 0;
      } else {
        ++this.pauseTimer;
      }

      if (this.pauseTimer > 60) {
        this.targets[this.state].advance();
      }
    }

    if (this.attacking) {
      this.weapons[this.activeLane].advance();
      if (this.weapons[this.activeLane].isFinished()) {
        this.attacking = false;
      }
    }

    if (this.state != 1) {
      // A swing that was cut off (timer between 61 and 199) is rewound and paused again. The
      // starting value of 200 is left alone, so the first approach is unaffected.
      if (this.pauseTimer > 60 && this.pauseTimer < 200) {
        this.targets[1].reset();
        this.pauseTimer = 0;
      }

      this.targets[this.state].advance();
    }

  }

  @Override
  public int getFrame() {
    return this.targets[this.state].getStep();
  }
}
