/*
 * Defines a large enemy unit whose update() runs an integer state machine, one tick per call. In
 * state 0 it walks left; in state 1 it stands and spawns enemy type 39 beside itself once per
 * targets[1] cycle; in state 2 it drops one Rocket and is marked finished after 100 idle ticks;
 * state 3 returns to state 0. The targets array holds one LoopTimer per state, advanced each tick
 * and read by getFrame. startDeath switches update() over to tickDeath.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.effects.Rocket;

public class Barricade extends BaseUnit {
   public Barricade(int x, int lane) {
      super(x, lane);
      this.length = (int)((float)this.length * 2.5F);
      this.cooldown = 26;
      this.moveStep = 2.5F;
      this.health = 1000.0F;
      this.dropAmount = 32;
      // From stage 49 on, health and drop amount each grow by 2% of their base per stage past 49.
      // At stage 59 scale is 10, so health becomes 1000 + 1000 × 10 × 0.02 = 1200 and dropAmount
      // 32 + 6.4 = 38.4, truncated to 38. Below stage 49 the base values stand.
      int level = Game.getInstance().getProgress().getStage();
      if (level >= 49) {
         float scale = level - 49;
         this.health += this.health * scale * 0.02F;
         this.dropAmount = (int)((float)this.dropAmount + (float)this.dropAmount * scale * 0.02F);
      }

      // Timers are indexed by state, and only slots 0 to 2 get one here.
      this.targets = new LoopTimer[5];
      this.targets[0] = new LoopTimer(5, 4, true);
      this.targets[1] = new LoopTimer(50, 2, true);
      this.targets[2] = new LoopTimer(0, 0, false);
      // The stop point lies a random 150 to 550 past the inherited stopX.
      this.stopX = (float)(this.stopX + (Math.random() * 400.0D + 150.0D));
      // Raises the unit by 5% of its already widened length.
      this.posY -= (float)this.length * 0.05F;
      this.hidden = true;
   }

   @Override
   public void update() {
      // Once startDeath has set retreating, only the death animation runs here, but the hit
      // animation block below still runs.
      if (this.retreating) {
         this.tickDeath();
      } else {
         if (this.state == 2) {
            if (!this.exploded) {
               this.exploded = true;
               // The Rocket goes to the front of the drop lane, and only once, guarded by
               // exploded.
               BattleManager.getInstance().getDropLane(this.typeIndex).add(0, new Rocket(this.typeIndex, this.posX, this.posY, (float)this.length * 0.65F));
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
            // It keeps walking while right of stopX or while the wall is breached. It settles into
            // state 1 only when at or left of stopX with the wall standing.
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
            } else if (this.targets[1].getStep() == 1 && this.targets[1].getTick() == 10) {
               BattleManager.getInstance().spawnEnemy(39, (int)(this.posX + (float)this.length * 0.125F), this.typeIndex);
            }
         }

         // Advances the timer of the state the tick ended in, so a state change above shows its
         // new timer at once.
         this.targets[this.state].advance();
      }

      // Plays the current hit-reaction timer to its end, then clears attacking.
      if (this.attacking) {
         this.weapons[this.activeLane].advance();
         if (this.weapons[this.activeLane].isFinished()) {
            this.attacking = false;
         }
      }

   }

   @Override
   public boolean takeHit(float amount, boolean showHit, int lane) {
      // Hits in state 2 are ignored and reported as not taken. Otherwise health drops, the lane-0
      // hit timer restarts if showHit is set, and checkDeath runs last so it sees the new health.
      if (this.state == 2) {
         return false;
      } else {
         this.health -= amount;
         if (showHit) {
            this.activeLane = 0;
            this.weapons[0].reset();
            this.attacking = true;
         }

         this.checkDeath();
         return true;
      }
   }

   @Override
   public int getFrame() {
      return this.targets[this.state].getStep();
   }

   @Override
   public float getLeft() {
      return this.posY + (float)this.length * 0.14F;
   }

   @Override
   public float getCenterX() {
      return this.posX - (float)this.length * 0.05F;
   }

   @Override
   public float getRight() {
      return this.posX - (float)this.length * 0.05F;
   }

   @Override
   public float getTop() {
      return this.posY + (float)this.length * 0.14F;
   }

   @Override
   public int getActiveLane() {
      return 3;
   }

   @Override
   public void startDeath() {
      if (!this.dying) {
         this.dying = true;
         this.retreating = true;
         this.pulse = 0.0F;
         this.fadeTimer = 0;
         // healthPool is half the length by integer division, and decayRate is 1% of it.
         this.healthPool = this.length / 2;
         this.decayRate = this.healthPool * 0.01F;
         this.state = 0;
      }
   }
}
