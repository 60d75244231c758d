/*
 * Defines a close-range enemy unit that walks left to the inherited stopX and then strikes the
 * wall twice per attack cycle. Its size and vertical position come from StatTable, looked up by
 * lane. update() runs walk, attack, pause and finish states, and the state-3 pause here lasts only
 * 5 ticks.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;

public class Sentry extends BaseUnit {
   public Sentry(int x, int lane) {
      super(x, lane);
      this.cooldown = 4;
      this.moveStep = 1.4F;
      this.dropAmount = 16;
      int level = Game.getInstance().getProgress().getStage();
      if (level >= 49) {
         float scale = level - 49;
         this.health = 800.0F;
         this.damage = 20.0F;
         // The 0.2 speed bonus is flat and does not grow with the stage.
         this.moveStep += 0.2F;
         this.health += this.health * scale * 0.02F;
         this.damage += this.damage * scale * 0.02F;
         this.dropAmount = (int)((float)this.dropAmount + (float)this.dropAmount * scale * 0.02F);
      } else {
         this.health = 250.0F;
         this.damage = 5.0F;
      }

      // length is 1.5 times StatTable column 2 for the lane, and posY is column 0 minus 15% of
      // that length, both rounded. A column-2 value of 100 gives length 150 and posY equal to
      // column 0 minus 22.5, rounded.
      this.length = Math.round((float)StatTable.getInstance().lookup(lane, 2) * 1.5F);
      this.posY = Math.round((float)StatTable.getInstance().lookup(lane, 0) - (float)this.length * 0.15F);
      this.targets = new LoopTimer[4];
      this.targets[0] = new LoopTimer(5, 8, true);
      this.targets[1] = new LoopTimer(4, 5, true);
      this.targets[2] = new LoopTimer(5, 6, false);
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
            // From stateTicks 0, the unit returns to state 0 on the 5th tick.
            if (this.stateTicks > 4) {
               this.state = 0;
            }
         }

         if (this.state == 0) {
            this.maybeFire();
            // stopX is never changed for this unit, so it stops at the inherited value.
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
            } else if ((this.targets[1].getStep() == 2 || this.targets[1].getStep() == 4) && this.targets[1].getTick() == 0) {
               BattleManager.getInstance().getPower().takeDamage(this.damage);
               SoundManager.getInstance().playImpact();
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
   public float getWidth() {
      // With hit lane 0 the width is length / 1.8, about 83 for length 150; otherwise it is the
      // full length.
      return this.activeLane == 0 ? (float)this.length / 1.8F : (float)this.length;
   }
}
