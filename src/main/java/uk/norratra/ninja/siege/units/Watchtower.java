/*
 * Defines a ranged enemy unit that walks left to a random stop point and, while the wall stands,
 * fires a Bolt after every 100 ticks spent in state 1. A hit moves it into state 3 and sets the
 * state-3 frame from what it was doing. After 11 ticks it returns to state 0, which sends it back
 * to state 1. On reaching state 2 it leaves one Rocket and is marked finished after 100 idle
 * ticks.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.enemy.Bolt;

public class Watchtower extends BaseUnit {
   /**
    * Counts ticks in state 1 toward the next Bolt. Leaving state 1 does not clear it, so a hit or
    * a breach only pauses the countdown.
    */
   private int reloadCounter = 0;

   public Watchtower(int x, int lane) {
      super(x, lane);
      this.cooldown = 20;
      this.moveStep = 1.75F;
      this.dropAmount = 16;
      int level = Game.getInstance().getProgress().getStage();
      if (level >= 49) {
         float scale = level - 49;
         this.health = 500.0F;
         this.damage = 80.0F;
         this.health += this.health * scale * 0.02F;
         this.damage += this.damage * scale * 0.02F;
         this.dropAmount = (int)((float)this.dropAmount + (float)this.dropAmount * scale * 0.02F);
      } else {
         this.health = 400.0F;
         this.damage = 50.0F;
      }

      this.targets = new LoopTimer[4];
      this.targets[0] = new LoopTimer(5, 8, true);
      this.targets[1] = new LoopTimer(0, 0, true);
      this.targets[2] = new LoopTimer(0, 0, false);
      this.targets[3] = new LoopTimer(0, 0, false);
      // The stop point lies a random 400 to 520 past the inherited stopX.
      this.stopX = (float)(this.stopX + (Math.random() * 120.0D + 400.0D));
   }

   @Override
   public void update() {
      if (this.retreating) {
         this.tickDeath();
      } else {
         if (this.state == 2) {
            if (!this.exploded) {
               // The Rocket size is 1.5 times length, truncated to a whole number; for length 101
               // that is 151.
               BattleManager.getInstance().getDropLane(this.typeIndex).add(new Rocket(this.typeIndex, this.posX, this.posY, (float)((int)((float)this.length * 1.5F))));
               this.exploded = true;
            }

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
            if (BattleManager.getInstance().getPower().isBreached()) {
               this.state = 0;
            } else {
               ++this.reloadCounter;
               // The first Bolt comes after 100 ticks in state 1 and starts half a length right of
               // posX.
               if (this.reloadCounter >= 100) {
                  BattleManager.getInstance().getShotLane(this.typeIndex).add(new Bolt(this.damage, this.typeIndex, this.posX + (float)this.length * 0.5F, this.posY - (float)this.length * 0.02F, false));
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
   public boolean takeHit(float amount, boolean showHit, int lane) {
      if (this.state == 2) {
         return false;
      } else {
         this.health -= amount;
         if (showHit) {
            this.activeLane = lane;
            this.weapons[lane].reset();
            this.attacking = true;
         }

         // The state-3 frame records what was interrupted: step 1 when hit while attacking, step 0
         // when hit while walking, and unchanged when hit again during state 3.
         if (this.state == 1) {
            this.targets[3].setStep(1);
         } else if (this.state != 3) {
            this.targets[3].setStep(0);
         }

         // Each taken hit restarts the 11-tick pause, so steady hits keep the unit in state 3.
         this.state = 3;
         this.stateTicks = 0;
         this.checkDeath();
         return true;
      }
   }

   @Override
   public int getFrame() {
      return this.targets[this.state].getStep();
   }
}
