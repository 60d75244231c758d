/*
 * Runs a foot unit as a per-tick state machine keyed by state: 0 walks left and calls maybeFire, 4
 * adds one Lancer2 projectile at double damage to its shot lane, 1 stands at stopX damaging the
 * power, 3 is a ten-tick hit pause and 2 counts to finished. The targets timer for the current
 * state is advanced each tick and also drives getFrame and the strike timing. From stage 49 on,
 * health, damage and drop amount grow 2% per stage.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.enemy.Lancer2;

public class Archer2 extends BaseUnit {
  private boolean hasDropped;
  private int waitTicks = 0;
  private float dropTriggerX;

  public Archer2(int x, int lane) {
    super(x, lane);
    this.cooldown = 2;
    this.moveStep = 1.5F;
    this.dropAmount = 8;
    int level = Game.getInstance().getProgress().getStage();
    // Example: stage 54 gives levelsAbove 5, so health is 650 + 650*5*0.02 = 715, damage 33, and
    // dropAmount 8 + (int)0.8 = 8.
    if (level >= 49) {
      float levelsAbove = (float)(level - 49);
      this.health = 650.0F;
      this.damage = 30.0F;
      this.health += this.health * levelsAbove * 0.02F;
      this.damage += this.damage * levelsAbove * 0.02F;
      this.dropAmount += (int)((float)this.dropAmount * levelsAbove * 0.02F);
    } else {
      this.health = 150.0F;
      this.damage = 5.0F;
    }

    // One timer per state index 0 to 4, because update and getFrame both index this array by
    // state.
    this.targets = new LoopTimer[5];
    this.targets[0] = new LoopTimer(5, 8, true);
    this.targets[1] = new LoopTimer(4, 5, true);
    this.targets[2] = new LoopTimer(4, 5, false);
    this.targets[3] = new LoopTimer(0, 0, false);
    this.targets[4] = new LoopTimer(4, 6, false);
    // The drop point lies 450 to 550 past stopX, so the drop happens before the archer stops.
    this.dropTriggerX = (float)(this.stopX + (Math.random() * 100.0D + 450.0D));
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
          // After the pause, a unit that has not dropped yet goes back into the drop state instead
          // of walking.
          if (this.posX < this.dropTriggerX && !this.hasDropped && !BattleManager.getInstance().getPower().isBreached()) {
            this.state = 4;
          } else {
            this.state = 0;
          }
        }
      }

      if (this.state == 4) {
        // The hasDropped flag limits the drop to one Lancer2 per archer, even if state 4 is
        // entered again after a hit.
        if (this.targets[4].getStep() == 4 && this.targets[1].getTick() == 0 && !this.hasDropped) {
          BattleManager.getInstance().getShotLane(this.typeIndex).add(new Lancer2(this.damage * 2.0F, this.typeIndex, this.posX - (float)this.length * 0.1F, this.posY - (float)this.length * 0.2F));
          this.hasDropped = true;
        }

        // After the drop timer ends, the unit waits 10 more ticks before it starts walking again.
        if (this.targets[4].isFinished()) {
          ++this.waitTicks;
          if (this.waitTicks > 10) {
            this.state = 0;
          }
        }
      }

      if (this.state == 0) {
        this.maybeFire();
        // Checked before stopping at stopX; power must remain for the drop too.
        if (this.posX < this.dropTriggerX && !this.hasDropped && !BattleManager.getInstance().getPower().isBreached()) {
          this.state = 4;
        } else if (!(this.posX > this.stopX) && !BattleManager.getInstance().getPower().isBreached()) {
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

      // Runs after every transition, so it advances the timer of the state chosen on this tick.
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
