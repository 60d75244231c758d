/*
 * Defines an enemy unit that throws Mine shots at the wall, looping through state 4 (reload),
 * state 0 (walk or decide) and state 1 (throw). The loaded flag records that a reload has
 * finished. chargeTicks holds the reload animation on step 4, and loadTicks delays the throw
 * animation. update() moves the unit between these states, and takeHit can break in with the
 * state-3 pause.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Rocket;
import uk.norratra.ninja.siege.enemy.Mine;

/**
 * Cycle: walk to stopX, reload in state 4, then in state 1 play the throw and fire a Mine, then
 * reload again. Hits and the on-screen check are ignored while reloading.
 */
public class Catapult extends BaseUnit {
   private boolean loaded;
   /**
    * Starts at 20, so the first reload holds on step 4 for 100 ticks; later reloads start from 0
    * and hold for 120.
    */
   private int chargeTicks = 20;
   /**
    * Starts at 30, so the first throw animation begins after 11 ticks in state 1; later throws
    * reset it to 0 and wait 41 ticks.
    */
   private int loadTicks = 30;

   public Catapult(int x, int lane) {
      super(x, lane);
      this.mirrored = true;
      this.length *= 2;
      this.cooldown = 19;
      this.moveStep = 3.0F;
      this.dropAmount = 16;
      int level = Game.getInstance().getProgress().getStage();
      if (level >= 49) {
         float scale = level - 49;
         this.health = 300.0F;
         this.damage = 200.0F;
         this.health += this.health * scale * 0.02F;
         this.damage += this.damage * scale * 0.02F;
         this.dropAmount = (int)((float)this.dropAmount + (float)this.dropAmount * scale * 0.02F);
      } else {
         this.health = 200.0F;
         this.damage = 100.0F;
      }

      this.targets = new LoopTimer[5];
      this.targets[0] = new LoopTimer(3, 8, true);
      this.targets[1] = new LoopTimer(5, 5, true);
      this.targets[2] = new LoopTimer(0, 0, false);
      this.targets[3] = new LoopTimer(0, 0, false);
      this.targets[4] = new LoopTimer(4, 8, false);
      // The reload timer starts on step 1.
      this.targets[4].setStep(1);
      // Unlike the other units, stopX is set outright to a random whole number from 400 to 599,
      // not added to the inherited value.
      this.stopX = (int)(Math.random() * 200.0D + 400.0D);
   }

   @Override
   public void update() {
      if (this.retreating) {
         this.tickDeath();
      } else {
         if (this.state == 4) {
            // The reload animation pauses on step 4 until chargeTicks reaches 120, then runs to
            // its end.
            if (this.targets[this.state].getStep() == 4 && this.chargeTicks < 120) {
               ++this.chargeTicks;
            } else {
               this.targets[this.state].advance();
               if (this.targets[this.state].isFinished()) {
                  // Ending the reload sets state 0, and the state-0 block further down runs in
                  // this same tick, so the unit can move straight on to state 1.
                  this.state = 0;
                  this.loaded = true;
               }
            }
         }

         if (this.state == 2) {
            if (!this.exploded) {
               // Appended to the drop lane once, guarded by exploded.
               BattleManager.getInstance().getDropLane(this.typeIndex).add(new Rocket(this.typeIndex, this.posX, this.posY, (float)this.length * 0.75F));
               this.exploded = true;
            }

            ++this.idleTicks;
            if (this.idleTicks > 100) {
               this.finished = true;
            }
         }

         if (this.state == 3) {
            ++this.stateTicks;
            if (this.stateTicks > 6) {
               this.state = 0;
            }
         }

         if (this.state == 0) {
            this.maybeFire();
            if (!(this.posX > this.stopX) && !BattleManager.getInstance().getPower().isBreached()) {
               if (!BattleManager.getInstance().getPower().isBreached()) {
                  // The first arrival always leads to a reload, because loaded starts false. After
                  // that, a loaded catapult restarts the throw timer from the beginning.
                  if (!this.loaded) {
                     this.state = 4;
                     // Once in range, stopX is replaced by StatTable column 1 for typeIndex.
                     this.stopX = StatTable.getInstance().lookup(this.typeIndex, 1);
                  } else {
                     this.targets[1].reset();
                     this.state = 1;
                  }
               }
            } else {
               this.posX -= this.moveStep;
            }
         }

         if (this.state == 1) {
            if (BattleManager.getInstance().getPower().isBreached()) {
               this.state = 0;
            } else {
               ++this.loadTicks;
               if (this.loadTicks > 40) {
                  this.targets[this.state].advance();
               }

               if (this.targets[this.state].isFinished()) {
                  // The Mine carries this unit's damage and starts at posX − 10% of length and
                  // posY − 5% of length.
                  BattleManager.getInstance().getShotLane(this.typeIndex).add(new Mine(this.damage, this.typeIndex, this.posX - (float)this.length * 0.1F, this.posY - (float)this.length * 0.05F));
                  this.chargeTicks = 0;
                  // loaded stays true, so the pass through state 0 after this reload goes straight
                  // to throwing.
                  this.targets[4].reset();
                  this.state = 4;
                  this.loadTicks = 0;
               }
            }
         }

         // States 4 and 1 step their own timers above, so they are skipped here to avoid advancing
         // twice in one tick.
         if (this.state != 4 && this.state != 1) {
            this.targets[this.state].advance();
         }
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
      return this.posY - (float)(this.length / 20);
   }

   /**
    * With hit lane 0 the box is narrower and shifted left. For length 200, center is posX − 26.7
    * and width 55.6, instead of posX and 140.
    */
   @Override
   public float getCenterX() {
      return this.activeLane == 0 ? this.posX - (float)this.length / 7.5F : this.posX;
   }

   @Override
   public float getWidth() {
      return this.activeLane == 0 ? (float)this.length / 3.6F : (float)this.length * 0.7F;
   }

   @Override
   public boolean isOnScreen() {
      // Never on screen in state 2 or 4. Otherwise it is on screen once posX minus a quarter of
      // length is 800 or less.
      return this.state != 2 && this.state != 4 ? (double)this.posX - (double)this.length * 0.25D <= 800.0D : false;
   }

   @Override
   public boolean takeHit(float amount, boolean showHit, int lane) {
      // Hits in state 2 or 4 are not taken. A taken hit puts the unit into state 3 for 7 ticks,
      // even in the middle of a throw; afterwards state 0 restarts the throw, because loaded is
      // true.
      if (this.state != 2 && this.state != 4) {
         this.health -= amount;
         if (showHit) {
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
   public boolean isMirrored() {
      // True only during reloads after the first, since loaded becomes true when the first reload
      // ends.
      return this.state == 4 && this.loaded;
   }

   @Override
   public void startDeath() {
      if (!this.dying) {
         this.dying = true;
         this.retreating = true;
         this.pulse = 0.0F;
         this.fadeTimer = 0;
         this.healthPool = this.length / 2;
         this.decayRate = this.healthPool * 0.01F;
         // A dying catapult takes its frame from targets[3].
         this.state = 3;
      }
   }
}
