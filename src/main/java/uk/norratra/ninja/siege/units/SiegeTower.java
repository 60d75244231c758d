/*
 * Moves a non-fighting unit in toward a random stop point, lowering it as it closes in. It raises
 * signal to 2 on arrival and to 3 after 265 ticks. From 365 ticks it moves up by moveStep per tick
 * until posY reaches -256, then reports finished. getState always returns 0 and isOnScreen always
 * returns false.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.SoundManager;

public class SiegeTower extends BaseUnit {
  /**
   * Starting above 120 makes the rotor sound play on the first tick the unit is within range.
   */
  private int reloadTimer = 1000;
  private boolean arrived;
  private int arrivedTicks;
  private float startHeight;
  private float descentRate;

  public SiegeTower(int x, int lane, int troopCount) {
    super(x, lane);
    this.troopCount = troopCount;
    this.length *= 4;
    this.posY *= 0.9F;
    this.startHeight = this.posY;
    // Example: a length of 400 (four times the base value of 100) gives a descentRate of 256.
    this.descentRate = this.length * 0.19F + 180.0F;
    this.cooldown = 16;
    this.moveStep = 2.5F;
    this.health = 1000.0F;
    this.stopX = (float)(this.stopX + (Math.random() * 80.0D + 340.0D));
  }

  @Override
  public void update() {
    if (!this.arrived) {
      // Height follows the remaining distance to the stopping point
      float progress = this.stopX / this.posX;
      // At posX = 2 * stopX progress is 0.5, so the tower sits half of descentRate below its start
      // height.
      this.posY = this.startHeight - this.descentRate * progress;
    }

    if (this.posX > this.stopX && !this.arrived) {
      this.posX -= this.moveStep;
    }

    // Checked after the move step, so arrival registers on the same tick that posX crosses stopX.
    if (this.posX <= this.stopX && !this.arrived) {
      this.signal = 2;
      this.arrived = true;
    }

    if (this.arrived) {
      ++this.arrivedTicks;
    }

    if (this.arrivedTicks >= 265) {
      this.signal = 3;
    }

    if (this.arrivedTicks >= 365) {
      this.posY -= this.moveStep;
    }

    // The arrived check stops finished from being set before the unit has reached its stop point.
    if (this.posY <= -256.0F && this.arrived) {
      this.finished = true;
    }

    // Once the point half a length left of posX is at or left of x = 800, the rotor sound repeats
    // every 121 ticks.
    if ((float)(this.posX - this.length / 2) <= 800.0F) {
      ++this.reloadTimer;
      if (this.reloadTimer > 120) {
        SoundManager.getInstance().playHelicopterRotor();
        this.reloadTimer = 0;
      }
    }

  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public boolean isOnScreen() {
    return false;
  }
}
