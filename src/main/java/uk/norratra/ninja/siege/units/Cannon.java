/*
 * Defines a wall-attacking enemy unit whose update() runs a state machine. State 0 walks left,
 * state 1 damages the wall, state 2 counts idle ticks until finished, and state 3 falls back to
 * state 0 after a short pause. Stats depend on the stage: a stronger base with 2% growth per stage
 * applies from stage 49. Each state has its own LoopTimer in targets, which getFrame reads.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

/**
 * Walks left until posX is at or below stopX. Then, while the wall stands, it damages it once
 * per targets[1] cycle.
 */
public class Cannon extends BaseUnit {
   /**
    * Counts damage ticks for the fire sound. Starting at 5, the first hit plays it, and after that
    * every second hit does.
    */
   private int reloadCounter = 5;

   public Cannon(int x, int lane) {
      super(x, lane);
      this.cooldown = 15;
      this.moveStep = 1.75F;
      this.dropAmount = 8;
      int level = Game.getInstance().getProgress().getStage();
      // From stage 49 the base is 450 health and 3 damage, each raised 2% per stage past 49; at
      // stage 54 that gives 495 and 3.3. Earlier stages use 225 and 1.25.
      if (level >= 49) {
         float scale = level - 49;
         this.health = 450.0F;
         this.damage = 3.0F;
         this.health += this.health * scale * 0.02F;
         this.damage += this.damage * scale * 0.02F;
         this.dropAmount = (int)((float)this.dropAmount + (float)this.dropAmount * scale * 0.02F);
      } else {
         this.health = 225.0F;
         this.damage = 1.25F;
      }

      this.targets = new LoopTimer[4];
      this.targets[0] = new LoopTimer(5, 8, true);
      this.targets[1] = new LoopTimer(4, 2, true);
      this.targets[2] = new LoopTimer(5, 5, false);
      this.targets[3] = new LoopTimer(0, 0, false);
      // The stop point lies a random 300 to 380 past the inherited stopX.
      this.stopX = (float)(this.stopX + (Math.random() * 80.0D + 300.0D));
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
            // stateTicks is incremented before the check, so from 0 the unit leaves state 3 on the
            // 11th tick.
            if (this.stateTicks > 10) {
               this.state = 0;
            }
         }

         if (this.state == 0) {
            this.maybeFire();
            // Walking continues while the wall is breached, so the unit stops only once it is at
            // or left of stopX with the wall intact.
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
            } else if (this.targets[1].getTick() == 0) {
               BattleManager.getInstance().getPower().takeDamage(this.damage);
               ++this.reloadCounter;
               if (this.reloadCounter > 1) {
                  SoundManager.getInstance().playRifleFire();
                  this.reloadCounter = 0;
               }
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
}
