package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import uk.norratra.ninja.siege.units.BaseUnit;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.TextNotifier;
import uk.norratra.ninja.siege.audio.TexturedQuad;
import uk.norratra.ninja.siege.enemy.Unit2;
import uk.norratra.ninja.siege.enemy.Actor;

public class GameRenderer2 implements GLSurfaceView.Renderer {

    private boolean isDraggingUI;
    private float screenFlashTimer;
    private int firstX;
    private int firstY;
    private int secondX;
    private int secondY;
    private int pointerX;
    private int pointerY;
    private int locX;
    private int locY;
    private int screenScaleX;
    private int screenScaleY;
    private boolean isFirst;
    private boolean clearHintOnAdvance;
    private int hideTimer;
    private boolean isCenterHeldSlipFired;
    private boolean repeatCanceled;
    private boolean isPaused;
    private boolean uiVisible = true;
    Context context;
    private int frameCount;
    private TextNotifier events;
    private boolean advanceEnabled;
    private TexturedQuad cloudLayerA;
    private TexturedQuad cloudLayerB;
    private TexturedQuad gaugeLow;
    private TexturedQuad fireSprite;
    private TexturedQuad pauseOverlay;
    private boolean initialized;
    private TexturedQuad background;
    private TexturedQuad bush;
    private TexturedQuad backdropSprite;
    private TexturedQuad barBambooShort;
    private TexturedQuad barBackLong;
    private TexturedQuad barBackShort;
    private TexturedQuad gameOverPanel;
    private TexturedQuad healthBar;
    private TexturedQuad energyBarFull;
    private TexturedQuad bombSprite;
    private TexturedQuad bombActiveSprite;
    private TexturedQuad castleSprite;
    private TexturedQuad bannerSprite;
    private TexturedQuad actionButtonPressed;
    private TexturedQuad actionButtonIdle;
    private TexturedQuad bannerSprite2;
    private TexturedQuad extraSprite;
    private TexturedQuad archerSprite;
    private TexturedQuad boardBackground;
    private TexturedQuad alternateTitleBar;
    private TexturedQuad resultPanel;
    private TexturedQuad buttonMainGlow;
    private TexturedQuad arrowSprite;
    private TexturedQuad buttonResumeGlow;
    private TexturedQuad buttonResumeShadow;
    private TexturedQuad ninjaDefender;
    private TexturedQuad cursorSprite;
    private TexturedQuad barrelSprite;
    private TexturedQuad crateSprite;
    private TexturedQuad alertIcon;
    private TexturedQuad candleSprite;
    private TexturedQuad chestSprite;
    private TexturedQuad coinSprite;
    private TexturedQuad buttonFocusFireOrange;
    private TexturedQuad fireArrowSpinner;
    private TexturedQuad focusAreaGreen;
    private TexturedQuad bonusIconOn;
    private TexturedQuad bonusLabel;
    private TexturedQuad banner2Sprite;
    private TexturedQuad cancelSprite;
    private TexturedQuad crosshair;
    private TexturedQuad dashSprite;
    private TexturedQuad[][][] animatedSprites;
    private TexturedQuad[][] projectileSprites;
    private TexturedQuad[][] enemyFrames;
    private TexturedQuad[][] explosiveSprites;
    private TexturedQuad[][] tileRowsD;
    private TexturedQuad[][] debrisSprites;
    private TexturedQuad[] digitGlyphs;
    private TexturedQuad[] customSprites;
    private TexturedQuad[][] gridA;
    private TexturedQuad[] gemFrames;
    private TexturedQuad[][] gridB;
    private TexturedQuad[][] gridC;
    private TexturedQuad[][] gridD;
    private TexturedQuad[][] coinSprites;
    private TexturedQuad[] focusFireIconSprites;
    private boolean advanceHintVisible;

