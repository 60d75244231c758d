package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.microedition.khronos.opengles.GL10;

import uk.norratra.ninja.siege.audio.BattleGroup;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.audio.TexturedQuad;
import uk.norratra.ninja.siege.effects.Entity;
import uk.norratra.ninja.siege.enemy.Actor;
import uk.norratra.ninja.siege.enemy.Hazard;
import uk.norratra.ninja.siege.enemy.Missile;
import uk.norratra.ninja.siege.enemy.Projectile;
import uk.norratra.ninja.siege.enemy.Unit;
import uk.norratra.ninja.siege.units.BaseUnit;

/**
 * A GLSurfaceView renderer. Every sprite is a unit quad that is translated, optionally rotated
 * about its centre, and then scaled to size in 800 by 480 units.
 */
public class GameRenderer2 implements GLSurfaceView.Renderer {

    private boolean dragging;
    private int angle;
    private int frameTicks;
    private int coins;
    private int comboCount;
    private int dragX;
    private int dragY;
    private int bonusCount;
    private int level;
    private int ninthValue;
    private int screenScaleY;
    private boolean firstFlag;
    private boolean autoRepeat;
    private int counterR;
    private boolean flagS;
    private boolean gameOver;
    private boolean flagV;
    private boolean autoRepeat2 = true;
    Context context;
    private int ammo;
    private boolean canRestart;
    private TexturedQuad mapBackdrop;
    private TexturedQuad menuBlur;
    private TexturedQuad banner1;
    private TexturedQuad cloudLayer;
    private TexturedQuad cloudLayerB;
    private boolean cursorPressed;
    private TexturedQuad gaugeLow;
    private TexturedQuad canyonLayer;
    private TexturedQuad backdropSprite;
    private TexturedQuad energyBarFrame;
    private TexturedQuad barBackLong;
    private TexturedQuad barBackShort;
    private TexturedQuad healthBar;
    private TexturedQuad energyBarFull;
    private TexturedQuad energyBarEmpty;
    private TexturedQuad bombSprite;
    private TexturedQuad bombActiveSprite;
    private TexturedQuad actionButtonIdle;
    private TexturedQuad buttonQuitIdle;
    private TexturedQuad pauseOverlay;
    private TexturedQuad bushLayer;
    private TexturedQuad boardBackground;
    private TexturedQuad gameOverPanel;
    private TexturedQuad buttonMainGlow;
    private TexturedQuad arrowSprite;
    private TexturedQuad buttonResumeGlow;
    private TexturedQuad buttonResumeShadow;
    private TexturedQuad barrelSprite;
    private TexturedQuad chestSprite;
    private TexturedQuad coinSprite;
    private TexturedQuad buttonFocusFireOrange;
    private TexturedQuad fireArrowSpinner;
    private TexturedQuad bonusIconOn;
    private TexturedQuad bonusLabel;
    private TexturedQuad banner2Sprite;
    private TexturedQuad cancelSprite;
    private TexturedQuad crosshair;
    private TexturedQuad dashSprite;
    private float bombFade;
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
    private TexturedQuad[][] gridC;
    private TexturedQuad[][] gridD;
    private TexturedQuad[] focusFireIconSprites;
    private boolean pendingClear;

