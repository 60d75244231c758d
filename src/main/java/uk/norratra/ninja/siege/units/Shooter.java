/*
 * Drives one enemy unit through a state machine. State 0 walks left toward stopX, state 1 stands
 * and shoots the BattleManager's power in volleys, state 2 counts down to finished, and state 3 is
 * a 10-tick reaction after takeHit. Each state has its own LoopTimer in targets, and getFrame
 * reads the current timer's step. A separate weapons timer, started by takeHit, runs while
 * attacking, and the geometry getters shape that effect by facingLeft and activeLane.
 */
package uk.norratra.ninja.siege.units;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.LoopTimer;
import uk.norratra.ninja.siege.audio.SoundManager;

public class Shooter extends BaseUnit {

	private int hitCount;
	private boolean facingLeft;
	private int pauseTimer = 200;

	public Shooter(int x, int lane) {
		super(x, lane);
		this.cooldown = 14;
		this.moveStep = 1.25f;
		this.dropAmount = 16;
		final int stage = Game.getInstance().getProgress().getStage();
		// From stage 49 on, stats grow by 2% for each stage past 49. At stage 59 diff is 10, so
		// health is 650 + 650*10*0.02 = 780 and damage goes from 20 to 24.
		if (stage >= 49) {
			final int diff = stage - 49;
			this.health = 650;
			this.damage = 20f;
			this.health += this.health * diff * 0.02f;
			this.damage += this.damage * diff * 0.02f;
			this.dropAmount += this.dropAmount * diff * 0.02f;
		} else {
			this.health = 400;
			this.damage = 10f;
		}
		this.targets = new LoopTimer[4];
		this.targets[0] = new LoopTimer(5, 8, true);
		this.targets[1] = new LoopTimer(3, 4, false);
		this.targets[2] = new LoopTimer(4, 5, false);
		this.targets[3] = new LoopTimer(0, 0, false);

		// stopX falls between 500 and 550, which the three-shot rule in update relies on.
		this.stopX = (int) (500 + Math.random() * 50);
	}

	@Override
	public void update() {
		if (this.dying) {
			tickDeath();
		} else {
			if (this.state == 2) {
				this.idleTicks++;
				if (this.idleTicks > 100) {
					this.finished = true;
				}
			}

			if (this.state == 3) {
				this.stateTicks++;
				if (this.stateTicks > 10) {
					this.state = 0;
				}
			}

			if (this.state == 0) {
				maybeFire();
				// While the power is breached the unit keeps walking past stopX.
				if (this.posX > this.stopX || BattleManager.getInstance().getPower().isBreached()) {
					this.posX -= this.moveStep;
				} else if (!BattleManager.getInstance().getPower().isBreached()) {
					this.state = 1;
				}
			}

			if (this.state == 1) {
				// A breach pulls the unit back to walking only between volleys, while pauseTimer
				// is at most 20.
				if (BattleManager.getInstance().getPower().isBreached() && this.pauseTimer <= 20) {
					this.state = 0;
				} else if (this.targets[1].getStep() == 1 && this.targets[1].getTick() == 0) {
					BattleManager.getInstance().getPower().takeDamage(this.damage);
					SoundManager.getInstance().playGunfire();
					this.hitCount++;
				}
				if (this.targets[1].isFinished()) {
					// After three shots the stop point moves 150 closer. stopX starts at 500 or
					// more, so after one drop it is below 500 and this cannot repeat.
					if (this.hitCount >= 3 && this.stopX >= 500) {
						this.hitCount = 0;
						this.state = 0;
						this.stopX -= 150;
					}
					this.targets[1].reset();
					this.pauseTimer = 0;
				} else {
					this.pauseTimer++;
				}
				// The firing timer only advances once pauseTimer passes 20, which leaves a 20-tick
				// gap between volleys.
				if (this.pauseTimer > 20) {
					this.targets[this.state].advance();
				}
			}

			// Outside state 1, a pauseTimer from 21 to 199 restarts the volley timer and the gap,
			// so the next stop begins with a 20-tick wait. The starting value of 200 skips this,
			// so the first volley begins without waiting.
			if (this.state != 1) {
				if (this.pauseTimer > 20 && this.pauseTimer < 200) {
					this.targets[1].reset();
					this.pauseTimer = 0;
				}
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
	public boolean takeHit(float damage, boolean linger, int weapon) {
		// Hits are ignored in state 2. Otherwise a 30% roll cancels the damage, and for a
		// lingering hit the effect still plays facing left on lane 0.
		if (this.state == 2) {
			return false;
		}
		final double d = Math.random();
		if (d <= 0.3) {
			if (linger) {
				this.facingLeft = true;
				this.activeLane = 0;
				this.weapons[this.activeLane].reset();
				this.attacking = true;
			}
			return false;
		}
		this.health -= damage;
		if (linger) {
			this.facingLeft = false;
			this.activeLane = weapon;
			this.weapons[weapon].reset();
			this.attacking = true;
		}
		// The reaction frame becomes 1 if the unit was firing and 0 if it was walking, and stays
		// as it was if the unit was already reacting. targets[3] has no steps, so that frame is
		// held.
		if (this.state == 1) {
			this.targets[3].setStep(1);
		} else if (this.state != 3) {
			this.targets[3].setStep(0);
		}
		this.state = 3;
		this.stateTicks = 0;
		checkDeath();
		return true;
	}

	@Override
	public int getActiveLane() {
		if (this.facingLeft) {
			return 3;
		}
		return this.activeLane;
	}

	@Override
	public float getLeft() {
		if (this.facingLeft) {
			return this.posY + this.length / 10;
		}
		return this.posY - this.length / 10;
	}

	@Override
	public float getCenterX() {
		if (this.facingLeft) {
			return this.posX - this.length / 5;
		}
		if (this.activeLane == 0) {
			return this.posX - this.length / 3.75f;
		}
		return this.posX;
	}

	@Override
	public float getWidth() {
		if (this.facingLeft) {
			return this.length;
		}
		if (this.activeLane == 0) {
			return this.length / 1.8f;
		}
		return this.length * 1.4f;
	}

}