    // The rectangle checks take the vertical range first, then the horizontal range,
    // in 800x480 virtual screen coordinates.
    public boolean isPressInRect(int top, int bottom, int left, int right) {
        int y = this.firstY;
        if (y >= top && y <= bottom) {
            int x = firstX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the last release position.
     */
    public boolean isReleaseInRect(int top, int bottom, int left, int right) {
        int y = this.locY;
        if (y >= top && y <= bottom) {
            int x = locX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the hold point, which follows the moving finger or a second finger.
     */
    public boolean isHoldInRect(int top, int bottom, int left, int right) {
        int y = secondY;
        if (y >= top && y <= bottom) {
            int x = this.secondX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the second finger's press position.
     */
    public boolean isLastPressInRect(int top, int bottom, int left, int right) {
        int y = pointerY;
        if (y >= top && y <= bottom) {
            int x = this.pointerX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the renderer's lock while the touch fields change. A null event returns -1 and touches
     * no state.
     */
    public synchronized int handleTouch(MotionEvent event) {

        if (event == null) {
            return -1;
        }

        // Pause is checked before the lost and won states, so a paused game only answers the two
        // pause-menu boxes. The return value is 2 for the lower box and -1 otherwise; resuming
        // also returns -1.
        if (isPaused) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isFirst = false;
                locX = toScreenX(event);
                locY = toScreenY(event);
                if (isReleaseInRect(202, 282, 250, 570)) {
                    setPaused(false);
                    return -1;
                } else if (isReleaseInRect(278, 368, 235, 595)) {
                    return 2;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                isFirst = true;
                firstX = toScreenX(event);
                firstY = toScreenY(event);
                secondX = firstX;
                secondY = firstY;
                return -1;
            }
            return -1;
        }

        // Overlay states return 1 (lost) or 0 (won) only for a release inside the same box. Every
        // other event returns -1. Down and move events keep the press and hold points equal so no
        // aim point is left behind.
        if (BattleManager.getInstance().isLost()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isFirst = false;
                locX = toScreenX(event);
                locY = toScreenY(event);
                if (isReleaseInRect(267, 377, 345, 455)) {
                    return 1;
                }
                return -1;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                isFirst = true;
                firstX = toScreenX(event);
                firstY = toScreenY(event);
                secondX = firstX;
                secondY = firstY;
                return -1;
            }
            return -1;
        }

        if (BattleManager.getInstance().isWon()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isFirst = false;
                locX = toScreenX(event);
                locY = toScreenY(event);
                if (isReleaseInRect(267, 377, 345, 455)) {
                    return 0;
                }
                return -1;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                isFirst = true;
                firstX = toScreenX(event);
                firstY = toScreenY(event);
                secondX = firstX;
                secondY = firstY;
                return -1;
            }
            return -1;
        }

        if (!isDraggingUI) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isFirst = false;
                locX = toScreenX(event);
                locY = toScreenY(event);
                // Clearing the cooldown lets the next hold play the out-of-ammo click at once.
                actionCooldown = 0;
                // A release ends a hold that started on the left-centre box (y 228..312, x 0..84).
                // Reserves grow only if the finger is let go right of x 84 and above y 360, and
                // the release x is passed through as the amount.
                if (isCenterHeldSlipFired && locX > 84 && locY < 360
                        && BattleManager.getInstance().canAct()) {
                    BattleManager.getInstance().increaseReserves((float) locX);
                    // Starts a quarter-unit screen flash after reserves grow.
                    screenFlashTimer = 0.25f;
                }
                isCenterHeldSlipFired = false;

                // No release action happens on the five bottom-bar boxes (y 398..478). The
                // left-centre box also blocks it unless the power is active.
                if (!isReleaseInRect(398, 478, 2, 82)
                        && !isReleaseInRect(398, 478, 92, 172)
                        && !isReleaseInRect(398, 478, 182, 262)
                        && !isReleaseInRect(398, 478, 560, 640)
                        && !isReleaseInRect(398, 478, 718, 798)
                        && (BattleManager.getInstance().getPower().isActive() || !isReleaseInRect(228, 312, 0, 84))) {
                    // repeatCanceled is set by the press that started a left-centre hold, so that
                    // hold's own release never launches. Continuous cursors act while held, so
                    // they skip the release launch, except type 10.
                    if (!repeatCanceled
                            && (!BattleManager.getInstance().getCursor().isContinuous()
                            || BattleManager.getInstance().getCursor().getType() == 10)) {
                        launchWeapon();
                    }
                }
                // Cleared after every release, so only the release that follows that press is
                // suppressed.
                repeatCanceled = false;
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                pointerX = secondTouchX(event);
                pointerY = secondTouchY(event);
                if (isLastPressInRect(398, 478, 2, 82)) {
                    BattleManager.getInstance().fireSlot(0);
                } else if (isLastPressInRect(398, 478, 92, 172)) {
                    BattleManager.getInstance().fireSlot(1);
                } else if (isLastPressInRect(398, 478, 182, 262)) {
                    BattleManager.getInstance().fireSlot(2);
                } else if (isLastPressInRect(398, 478, 718, 798)) {
                    BattleManager.getInstance().fireSlot(3);
                } else if (isLastPressInRect(398, 478, 560, 640)) {
                    BattleManager.getInstance().advanceSlot();
                } else {
                    secondX = pointerX;
                    secondY = pointerY;
                }
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                // When the second finger lifts, the hold point goes back to the first finger's
                // press position, not to where that finger is now.
                secondX = firstX;
                secondY = firstY;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                secondX = toScreenX(event);
                secondY = toScreenY(event);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isFirst = true;
                firstX = toScreenX(event);
                firstY = toScreenY(event);
                secondX = firstX;
                secondY = firstY;

                // Weapon bar slots (4 slots)
                if (isPressInRect(398, 478, 2, 82)) {
                    BattleManager.getInstance().fireSlot(0);
                } else if (isPressInRect(398, 478, 92, 172)) {
                    BattleManager.getInstance().fireSlot(1);
                } else if (isPressInRect(398, 478, 182, 262)) {
                    BattleManager.getInstance().fireSlot(2);
                } else if (isPressInRect(398, 478, 718, 798)) {
                    BattleManager.getInstance().fireSlot(3);
                } else if (isPressInRect(398, 478, 560, 640) && advanceEnabled) {
                    BattleManager.getInstance().advanceSlot();
                    // The advance hint is hidden only when clearHintOnAdvance is set.
                    if (clearHintOnAdvance) {
                        advanceHintVisible = false;
                    }
                    hideTimer = 0;
                } else if (isPressInRect(228, 312, 0, 84)
                        && BattleManager.getInstance().canAct()) {
                    // Starts the left-centre hold. updateTouchHold then does nothing else until
                    // the release or until canAct turns false.
                    isCenterHeldSlipFired = true;
                    repeatCanceled = true;
                }
            }
        }
        return -1;
    }

    private int actionCooldown;

    public void updateTouchHold() {
        // This runs outside the touch lock and reads the hold point secondX/secondY. A hold that
        // loses canAct is dropped entirely, isFirst included.
        if (isCenterHeldSlipFired) {
            if (!BattleManager.getInstance().canAct()) {
                isCenterHeldSlipFired = false;
                isFirst = false;
            }
        } else if (isFirst && !BattleManager.getInstance().isLost()
                && !BattleManager.getInstance().isWon()
                && !isDraggingUI && !isPaused) {
            // Holding on the bottom bar buttons does not act on the field
            if (isHoldInRect(398, 478, 2, 82)) {
                return;
            }
            // These hold boxes begin at x 87 and 177, and they include a 628..708 box with no
            // press action. A hold inside any of them does nothing.
            if (isHoldInRect(398, 478, 87, 172)) {
                return;
            }
            if (isHoldInRect(398, 478, 177, 262)) {
                return;
            }
            if (isHoldInRect(398, 478, 628, 708)) {
                return;
            }
            if (isHoldInRect(398, 478, 560, 640)) {
                return;
            }
            if (isHoldInRect(398, 478, 718, 798)) {
                return;
            }

            if (BattleManager.getInstance().getCursor().isContinuous()) {
                Unit2 selectedWeapon = BattleManager.getInstance().getActiveWeapon();
                if (selectedWeapon != null && (selectedWeapon.isReady() || selectedWeapon.getType() == 7)) {
                    if (selectedWeapon.getType() == 5) {
                        if (BattleManager.getInstance().canAfford()) {
                            selectedWeapon.use();
                            linkTargetsAt(secondX, secondY);
                        } else if (actionCooldown <= 0) {
                            SoundManager.getInstance().playAmmoClick();
                            startCooldown();
                            startHideTimer();
                        }
                    } else if (selectedWeapon.getType() == 7) {
                        if (!BattleManager.getInstance().canAfford() && actionCooldown <= 0) {
                            SoundManager.getInstance().playAmmoClick();
                            startCooldown();
                            startHideTimer();
                        }
                        int lane2 = laneForY(secondY);
                        BattleManager.getInstance().castAtLane(lane2, secondX);
                    } else if (BattleManager.getInstance().canAfford()) {
                        selectedWeapon.use();
                        if (BattleManager.getInstance().getCursor().isMultiTarget()) {
                            pickTargetAt(secondX, secondY);
                        } else {
                            selectSingleAt(secondX, secondY);
                        }
                    } else if (actionCooldown <= 0) {
                        SoundManager.getInstance().playAmmoClick();
                        startCooldown();
                        startHideTimer();
                    }
                }
            } else if (BattleManager.getInstance().getCursor().getType() == 11
                    && BattleManager.getInstance().canAfford()) {
                int lane3 = laneForY(secondY);
                BattleManager.getInstance().castOnLane(lane3, secondX);
            }
        }
    }

    /**
     * While above zero, repeated out-of-ammo clicks are held back.
     */
    private void startCooldown() {
        actionCooldown = 120;
    }

    private void startHideTimer() {
        // Set to 180 after a shortfall click; an advance press resets it to 0.
        hideTimer = 180;
    }

    // Acts on a tap release with the active weapon, or with the cursor when no weapon is active.
    public void launchWeapon() {
        Actor cursor = BattleManager.getInstance().getCursor();
        Unit2 weapon = BattleManager.getInstance().getActiveWeapon();

        // A weapon that is not ready does nothing on release and plays no click. The weapon path
        // aims at the hold point (secondX/secondY), the cursor path at the release point
        // (locX/locY).
        if (weapon != null) {
            if (weapon.isReady()) {
                if (BattleManager.getInstance().canAfford()
                        && weapon.getType() != 7) {
                    weapon.use();
                    // Cursor types 6, 7 and 9 hit a whole lane instead of a unit.
                    if (cursor.getType() != 7 && cursor.getType() != 9 && cursor.getType() != 6) {
                        if (cursor.isMultiTarget()) {
                            pickTargetAt(secondX, secondY);
                        } else {
                            selectSingleAt(secondX, secondY);
                        }
                    } else {
                        selectLane(secondX, secondY);
                    }
                } else if (!cursor.isContinuous() && cursor.getType() != 11) {
                    SoundManager.getInstance().playAmmoClick();
                    startHideTimer();
                }
            }
        } else if (cursor.isMultiTarget()) {
            // A type 1 multi-target cursor also needs hasDoubleEnergy; without it the click plays.
            if (cursor.getType() == 1) {
                if (BattleManager.getInstance().hasDoubleEnergy()) {
                    SoundManager.getInstance().playSwooshFast();
                    pickTargetAt(locX, locY);
                } else {
                    SoundManager.getInstance().playAmmoClick();
                    startHideTimer();
                }
            } else {
                pickTargetAt(locX, locY);
            }
        } else if (BattleManager.getInstance().canAfford()) {
            selectSingleAt(locX, locY);
        } else if (!cursor.isContinuous()) {
            SoundManager.getInstance().playAmmoClick();
            startHideTimer();
        }
    }

    public void selectLane(int x, int y) {
        int lane = 0;
        // y at or below 0, and y above 480, both fall into lane 0 here. For example, y 300 gives
        // lane 1, y 400 gives lane 2 and y 600 gives lane 0.
        if (y <= 0 || y > 288) {
            if (y > 288 && y <= 332) {
                lane = 1;
            } else if (y > 332 && y <= 480) {
                lane = 2;
            }
        }
        BattleManager.getInstance().castOnLane(lane, x);
    }

    public void pickTargetAt(float screenX, float screenY) {
        BaseUnit primary;
        BaseUnit secondary;
        // Taps above y 260 search lanes 0, 1, 2 in that order; lower taps search 2, 1, 0. The
        // first lane with a match wins, even if another lane holds a closer unit.
        if (screenY < 260) {
            primary = findNearestTargetTo(0, screenX);
            if (primary == null) {
                primary = findNearestTargetTo(1, screenX);
            }
            if (primary == null) {
                primary = findNearestTargetTo(2, screenX);
            }
        } else {
            primary = findNearestTargetTo(2, screenX);
            if (primary == null) {
                primary = findNearestTargetTo(1, screenX);
            }
            if (primary == null) {
                primary = findNearestTargetTo(0, screenX);
            }
        }
        // At most two units are hit. The second may come from a different lane than the first.
        if (primary != null) {
            if (screenY < 260) {
                secondary = findNearestOther(0, primary);
                if (secondary == null) {
                    secondary = findNearestOther(1, primary);
                }
                if (secondary == null) {
                    secondary = findNearestOther(2, primary);
                }
            } else {
                secondary = findNearestOther(2, primary);
                if (secondary == null) {
                    secondary = findNearestOther(1, primary);
                }
                if (secondary == null) {
                    secondary = findNearestOther(0, primary);
                }
            }
            BattleManager.getInstance().castOn(primary);
            if (secondary != null) {
                BattleManager.getInstance().castOn(secondary);
            }
        } else {
            // With no unit within 100 units of the tap, the cast goes to the x position instead.
            BattleManager.getInstance().castAtPoint(screenX);
        }
    }

    /**
     * Uses a 50-unit reach for both the primary and the linked unit, half the 100 used by
     * pickTargetAt.
     */
    public void linkTargetsAt(float screenX, float screenY) {
        BaseUnit primary;
        BaseUnit nearby;
        if (screenY < 260) {
            primary = findTargetWithin50(0, screenX);
            if (primary == null) {
                primary = findTargetWithin50(1, screenX);
            }
            if (primary == null) {
                primary = findTargetWithin50(2, screenX);
            }
        } else {
            primary = findTargetWithin50(2, screenX);
            if (primary == null) {
                primary = findTargetWithin50(1, screenX);
            }
            if (primary == null) {
                primary = findTargetWithin50(0, screenX);
            }
        }
        if (primary != null) {
            if (screenY < 260) {
                nearby = findClosestOther(0, primary);
                if (nearby == null) {
                    nearby = findClosestOther(1, primary);
                }
                if (nearby == null) {
                    nearby = findClosestOther(2, primary);
                }
            } else {
                nearby = findClosestOther(2, primary);
                if (nearby == null) {
                    nearby = findClosestOther(1, primary);
                }
                if (nearby == null) {
                    nearby = findClosestOther(0, primary);
                }
            }
            // nearby can be null when no other unit lies within 50 units of the primary.
            BattleManager.getInstance().castBetween(primary, nearby);
        } else {
            BattleManager.getInstance().castAt(screenX);
        }
    }

    public void selectSingleAt(float screenX, float screenY) {
        BaseUnit target;
        if (screenY < 260) {
            target = findNearestTargetTo(0, screenX);
            if (target == null) {
                target = findNearestTargetTo(1, screenX);
            }
            if (target == null) {
                target = findNearestTargetTo(2, screenX);
            }
        } else {
            target = findNearestTargetTo(2, screenX);
            if (target == null) {
                target = findNearestTargetTo(1, screenX);
            }
            if (target == null) {
                target = findNearestTargetTo(0, screenX);
            }
        }
        if (target != null) {
            BattleManager.getInstance().castOn(target);
        } else {
            BattleManager.getInstance().castAtPoint(screenX);
        }
    }

    public BaseUnit findNearestOther(int lane, BaseUnit exclude) {
        BaseUnit best = null;
        for (BaseUnit e : BattleManager.getInstance().getEnemyLane(lane)) {
            if (best == null) {
                // The distance is measured from locX, the last release point, not from the
                // excluded unit or the caller's coordinate. The first candidate must lie under 100
                // units away; any later one only has to be closer than the current best, so it is
                // also under 100. Ties keep the earlier unit, and off-screen units are never
                // chosen.
                if (Math.abs(e.getPosX() - locX) < 100.0F && e.isOnScreen() && e != exclude) {
                    best = e;
                }
            } else if (Math.abs(e.getPosX() - locX) < Math.abs(best.getPosX() - locX) && e.isOnScreen() && e != exclude) {
                best = e;
            }
        }
        return best;
    }

    public BaseUnit findClosestOther(int lane, BaseUnit origin) {
        BaseUnit best = null;
        // Only units strictly closer than 50 to the origin's x qualify, measured from the origin
        // and not from the tap. The origin itself is skipped.
        float bestDist = 50.0F;
        for (BaseUnit e : BattleManager.getInstance().getEnemyLane(lane)) {
            if (e.isOnScreen() && e != origin) {
                float d = Math.abs(e.getPosX() - origin.getPosX());
                if (d < bestDist) {
                    best = e;
                    bestDist = d;
                }
            }
        }
        return best;
    }

    /**
     * For example, with screenX 400 and units at 520, 460 and 430: 520 is rejected (120 away), 460
     * is taken (60), then 430 replaces it (30). The result is null when nothing on screen is
     * within 100.
     */
    public BaseUnit findNearestTargetTo(int lane, float screenX) {
        BaseUnit best = null;
        for (BaseUnit e : BattleManager.getInstance().getEnemyLane(lane)) {
            if (best == null) {
                if (Math.abs(e.getPosX() - screenX) < 100.0F && e.isOnScreen()) {
                    best = e;
                }
            } else if (Math.abs(e.getPosX() - screenX) < Math.abs(best.getPosX() - screenX) && e.isOnScreen()) {
                best = e;
            }
        }
        return best;
    }

    /**
     * Same search as findNearestTargetTo with a 50-unit limit on the first match.
     */
    public BaseUnit findTargetWithin50(int lane, float screenX) {
        BaseUnit best = null;
        for (BaseUnit e : BattleManager.getInstance().getEnemyLane(lane)) {
            if (best == null) {
                if (Math.abs(e.getPosX() - screenX) < 50.0F && e.isOnScreen()) {
                    best = e;
                }
            } else if (Math.abs(e.getPosX() - screenX) < Math.abs(best.getPosX() - screenX) && e.isOnScreen()) {
                best = e;
            }
        }
        return best;
    }

    // Touch coordinates are scaled to an 800x480 virtual screen.
    public int secondTouchX(MotionEvent event) {
        // Reads pointer index 1, so it needs a second pointer in the event.
        return Math.round(event.getX(1) / this.screenScaleX * 800.0F);
    }

    public int secondTouchY(MotionEvent event) {
        return Math.round(event.getY(1) / this.screenScaleY * 480.0F);
    }

    public int toScreenX(MotionEvent event) {
        return Math.round(event.getX() / this.screenScaleX * 800.0F);
    }

    public int toScreenY(MotionEvent event) {
        return Math.round(event.getY() / this.screenScaleY * 480.0F);
    }

    public void setUiVisible(boolean visible) {
        uiVisible = visible;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Ignored once the battle is won or lost, so the result screens can never be paused or
     * unpaused. The UI is hidden exactly while paused.
     */
    public void setPaused(boolean paused) {
        if (!BattleManager.getInstance().isWon() && !BattleManager.getInstance().isLost()) {
            this.isPaused = paused;
            uiVisible = !paused;
            if (paused) {
                SoundManager.getInstance().pauseMusic();
                SoundManager.getInstance().pauseSounds();
            } else {
                SoundManager.getInstance().resumeMusic();
                SoundManager.getInstance().resumeSounds();
            }
        }
    }

    public TextNotifier getLevel() {
        return events;
    }

    public int laneForY(float screenY) {
        // Bands: lane 0 for y 1..288, lane 1 for 289..332, lane 2 for everything else, including y
        // at or below 0. For example, 288 gives lane 0 and 333 gives lane 2.
        if (screenY > 0.0F && screenY <= 288.0F) {
            return 0;
        }
        if (screenY > 288.0F && screenY <= 332.0F) {
            return 1;
        }
        return 2;
    }

    /**
     * Negative values count as 1 digit. Anything from 10,000,000 up is capped at 8, so 123,456,789
     * reports 8.
     */
    public int countDigits(int n) {
        if (n < 10) {
            return 1;
        }
        if (n < 100) {
            return 2;
        }
        if (n < 1000) {
            return 3;
        }
        if (n < 10000) {
            return 4;
        }
        if (n < 100000) {
            return 5;
        }
        if (n < 1000000) {
            return 6;
        }
        if (n < 10000000) {
            return 7;
        }
        return 8;
    }

    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        background.loadTexture(gl, context);
        bush.loadTexture(gl, context);
        cloudLayerA.loadTexture(gl, context);
        cloudLayerB.loadTexture(gl, context);
        gaugeLow.loadTexture(gl, context);
        fireSprite.loadTexture(gl, context);
        pauseOverlay.loadTexture(gl, context);
        backdropSprite.loadTexture(gl, context);
        barBackLong.loadTexture(gl, context);
        barBackShort.loadTexture(gl, context);
        gameOverPanel.loadTexture(gl, context);
        castleSprite.loadTexture(gl, context);
        bannerSprite2.loadTexture(gl, context);
        boardBackground.loadTexture(gl, context);
        extraSprite.loadTexture(gl, context);
        archerSprite.loadTexture(gl, context);
        alternateTitleBar.loadTexture(gl, context);
        resultPanel.loadTexture(gl, context);
        buttonResumeGlow.loadTexture(gl, context);
        buttonResumeShadow.loadTexture(gl, context);
        buttonMainGlow.loadTexture(gl, context);
        arrowSprite.loadTexture(gl, context);
        ninjaDefender.loadTexture(gl, context);
        barBambooShort.loadTexture(gl, context);
        healthBar.loadTexture(gl, context);
        energyBarFull.loadTexture(gl, context);
        bombSprite.loadTexture(gl, context);
        bombActiveSprite.loadTexture(gl, context);
        bannerSprite.loadTexture(gl, context);
        actionButtonPressed.loadTexture(gl, context);
        actionButtonIdle.loadTexture(gl, context);
        cursorSprite.loadTexture(gl, context);
        barrelSprite.loadTexture(gl, context);
        crateSprite.loadTexture(gl, context);
        alertIcon.loadTexture(gl, context);
        candleSprite.loadTexture(gl, context);
        chestSprite.loadTexture(gl, context);
        coinSprite.loadTexture(gl, context);
        buttonFocusFireOrange.loadTexture(gl, context);
        fireArrowSpinner.loadTexture(gl, context);
        focusAreaGreen.loadTexture(gl, context);
        bonusIconOn.loadTexture(gl, context);
        bonusLabel.loadTexture(gl, context);
        banner2Sprite.loadTexture(gl, context);
        cancelSprite.loadTexture(gl, context);
        crosshair.loadTexture(gl, context);
        dashSprite.loadTexture(gl, context);
        for (int i = 0; i < animatedSprites.length; i++) {
            for (int j = 0; j < animatedSprites[i].length; j++) {
                for (int k = 0; k < animatedSprites[i][j].length; k++) {
                    if (animatedSprites[i][j][k] != null) {
                        animatedSprites[i][j][k].loadTexture(gl, context);
                    }
                }
            }
        }
        for (int i = 0; i < projectileSprites.length; i++) {
            for (int j = 0; j < projectileSprites[i].length; j++) {
                if (projectileSprites[i][j] != null) {
                    projectileSprites[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < enemyFrames.length; i++) {
            for (int j = 0; j < enemyFrames[i].length; j++) {
                if (enemyFrames[i][j] != null) {
                    enemyFrames[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < gridB.length; i++) {
            for (int j = 0; j < gridB[i].length; j++) {
                if (gridB[i][j] != null) {
                    gridB[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < explosiveSprites.length; i++) {
            for (int j = 0; j < explosiveSprites[i].length; j++) {
                if (explosiveSprites[i][j] != null) {
                    explosiveSprites[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < tileRowsD.length; i++) {
            for (int j = 0; j < tileRowsD[i].length; j++) {
                if (tileRowsD[i][j] != null) {
                    tileRowsD[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < debrisSprites.length; i++) {
            for (int j = 0; j < debrisSprites[i].length; j++) {
                if (debrisSprites[i][j] != null) {
                    debrisSprites[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < digitGlyphs.length; i++) {
            digitGlyphs[i].loadTexture(gl, context);
        }
        for (int i = 0; i < customSprites.length; i++) {
            customSprites[i].loadTexture(gl, context);
        }
        for (int i = 0; i < gridA.length; i++) {
            for (int j = 0; j < gridA[i].length; j++) {
                if (gridA[i][j] != null) {
                    gridA[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < gemFrames.length; i++) {
            if (gemFrames[i] != null) {
                gemFrames[i].loadTexture(gl, context);
            }
        }
        for (int i = 0; i < gridC.length; i++) {
            for (int j = 0; j < gridC[i].length; j++) {
                if (gridC[i][j] != null) {
                    gridC[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < gridD.length; i++) {
            for (int j = 0; j < gridD[i].length; j++) {
                if (gridD[i][j] != null) {
                    gridD[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < coinSprites.length; i++) {
            for (int j = 0; j < coinSprites[i].length; j++) {
                if (coinSprites[i][j] != null) {
                    coinSprites[i][j].loadTexture(gl, context);
                }
            }
        }
        for (int i = 0; i < focusFireIconSprites.length; i++) {
            if (focusFireIconSprites[i] != null) {
                focusFireIconSprites[i].loadTexture(gl, context);
            }
        }
        // GL state is set after the texture loads and stays fixed for the life of this context.
        gl.glEnable(3553);
        gl.glShadeModel(7425);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glClearDepthf(1.0f);
        gl.glDisable(2929);
        gl.glDepthFunc(515);
        gl.glHint(3152, 4354);
        gl.glEnable(3042);
        gl.glBlendFunc(770, 771);
    }
}