    /**
     * Draws everything on one lane in this order: the cursor, hazard groups, shots, effects,
     * floaters, enemies with their overlays, the cursor particle, and drops.
     */
    public void drawWorld(GL10 gl10, int layer) {
        Actor wisp;
        int cursorDrawn;

        // the cursor of kind 11 is drawn on its own lane
        if (BattleManager.getInstance().getCursor().getKind() == 11 && (wisp = BattleManager.getInstance().getCursor()) != null && wisp.isEmpty() && wisp.getLane() == layer) {
            gl10.glPushMatrix();
            float width = wisp.getSpeedX();
            float height = wisp.getSpeedY();
            float halfWidth = width / 2.0F;
            float halfHeight = height / 2.0F;
            // Only x is rounded to a whole unit here; y keeps its fraction. The lanes below follow
            // the same rule.
            gl10.glTranslatef(Math.round(wisp.getPosX() - halfWidth), wisp.getPosY() - halfHeight, 0.0F);
            // Rotates about the sprite centre: move to the centre, rotate, then move back by half
            // the size. For width 40, height 20 at (100, 50), the corner is (80, 40), the pivot is
            // (100, 50), and it returns to (80, 40).
            gl10.glTranslatef(halfWidth, halfHeight, 0.0F);
            gl10.glRotatef((float) wisp.getWeight(), 0.0F, 0.0F, 1.0F);
            gl10.glTranslatef(-width / 2.0F, -height / 2.0F, 0.0F);
            // Scaling comes last so the earlier translations stay in world units, and the
            // unit-square sprite is stretched to width by height. A z scale of 0 flattens it.
            gl10.glScalef(width, height, 0.0F);
            projectileSprites[11][0].draw(gl10);
            gl10.glPopMatrix();
            // Remembers whether the cursor was drawn on this lane, so its particle is drawn
            // further down only on the same lane.
            cursorDrawn = 1;
        } else {
            cursorDrawn = 0;
        }
        Iterator<BattleGroup> shotObj = BattleManager.getInstance().getHazardLane(layer).iterator();
        while (shotObj.hasNext()) {
            for (Missile shot : shotObj.next().getEntities()) {
                gl10.glPushMatrix();

                float size = shot.getHealth();
                float half = size / 2.0F;

                gl10.glTranslatef(Math.round(shot.getCurrentX() - half), shot.getCurrentY() - half, 0.0F);

                if (shot.isFinished()) {
                    gl10.glTranslatef(half, half, 0.0F);
                    gl10.glRotatef((float) shot.getLifespan(), 0.0F, 0.0F, 1.0F);
                    float back = -size / 2.0F;
                    gl10.glTranslatef(back, back, 0.0F);
                }

                gl10.glScalef(size, size, 0.0F);
                // Rows are picked by kind and columns by getShots(), so getShots() must stay below
                // that row's length.
                enemyFrames[shot.getKind()][shot.getShots()].draw(gl10);

                gl10.glPopMatrix();
            }
        }
        for (Hazard shot : BattleManager.getInstance().getShotLane(layer)) {
            gl10.glPushMatrix();

            float size = shot.getPower();
            float half = size / 2.0F;

            gl10.glTranslatef(Math.round(shot.getPosX() - half), shot.getPosY() - half, 0.0F);

            if (shot.isBounded()) {
                gl10.glTranslatef(half, half, 0.0F);
                gl10.glRotatef(shot.getOffset(), 0.0F, 0.0F, 1.0F);
                float back = -size / 2.0F;
                gl10.glTranslatef(back, back, 0.0F);
            }

            gl10.glScalef(size, size, 0.0F);
            explosiveSprites[shot.getKind()][shot.getFrame()].draw(gl10);

            gl10.glPopMatrix();
        }
        for (Projectile effect : BattleManager.getInstance().getEffectLane(layer)) {
            if (effect.isArmed()) {
                gl10.glPushMatrix();

                float width = effect.getScale();
                float height = effect.getWidth();
                float halfWidth = width / 2.0F;
                float halfHeight = height / 2.0F;

                gl10.glTranslatef(Math.round(effect.getX() - halfWidth), effect.getY() - halfHeight, 0.0F);

                if (effect.isVisible()) {
                    gl10.glTranslatef(halfWidth, halfHeight, 0.0F);
                    gl10.glRotatef(effect.getAngle(), 0.0F, 0.0F, 1.0F);
                    gl10.glTranslatef(-width / 2.0F, -height / 2.0F, 0.0F);
                }

                gl10.glScalef(width, height, 0.0F);
                tileRowsD[effect.getType()][effect.getPhase()].draw(gl10);
                // The detonation overlay reuses the effect's transformed quad, so it lands exactly
                // over the effect.
                if (effect.isDetonated()) gridC[5][0].draw(gl10);

                gl10.glPopMatrix();
            }
        }
        for (Unit tracer : BattleManager.getInstance().getFloaterLane(layer)) {
            gl10.glPushMatrix();

            float drawX = tracer.getCurrentX();
            float drawY = tracer.getCurrentXValue();
            float halfX = drawX / 2.0F;
            float halfY = drawY / 2.0F;

            gl10.glTranslatef(Math.round(tracer.getTargetX() - halfX), tracer.getTargetY() - halfY, 0.0F);

            if (tracer.isActive()) {
                gl10.glTranslatef(halfX, halfY, 0.0F);
                gl10.glRotatef(tracer.getHealth(), 0.0F, 0.0F, 1.0F);
                gl10.glTranslatef(-drawX / 2.0F, -drawY / 2.0F, 0.0F);
            }

            gl10.glScalef(drawX, drawY, 0.0F);
            gridD[tracer.getKind()][tracer.getCooldown()].draw(gl10);

            gl10.glPopMatrix();
        }

        CopyOnWriteArrayList<BaseUnit> enemies = BattleManager.getInstance().getEnemyLane(layer);
        BaseUnit giant = BattleManager.getInstance().getClosestEnemy();

        for (BaseUnit body : enemies) {
            // The marker is drawn only over the closest enemy, and only while ammo is 0.
            if (ammo == 0 && giant != null && body == giant) {

                float range = StatTable.getInstance().lookup(body.getTypeIndex(), 2);

                gl10.glPushMatrix();

                // 0.4 * range is both the half-width of the 0.8 * range bar and its height. For
                // range 50 the bar runs from x - 20 to x + 20, is 20 high, and starts 47.5 above
                // the body.
                float barHeight = 0.4F * range;
                gl10.glTranslatef(body.getPosX() - barHeight, body.getY() - 0.95F * range, 0.0F);

                gl10.glScalef(0.8F * range, barHeight, 0.0F);

                if (BattleManager.getInstance().getWavesLeft() > 1 && flagS)
                    cancelSprite.draw(gl10);
                else bonusIconOn.draw(gl10);

                gl10.glPopMatrix();

                gl10.glPushMatrix();

                // The crosshair is 0.2 * range wide and starts 0.1 * range left of x, so it is
                // centred. For range 50 it is 10 wide, from x - 5.
                gl10.glTranslatef(body.getPosX() - 0.1F * range, body.getY() - 0.58F * range, 0.0F);

                float markSize = range * 0.2F;
                gl10.glScalef(markSize, markSize, 0.0F);
                this.crosshair.draw(gl10);

                gl10.glPopMatrix();
            }

            if (body.isGhost()) {
                float ghostWidth = body.getThreshold();
                float ghostHeight = body.getRange();
                gl10.glPushMatrix();

                gl10.glTranslatef(body.getFadeAmount() - ghostWidth / 2.0F, body.getArmor() - ghostHeight / 2.0F, 0.0F);
                gl10.glScalef(ghostWidth, ghostHeight, 0.0F);
                gridC[body.getCost()][body.getSize()].draw(gl10);

                gl10.glPopMatrix();
            }

            float length = body.getLength();
            gl10.glPushMatrix();

            if (body.isBoss()) {
                float half = length / 2.0F;
                gl10.glTranslatef(body.getPosX() + half, body.getY() - half, 0.0F);
                // A negative x scale mirrors the boss sprite. The translate therefore adds half
                // the length, and the quad spans from x + half back to x - half.
                gl10.glScalef(-length, length, 0.0F);
            } else {
                float half = length / 2.0F;
                gl10.glTranslatef(body.getPosX() - half, body.getY() - half, 0.0F);
                gl10.glScalef(length, length, 0.0F);
            }
            animatedSprites[body.getCooldown()][body.getState()][body.getFrame()].draw(gl10);

            gl10.glPopMatrix();

            if (body.isFlying()) {
                if (body.isDead()) {
                    float wh = body.getDamageResist();
                    gl10.glPushMatrix();
                    float half = wh / 2.0F;
                    gl10.glTranslatef(body.getAttackPower() - half, body.getAttackRange() - half, 0.0F);
                    gl10.glScalef(wh, wh, 0.0F);
                    // glColor4f stays in effect, so alpha is reset to opaque after the draw;
                    // otherwise every later sprite would inherit the fade.
                    gl10.glColor4f(1.0F, 1.0F, 1.0F, body.getSpeedMult());
                    gridC[body.getKills()][body.getBounty()].draw(gl10);
                    gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    gl10.glPopMatrix();
                } else {
                    float wh = body.getDamageResist();
                    gl10.glPushMatrix();
                    float half = wh / 2.0F;
                    gl10.glTranslatef(body.getAttackPower() - half, body.getAttackRange() - half, 0.0F);
                    gl10.glScalef(wh, wh, 0.0F);
                    gridC[body.getKills()][body.getBounty()].draw(gl10);
                    gl10.glPopMatrix();
                }
            }
            if (body.isAttacking()) {
                float wh = body.getWidth();
                gl10.glPushMatrix();
                float half = wh / 2.0F;
                gl10.glTranslatef(body.getCenterX() - half, body.getLeft() - half, 0.0F);
                gl10.glScalef(wh, wh, 0.0F);
                gridA[body.getActiveLane()][body.getHitFrame()].draw(gl10);
                gl10.glPopMatrix();
            }
            if (body.isDying()) {
                gl10.glPushMatrix();
                float height = body.getHealthPool();

                // The rotation pivot is the given point itself, which is not rounded, and the
                // sprite is centred on it by the back-translation.
                gl10.glTranslatef(body.getXPos(), body.getBaseY(), 0.0F);

                gl10.glRotatef(body.getPulse(), 0.0F, 0.0F, 1.0F);

                float back = -height / 2.0F;
                gl10.glTranslatef(back, back, 0.0F);

                gl10.glScalef(height, height, 0.0F);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, body.getScale());
                barrelSprite.draw(gl10);

                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();
            }
        }
        if (cursorDrawn != 0) {
            Entity particle = BattleManager.getInstance().getCursor().getParticle();
            if (particle != null) {
                gl10.glPushMatrix();

                float size = particle.getSize();
                float half = size / 2.0F;
                gl10.glTranslatef(Math.round(particle.getX() - half), particle.getY() - half, 0.0F);

                gl10.glScalef(size, size, 0.0F);
                debrisSprites[7][particle.getFrame()].draw(gl10);
                gl10.glPopMatrix();
            }
        }
        for (Entity particle : BattleManager.getInstance().getDropLane(layer)) {
            float sizeX = particle.getHeight();
            float sizeY = particle.getWidth();

            gl10.glPushMatrix();

            // Here x is rounded before half the size is subtracted, so with an odd size the corner
            // can land on a half unit.
            gl10.glTranslatef(Math.round(particle.getX()) - sizeX / 2.0F, particle.getY() - sizeY / 2.0F, 0.0F);

            gl10.glScalef(sizeX, sizeY, 0.0F);
            if (particle.isVisible()) {
                gl10.glColor4f(1.0F, 1.0F, 1.0F, particle.getAlpha());

                debrisSprites[particle.getType()][particle.getFrame()].draw(gl10);

                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            } else debrisSprites[particle.getType()][particle.getFrame()].draw(gl10);

            gl10.glPopMatrix();
        }
    }

    /**
     * Draws either the board overlay or the in-battle HUD: bars, score, wave counter, item slots,
     * bomb button and focus-fire button.
     */
    public void drawHud(GL10 gl10) {
        // While flagV is set, the board and its two buttons replace the whole HUD.
        if (this.flagV) {

            gl10.glPushMatrix();
            gl10.glTranslatef(150.0F, 115.0F, 0.0F);
            gl10.glScalef(500.0F, 250.0F, 0.0F);
            boardBackground.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(260.0F, 122.0F, 0.0F);
            gl10.glScalef(300.0F, 75.0F, 0.0F);
            gameOverPanel.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(250.0F, 202.0F, 0.0F);
            gl10.glScalef(320.0F, 80.0F, 0.0F);
            // The hit rectangle 202..282 by 250..570 matches the button drawn at (250, 202) with
            // size 320 by 80.
            if (this.firstFlag && this.isPressInRect(202, 282, 250, 570)) buttonResumeGlow.draw(gl10);
            else buttonResumeShadow.draw(gl10);
            gl10.glPopMatrix();
            gl10.glPushMatrix();
            gl10.glTranslatef(243.0F, 280.0F, 0.0F);
            gl10.glScalef(344.0F, 86.0F, 0.0F);
            // The hit rectangle 278..368 by 235..595 is a little larger than the drawn button at
            // 243..587 by 280..366.
            if (this.firstFlag && this.isPressInRect(278, 368, 235, 595)) buttonMainGlow.draw(gl10);
            else arrowSprite.draw(gl10);
            gl10.glPopMatrix();
        } else if (!this.dragging) {

            // health bar
            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 8.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            barBackLong.draw(gl10);
            gl10.glPopMatrix();

            float curr = BattleManager.getInstance().getPower().getRatio();
            // The fill is skipped when the ratio is not positive. A ratio of 1 gives the full 222
            // units, from x 26 to 248.
            if (curr > 0.0F) {
                gl10.glPushMatrix();
                gl10.glTranslatef(26.0F, 22.0F, 0.0F);
                gl10.glScalef(curr * 222.0F, 28.0F, 0.0F);
                healthBar.draw(gl10);
                gl10.glPopMatrix();
            }

            // The frame is drawn after the fill so it covers the fill's edges.
            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 8.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            backdropSprite.draw(gl10);
            gl10.glPopMatrix();

            float phase4 = BattleManager.getInstance().getEnergyRatio();

            // energy bar
            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 68.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            barBackShort.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(26.0F, 82.0F, 0.0F);
            // The energy fill is drawn even at ratio 0, as a zero-width quad; at most it is 159
            // units wide.
            gl10.glScalef(phase4 * 159.0F, 30.0F, 0.0F);

            // With cursor kind 1 the bar colour follows hasDoubleEnergy(); with any other kind it
            // follows canAfford().
            if (BattleManager.getInstance().getCursor().getKind() == 1) {
                if (BattleManager.getInstance().hasDoubleEnergy()) energyBarFull.draw(gl10);
                else energyBarEmpty.draw(gl10);
            } else if (BattleManager.getInstance().canAfford()) energyBarFull.draw(gl10);
            else energyBarEmpty.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 68.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            energyBarFrame.draw(gl10);
            gl10.glPopMatrix();

            // score
            if (!BattleManager.getInstance().isWon() && !BattleManager.getInstance().isLost()) {
                drawScore(gl10);
            }

            if (BattleManager.getInstance().getWavesLeft() == 1) {
                gl10.glPushMatrix();
                gl10.glTranslatef(305.0F, 10.0F, 0.0F);
                gl10.glScalef(200.0F, 200.0F, 0.0F);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, bombFade);
                // This first draw is not gated on bombFade; GL clamps a negative alpha to 0.
                coinSprite.draw(gl10);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();

                // After 60 frames at one wave left, bombFade drops by 0.01 on every drawHud call.
                if (frameTicks < 60) frameTicks++;
                else bombFade -= 0.01d;
                // While bombFade is positive the coin is drawn a second time at the same alpha, so
                // the two layers stack.
                if (bombFade > 0.0F) {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(305.0F, 10.0F, 0.0F);
                    gl10.glScalef(200.0F, 200.0F, 0.0F);
                    gl10.glColor4f(1.0F, 1.0F, 1.0F, bombFade);
                    coinSprite.draw(gl10);
                    gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    gl10.glPopMatrix();
                }
            } else if (BattleManager.getInstance().getWavesLeft() < 10) {
                gl10.glPushMatrix();
                gl10.glTranslatef(280.0F, 10.0F, 0.0F);
                gl10.glScalef(200.0F, 50.0F, 0.0F);
                chestSprite.draw(gl10);
                gl10.glPopMatrix();

                gl10.glPushMatrix();
                gl10.glTranslatef(480.0F, 7.0F, 0.0F);
                gl10.glScalef(50.0F, 50.0F, 0.0F);
                // The index is the number of waves left, so customSprites needs entries up to 9
                // for this branch.
                customSprites[BattleManager.getInstance().getWavesLeft()].draw(gl10);
                gl10.glPopMatrix();
            }

            int[] wv1 = BattleManager.getInstance().getSlotTypes();
            int[] wv2 = Game.getInstance().getInventory().getCounts();

            for (int type = 0; type < 3; type++) {
                // -1 marks an empty slot. The slot's value picks both the gem frame and the
                // inventory count.
                if (wv1[type] != -1) {
                    gl10.glPushMatrix();
                    int offset = type * 90;
                    gl10.glTranslatef(offset + 2, 398.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    actionButtonIdle.draw(gl10);
                    gemFrames[wv1[type]].draw(gl10);
                    gl10.glPopMatrix();
                    gl10.glPushMatrix();
                    // Digits are 40 wide at offset + 22, which centres them on the 80-wide button
                    // starting at offset + 2, and 30 units above it. Slots 0 to 2 sit at x 2, 92
                    // and 182.
                    gl10.glTranslatef(offset + 22, 368.0F, 0.0F);
                    gl10.glScalef(40.0F, 40.0F, 0.0F);
                    drawDigits(gl10, wv2[wv1[type]]);
                    gl10.glPopMatrix();
                }
            }

            // Slot 3 is placed apart, at the right edge, with the same layout.
            if (wv1[3] != -1) {
                gl10.glPushMatrix();
                gl10.glTranslatef(718.0F, 398.0F, 0.0F);
                gl10.glScalef(80.0F, 80.0F, 0.0F);
                actionButtonIdle.draw(gl10);
                gemFrames[wv1[3]].draw(gl10);
                gl10.glPopMatrix();

                gl10.glPushMatrix();
                gl10.glTranslatef(738.0F, 368.0F, 0.0F);
                gl10.glScalef(40.0F, 40.0F, 0.0F);
                drawDigits(gl10, wv2[wv1[3]]);
                gl10.glPopMatrix();
            }

            if (canRestart) {
                if ((autoRepeat && pendingClear) || counterR > 0) {

                    gl10.glPushMatrix();
                    gl10.glTranslatef(560.0F, 398.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    if (counterR > 0) bombActiveSprite.draw(gl10);
                    else bombSprite.draw(gl10);
                    gl10.glPopMatrix();

                    gl10.glPushMatrix();
                    gl10.glTranslatef(535.0F, 313.0F, 0.0F);
                    gl10.glScalef(130.0F, 65.0F, 0.0F);
                    banner2Sprite.draw(gl10);
                    gl10.glPopMatrix();

                    gl10.glPushMatrix();
                    gl10.glTranslatef(585.0F, 373.0F, 0.0F);
                    gl10.glScalef(30.0F, 30.0F, 0.0F);
                    crosshair.draw(gl10);
                    gl10.glPopMatrix();

                    // The countdown is cleared once energy is at least a quarter and affordable.
                    // This is checked before the decrement, so the active sprite drawn above is
                    // the last one for that frame.
                    if (BattleManager.getInstance().getEnergyRatio() >= 0.25F && BattleManager.getInstance().canAfford()) counterR = 0;
                    // counterR counts down one per frame only while autoRepeat2 is set.
                    if (counterR > 0 && autoRepeat2) counterR--;
                } else {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(560.0F, 398.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    bombSprite.draw(gl10);
                    gl10.glPopMatrix();
                }
            }

            if (!BattleManager.getInstance().getPower().isEmpty()) {

                int current = BattleManager.getInstance().getTracker().getState();
                gl10.glPushMatrix();
                gl10.glTranslatef(2.0F, 230.0F, 0.0F);
                gl10.glScalef(80.0F, 80.0F, 0.0F);
                buttonFocusFireOrange.draw(gl10);
                gl10.glPopMatrix();

                if (current == 3) {
                    gl10.glPushMatrix();
                    // 17.5 is (115 - 80) / 2, which centres the 115-unit spinner on the 80-unit
                    // button. 57.5 is the spinner's own centre, used as the rotation pivot.
                    gl10.glTranslatef(2.0F - 17.5F, 230.0F - 17.5F, 0.0F);
                    gl10.glTranslatef(57.5F, 57.5F, 0.0F);
                    gl10.glRotatef(angle, 0.0F, 0.0F, 1.0F);
                    gl10.glTranslatef(-57.5F, -57.5F, 0.0F);
                    gl10.glScalef(115.0F, 115.0F, 0.0F);
                    fireArrowSpinner.draw(gl10);
                    gl10.glPopMatrix();
                }

                if (!flagS) {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(2.0F, 230.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    focusFireIconSprites[current].draw(gl10);
                    gl10.glPopMatrix();
                    // The bonus label appears only in state 3, with ammo 0 and more than one wave
                    // left.
                    if (ammo == 0 && BattleManager.getInstance().getWavesLeft() > 1 && current == 3) {

                        gl10.glPushMatrix();
                        gl10.glTranslatef(104.0F, 237.5F, 0.0F);
                        gl10.glScalef(130.0F, 65.0F, 0.0F);
                        bonusLabel.draw(gl10);
                        gl10.glPopMatrix();

                        gl10.glPushMatrix();
                        gl10.glTranslatef(78.0F, 255.0F, 0.0F);
                        gl10.glScalef(30.0F, 30.0F, 0.0F);
                        dashSprite.draw(gl10);
                        gl10.glPopMatrix();
                    }
                } else {
                    gl10.glPopMatrix();
                    gl10.glPushMatrix();

                    // While flagS is set, the icon follows the drag point. 40 is half of 80, which
                    // centres the icon on that point.
                    gl10.glTranslatef(dragX - 40, dragY - 40, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);

                    focusFireIconSprites[BattleManager.getInstance().getTracker().getState()].draw(gl10);
                    gl10.glPopMatrix();
                }
            }
        }
    }

    // Draws a number below 100 as one or two digit glyphs in the current unit square.
    public void drawDigits(GL10 gl10, int value) {
        // Values from 0 to 9 use one glyph. Two-digit values are split by their decimal
        // characters, and 100 or more draws nothing.
        if (value < 10) digitGlyphs[value].draw(gl10);
        else if (value < 100) {
            // Each glyph is shifted by 0.35 of the current square. At scale 40, the digits of 47
            // land 14 units left and right of centre.
            gl10.glTranslatef(-0.35F, 0.0F, 0.0F);
            digitGlyphs[Integer.parseInt(String.valueOf(Integer.toString(value).charAt(0)))].draw(gl10);
            // The net shift of +0.35 is left on the matrix, so callers wrap this call in push and
            // pop.
            gl10.glTranslatef(0.7F, 0.0F, 0.0F);
            digitGlyphs[Integer.parseInt(String.valueOf(Integer.toString(value).charAt(1)))].draw(gl10);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        // A zero height is stored and used as 1, so screenScaleY is never zero.
        if (h == 0) {
            h = 1;
        }
        // The real pixel size is kept here; drawing itself stays in the 800 by 480 units.
        ninthValue = w;
        screenScaleY = h;
        gl10.glViewport(0, 0, w, h);
        gl10.glMatrixMode(5889); // GL10.GL_PROJECTION
        gl10.glLoadIdentity();
        // Maps the view to a fixed 800 by 480 space with y growing downward, whatever the surface
        // size, so every HUD constant below is in these units and not in pixels.
        GLU.gluOrtho2D(gl10, 0.0F, 800.0F, 480.0F, 0.0F);
        gl10.glMatrixMode(5888); // GL10.GL_MODELVIEW
        gl10.glLoadIdentity();
    }
}
