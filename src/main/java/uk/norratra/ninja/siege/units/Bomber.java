/*
 * Defines an enemy unit that walks left to stopX, then in state 1 charges a timer and, each time
 * the timer passes 50, damages the wall once and sends out a growing blast. The blast reuses
 * damageResist as its growing size, while speedMult and flying are reported through the getters
 * below for as long as it lasts. takeHit uses hit lane 1 when the hit leaves the unit in state 2
 * and lane 0 otherwise. startDeath clears every blast field, so a dying bomber carries no leftover
 * blast.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Bomber extends BaseUnit {
   /**
    * Starts at 50, so the first tick in state 1 makes it 51 and the first blast fires at once.
    */
   private int timer = 50;
   private float maxSize;
   private float growthStep;
   private int tick;
   private boolean exploded2;
   private boolean activated;

   public Bomber(int x, int lane) {
      super(x, lane);
      this.length = (int)((float)this.length * 1.6F);
      this.cooldown = 29;
      this.moveStep = 2.0F;
      this.health = 500.0F;
      this.damage = 5.0F;
      this.dropAmount = 32;
      int level = Game.getInstance().getProgress().getStage();
      if (level >= 49) {
         float scale = level - 49;
         this.health += this.health * scale * 0.02F;
         this.damage += this.damage * scale * 0.02F;
         this.dropAmount = (int)((float)this.dropAmount + (float)this.dropAmount * scale * 0.02F);
      }

      this.targets = new LoopTimer[4];
      this.targets[0] = new LoopTimer(0, 0, true);
      this.targets[1] = new LoopTimer(0, 0, true);
      this.targets[2] = new LoopTimer(6, 4, false);
      this.stopX = (float)(this.stopX + (Math.random() * 50.0D + 300.0D));
      this.posY -= (float)this.length * 0.12F;
      this.damageResist = (float)this.length;
      // The blast grows from length up to three times length in steps of 10% of length, so one
      // blast lasts about 20 ticks.
      this.maxSize = (float)(this.length * 3);
      this.growthStep = (float)this.length * 0.1F;
      this.speedMult = 1.0F;
   }

   @Override
   public void update() {
      if (this.retreating) {
         this.tickDeath();
      } else {
         // In ghost mode, every third tick size moves randomly up or down by one and wraps within
         // 0 to 2, so 2 + 1 becomes 0 and 0 − 1 becomes 2.
         if (this.ghost) {
            ++this.tick;
            if (this.tick > 2) {
               if (Math.random() >= 0.5D) {
                  ++this.size;
               } else {
                  --this.size;
               }

               if (this.size > 2) {
                  this.size = 0;
               } else if (this.size < 0) {
                  this.size = 2;
               }

               this.tick = 0;
            }
         }

         if (this.state == 2) {
            ++this.idleTicks;
            if (!this.activated) {
               // The break sound plays once, on first entering state 2, guarded by activated.
               SoundManager.getInstance().playBottleBreak();
               this.activated = true;
            }

            if (this.idleTicks > 100) {
               this.finished = true;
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
               // timer counts only while standing in state 1; walking or a breached wall pauses
               // it.
               ++this.timer;
            }
         }

         // This check does not depend on state, so a blast that has started keeps growing to its
         // end even if the state changes.
         if (this.timer > 50) {
            if (!this.exploded2) {
               // Damage, effects and sound happen once per blast, on its first tick, guarded by
               // exploded2.
               BattleManager.getInstance().getPower().takeDamage(this.damage);
               BattleManager.getInstance().detonateEffects(this.typeIndex);
               this.exploded2 = true;
               SoundManager.getInstance().playWarpOut();
            }

            this.flying = true;
            this.damageResist += this.growthStep;
            // speedMult falls 0.05 per tick and reaches roughly zero by the time the reset puts it
            // back to 1.
            this.speedMult -= 0.05F;
            // Example with length 100: damageResist goes 100, 110, 120, and so on. Once it passes
            // 300, everything returns to rest and timer restarts from 0, so the next blast needs
            // 51 more ticks in state 1.
            if (this.damageResist > this.maxSize) {
               this.flying = false;
               this.timer = 0;
               this.exploded2 = false;
               this.speedMult = 1.0F;
               this.damageResist = (float)this.length;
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
         // checkDeath runs before the lane is chosen, so a killing hit plays hit lane 1 even when
         // showHit is false.
         this.checkDeath();
         if (this.state == 2) {
            this.activeLane = 1;
            this.weapons[this.activeLane].reset();
            this.attacking = true;
         } else if (showHit) {
            this.activeLane = 0;
            this.weapons[this.activeLane].reset();
            this.attacking = true;
         }

         return true;
      }
   }

   @Override
   public int getFrame() {
      return this.targets[this.state].getStep();
   }

   @Override
   public float getWidth() {
      return (float)this.length * 0.75F;
   }

   @Override
   public float getLeft() {
      return this.posY - (float)this.length * 0.2F;
   }

   @Override
   public float getCenterX() {
      return this.posX;
   }

   @Override
   public int getActiveLane() {
      // Returns 1 in state 2, matching the hit lane takeHit uses for a killing blow, and 3
      // otherwise.
      return this.state == 2 ? 1 : 3;
   }

   @Override
   public boolean isFlying() {
      return this.flying;
   }

   @Override
   public float getAttackPower() {
      return this.posX;
   }

   @Override
   public float getAttackRange() {
      // Moves up as the blast grows. With length 100 it is posY + 10 at rest and posY − 40 when
      // damageResist reaches 300.
      return this.posY + (float)this.length * 0.35F - this.damageResist * 0.25F;
   }

   @Override
   public float getDamageResist() {
      return this.damageResist;
   }

   @Override
   public float getSpeedMult() {
      return this.speedMult;
   }

   @Override
   public void startDeath() {
      if (!this.dying) {
         this.dying = true;
         this.retreating = true;
         this.pulse = 0.0F;
         this.fadeTimer = 0;
         // healthPool is the full length here, and decayRate is 1% of it.
         this.healthPool = this.length;
         this.decayRate = this.healthPool * 0.01F;
         this.state = 0;
         this.flying = false;
         this.timer = 0;
         this.exploded2 = false;
         this.speedMult = 1.0F;
         this.damageResist = (float)this.length;
         this.ghost = false;
      }

   }

   @Override
   public int getKills() {
      return 5;
   }

   @Override
   public int getBounty() {
      return 1;
   }

   @Override
   public boolean isDead() {
      return true;
   }
}
