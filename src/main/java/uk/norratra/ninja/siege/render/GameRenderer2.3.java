package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Combatant;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.ProgressTrack;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.audio.TextNotifier;
import uk.norratra.ninja.siege.audio.TexturedQuad;
import uk.norratra.ninja.siege.effects.Entity;
import uk.norratra.ninja.siege.enemy.Actor;
import uk.norratra.ninja.siege.enemy.Attack;
import uk.norratra.ninja.siege.enemy.Chronos;
import uk.norratra.ninja.siege.enemy.Projectile;
import uk.norratra.ninja.siege.enemy.Unit2;

/**
 * Renders one frame per onDrawFrame call. Everything is drawn in painter's order, so anything
 * drawn later covers what was drawn earlier. Boss mode draws coins but skips the hint, units,
 * vehicles, flying units and end screen.
 */
public class GameRenderer2 implements GLSurfaceView.Renderer {

    // ---- Textured Quads ----
    private TexturedQuad background;
    private TexturedQuad archerSprite;
    private TexturedQuad ninjaDefender;
    private TexturedQuad bush;
    private TexturedQuad chronosSprite;
    private TexturedQuad[][] projectileSprites;
    private TexturedQuad[][] debrisSprites;
    private TexturedQuad[][] gridSprites;
    private TexturedQuad boardBackground;
    private TexturedQuad titleBanner;
    private TexturedQuad cursorSprite;
    private TexturedQuad alertIcon;
    private TexturedQuad crateSprite;
    private TexturedQuad[][] coinSprites;

    private TexturedQuad fireSprite;
    private TexturedQuad alternateTitleBar;

    private TexturedQuad gaugeLow;
    private TexturedQuad cloudLayerB;
    private TexturedQuad cloudLayerA;

    private TexturedQuad actionButtonIdle;
    private TexturedQuad actionButtonPressed;

    private TexturedQuad focusAreaGreen;
    private int screenScaleX;
    private int screenScaleY;
    private boolean firstFlag;

    private TexturedQuad[] digitGlyphs;
    private TexturedQuad[][] weaponSprites;
    private boolean dragging;
    private TexturedQuad bannerSprite;
    private TexturedQuad bannerSprite2;
    private int comboCount;
    private int angle;

    Context context;
    private boolean canRestart;
    private TexturedQuad[][] enemyFrames;
    private boolean autoRepeat;
    private boolean autoRepeat2 = true;
    private int counterR;
    private int ammo;
    private TextNotifier events;

    private boolean showCursor;
    private int level;
    private int coins;
    private boolean showBadge;
    private int bonusCount;

    private boolean gameOver;
    private int actionCooldown;
    private float fadeAlpha;

    private TexturedQuad pauseOverlay;
    private int loadStep;

    // ---- Drawing ----
    public void drawBackdropAndCursor(GL10 gl) {
        // A z scale of 0 flattens every quad onto the plane. Each sprite is a unit square that the
        // scale stretches, here to 1024 by 512.
        gl.glPushMatrix();
        gl.glScalef(1024.0f, 512.0f, 0.0f);
        background.draw(gl);
        gl.glPopMatrix();

        if (showCursor) {
            Chronos cursor = BattleManager.getInstance().getSpecial();
            if (cursor != null) {
                float size = cursor.getSize();
                gl.glPushMatrix();
                // This sequence rotates about the sprite's centre. It moves to the corner, steps
                // to the centre, rotates, steps back, then scales. Example: size 64 at (300,200)
                // puts the corner at (268,168) and the pivot at (300,200). Scaling must come last,
                // or the offsets would be scaled too.
                gl.glTranslatef(cursor.getX() - size / 2, cursor.getY() - size / 2, 0.0f);
                gl.glTranslatef(size / 2, size / 2, 0.0f);
                gl.glRotatef((float) cursor.getAngle(), 0, 0, 1);
                gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                gl.glScalef(size, size, 0.0f);
                cursorSprite.draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    public void drawOverlay(GL10 gl) {
        // The pause overlay shows when power is empty or the game is over. The bush is drawn after
        // it, so the bush stays on top.
        if (BattleManager.getInstance().getPower().isEmpty() || gameOver) {
            gl.glPushMatrix();
            gl.glTranslatef(-1.0f, 150.0f, 0.0f);
            gl.glScalef(242.0f, 242.0f, 0.0f);
            pauseOverlay.draw(gl);
            gl.glPopMatrix();
        }

        gl.glPushMatrix();
        gl.glScalef(1024.0f, 512.0f, 0.0f);
        bush.draw(gl);
        gl.glPopMatrix();
    }

    public void drawGauge(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(-1.0f, 150.0f, 0.0f);
        gl.glScalef(242.0f, 242.0f, 0.0f);
        fireSprite.draw(gl);
        gl.glPopMatrix();

        // With empty power, only the fire sprite is drawn: no defenders, no badge and no gauge
        // layer.
        if (!BattleManager.getInstance().getPower().isEmpty()){

            double fill = BattleManager.getInstance().getPower().getRatio();

            // Defenders and the badge appear only above 0.2. Example: fill 0.5 draws defenders and
            // cloudLayerB; 0.7 draws cloudLayerA; 0.2 exactly draws gaugeLow.
            if (fill > 0.2){
                Combatant[] weapons = BattleManager.getInstance().getWeather();
                // getWeather must hold at least 3 entries. Null slots are skipped.
                for (int s = 0; s < 3; s++) {
                    if (weapons[s] != null) {
                        Combatant w = weapons[s];
                        gl.glPushMatrix();
                        float size = w.getSize();
                        gl.glTranslatef(w.getX() - size / 2, w.getY() - size / 2, 0.0f);
                        gl.glScalef(size, size, 0.0f);
                        ninjaDefender.draw(gl);
                        gl.glPopMatrix();
                    }
                }
                if(showBadge){
                    gl.glPushMatrix();
                    gl.glTranslatef(64.0f, 136.0f, 0.0f);
                    gl.glScalef(64.0f, 128.0f, 0.0f);
                    crateSprite.draw(gl);
                    gl.glPopMatrix();
                }
            }

            gl.glPushMatrix();
            gl.glTranslatef(-1.0f, 150.0f, 0.0f);
            gl.glScalef(242.0f, 242.0f, 0.0f);
            if (fill > 0.6) {
                cloudLayerA.draw(gl);
            }else if(fill > 0.2){
                cloudLayerB.draw(gl);
            }else{
                gaugeLow.draw(gl);
            }
            gl.glPopMatrix();
        }
    }

    public void drawBlocks(GL10 gl) {
        for (int lane = 0; lane < 3; lane++) {
            for (Projectile e : BattleManager.getInstance().getEffectLane(lane)) {
                // Armed projectiles are not drawn.
                if (e.isArmed()) continue;

                gl.glPushMatrix();
                float size = e.getSize();
                // Only x is rounded to a whole unit. The spin is applied only while the projectile
                // is visible.
                gl.glTranslatef(Math.round(e.getX() - size / 2), e.getY() - size / 2, 0.0f);
                if (e.isVisible()) {
                    gl.glTranslatef(size / 2, size / 2, 0.0f);
                    gl.glRotatef(e.getAngle(), 0, 0, 1);
                    gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                }
                gl.glScalef(size, size, 0.0f);
                // getType and getPhase must be valid indices into projectileSprites.
                projectileSprites[e.getType()][e.getPhase()].draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    private int loadDelay;

    /**
     * Broadcasts "closeLoader" three times in all. The first goes out on the first call while
     * loadDelay is 0, then one every 11 calls after the delay resets to 10. Example: calls 1, 12
     * and 23. After that it does nothing.
     */
    public void advanceLoader() {
        if(loadStep <3){
            if(loadDelay > 0) {
                this.loadDelay --;
            }else{
                events.setText("closeLoader");
                events.broadcast();
                this.loadStep++;
                loadDelay =10;
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Refreshed every frame. handleFlagEvents reads it to hold back notifications 0 and 6
        // during boss mode.
        dragging = BattleManager.getInstance().isBossMode();

        if (dragging) {
            // BOSS MODE
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity();

            drawBackdropAndCursor(gl);
            drawBlocks(gl);
            drawCoins(gl);
            drawGauge(gl);
            drawGrid(gl);
            drawWorld(gl, 0);
            drawWorld(gl, 1);
            drawWorld(gl, 2);
            drawOverlay(gl);

            drawHud(gl);
        } else {
            // NORMAL MODE
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity();

            drawBackdropAndCursor(gl);
            drawFadingHint(gl);
            drawBlocks(gl);
            drawGauge(gl);
            drawGrid(gl);
            drawWorld(gl, 0);
            drawWorld(gl, 1);
            drawWorld(gl, 2);
            drawUnits(gl);
            drawOverlay(gl);
            drawVehicles(gl);
            drawFlyingUnits(gl);

            drawHud(gl);
            drawEndScreen(gl);

            updateTouchHold();
        }

        // Loader and notification checks run in both modes, after drawing.
        advanceLoader();

        handleFlagEvents();

        // When autoRepeat2 is false, the simulation, the spin angle and the cooldown freeze, but
        // frames keep drawing. handleFlagEvents clears it whenever a notification fires.
        if(autoRepeat2) {

            BattleManager.getInstance().update();
            updateAngle();

            if (actionCooldown > 0) {
                actionCooldown--;
            }
        }
    }

    /**
     * Advances 6 degrees per frame and wraps into 0..359, so 354 + 6 gives 0 and a full turn takes
     * 60 frames. Stops once the battle is won or lost.
     */
    private void updateAngle() {
        if (!BattleManager.getInstance().isLost() && !BattleManager.getInstance().isWon()) {
            angle = angle + 6;
            if (angle >= 360) angle = angle - 360;
        }
    }

    private void drawFadingHint(GL10 gl) {
        ProgressTrack tracker = BattleManager.getInstance().getTracker();
        if(fadeAlpha > 0){
            gl.glPushMatrix();
            // Centres the 400-wide hint on the tracker position.
            gl.glTranslatef(tracker.getPosition() - 200, 210.0f ,0.0f);
            gl.glScalef(400, 200,0.0f);
            gl.glColor4f(1.0f, 1.0f, 1.0f, fadeAlpha);
            focusAreaGreen.draw(gl);
            // glColor4f is lasting GL state, so without this reset every later sprite would
            // inherit the fade.
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);// reset to full alpha
            gl.glPopMatrix();
        }

        // Fades only while the tracker is inactive, by 0.025 per frame: from 1.0 that takes 40
        // frames. Drawing stops as soon as the value is no longer positive.
        if(!tracker.isActive()){
            if(fadeAlpha > 0) fadeAlpha = fadeAlpha -0.025f;
        }
    }

    /**
     * Each check fires at most once, because it unlocks its own flag. Each one pauses gameplay and
     * broadcasts the text with the same index. Several can fire in the same frame.
     */
    private void handleFlagEvents(){
        GameProgress flag = Game.getInstance().getProgress();

        // --- One-shot notifications (triggered once, then locked off) ---
        if(flag.isLocked(0) && flag.getStage() == 0 && !dragging){
            flag.unlock(0);
            autoRepeat2 = false; // pause gameplay
            events.setText(0);
            events.broadcast();
        }

        if(flag.isLocked(6) && !dragging && canRestart){
            flag.unlock(6);
            autoRepeat = true;
            autoRepeat2 = false; // pause gameplay
            events.setText(6);
            events.broadcast();
        }

        if(flag.isLocked(7) && counterR > 0 && ammo > 0){
            flag.unlock(7);
            autoRepeat2 = false;
            events.setText(7);
            events.broadcast();
        }

        if(flag.isLocked(2) && BattleManager.getInstance().getTracker().isComplete()){
            flag.unlock(2);
            autoRepeat2 = false;
            events.setText(2);
            events.broadcast();
        }

        if(flag.isLocked(15) && BattleManager.getInstance().getCursor().isHeld()){
            flag.unlock(15);
            autoRepeat2 = false;
            events.setText(15);
            events.broadcast();
        }
    }

    public void drawScore(GL10 gl) {
        int score = BattleManager.getInstance().getMaxPower();
        gl.glPushMatrix();
        // The score grows leftward from 790, 30 units per unit of countDigits. Example: a count of
        // 3 gives c = 700 and puts the banner at 660.
        float c = 790 - countDigits(score) * 30;

        // Score background banner
        gl.glPushMatrix();
        gl.glTranslatef(c - 40, 8.0f, 0);
        gl.glScalef(50.0f, 50.0f, 0.0f);
        bannerSprite.draw(gl);
        gl.glPopMatrix();

        // Render each digit of the score using pre-loaded digit textures
        gl.glPushMatrix();
        gl.glTranslatef(c, 13.0f, 0);
        gl.glScalef(40.0f, 40.0f, 0.0f);
        // Each following digit steps 0.75 of the 40-unit scale, which is 30 units and matches the
        // spacing used for c. Only the first 8 digits are drawn. The score must be non-negative,
        // since a leading minus sign would not parse as a digit.
        digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(0)))].draw(gl);
        if(score >= 10) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(1)))].draw(gl); }
        if(score >= 100) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(2)))].draw(gl); }
        if(score >= 1000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(3)))].draw(gl); }
        if(score >= 10000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(4)))].draw(gl); }
        if(score >= 100000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(5)))].draw(gl); }
        if(score >= 1000000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(6)))].draw(gl); }
        if(score >= 10000000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(7)))].draw(gl); }
        gl.glPopMatrix();
    }

    public void drawNumber(GL10 gl, int score) {
        // Same pattern as drawScore — renders a number at a fixed screen position
        gl.glPushMatrix();
        // Same digit layout as drawScore, starting at (450,225). The same non-negative,
        // at-most-8-digit limits apply.
        gl.glTranslatef(450.0f, 225.0f, 0);
        gl.glScalef(40.0f, 40.0f, 0.0f);
        digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(0)))].draw(gl);
        if(score >= 10) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(1)))].draw(gl); }
        if(score >= 100) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(2)))].draw(gl); }
        if(score >= 1000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(3)))].draw(gl); }
        if(score >= 10000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(4)))].draw(gl); }
        if(score >= 100000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(5)))].draw(gl); }
        if(score >= 1000000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(6)))].draw(gl); }
        if(score >= 10000000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(7)))].draw(gl); }
        gl.glPopMatrix();
    }

    private void drawCoins(GL10 gl) {

        Attack intro = BattleManager.getInstance().getIntro();

        if(intro != null){
            gl.glPushMatrix();
            // getHealth serves as the sprite size. getPhase and getFrame must be valid indices
            // into coinSprites.
            float size = intro.getHealth();
            gl.glTranslatef(Math.round(intro.getX() - size / 2), intro.getY() - size / 2, 0.0f);

            if (intro.isMoving()) {
                gl.glTranslatef(size / 2, size / 2, 0.0f);
                gl.glRotatef(intro.getOffset(), 0, 0, 1);
                gl.glTranslatef(-size / 2, -size / 2, 0.0f);
            }
            gl.glScalef(size, size, 0.0f);
            coinSprites[intro.getPhase()][intro.getFrame()].draw(gl);
            gl.glPopMatrix();
        }
    }

    private void drawEndScreen(GL10 gl) {

        if(BattleManager.getInstance().isWon()) {
        // Victory popup — board background, banners, reward and proceed button
        gl.glPushMatrix();
        gl.glTranslatef(150.0f, 115.0f, 0);
        gl.glScalef(500.0f, 250.0f, 0.0f);
        boardBackground.draw(gl);
        gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(215.0f, 124.0f, 0);
            gl.glScalef(370.0f, 90.0f, 0.0f);
            bannerSprite2.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(210.0f, 220.0f, 0);
            gl.glScalef(200.0f, 50.0f, 0.0f);
            titleBanner.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(410.0f, 218.0f, 0);
            gl.glScalef(50.0f, 50.0f, 0.0f);
            bannerSprite.draw(gl);
            gl.glPopMatrix();

            int reward = BattleManager.getInstance().getReward();
            // Total earned amount
            drawNumber(gl, reward);

            // Proceed button
            gl.glPushMatrix();
            gl.glTranslatef(345.0f, 267.0f, 0);
            gl.glScalef(110.0f, 110.0f, 0.0f);
            // The press rectangle 267..377 by 345..455 matches the button square drawn at
            // (345,267) with size 110. The pressed sprite shows only while firstFlag is set.
            if (firstFlag && isPressInRect(267, 377, 345, 455)) {
                actionButtonPressed.draw(gl);
            } else {
                actionButtonIdle.draw(gl);
            }
            gl.glPopMatrix();
        }else if(BattleManager.getInstance().isLost()) {

        // Defeat popup — board background, banners and proceed button
        gl.glPushMatrix();
        gl.glTranslatef(150.0f, 115.0f, 0);
        gl.glScalef(500.0f, 250.0f, 0.0f);
        boardBackground.draw(gl);
        gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(215.0f, 124.0f, 0);
            gl.glScalef(370.0f, 90.0f, 0.0f);
            alternateTitleBar.draw(gl);
            gl.glPopMatrix();


            gl.glPushMatrix();
            gl.glTranslatef(220.0f, 190.0f, 0);
            gl.glScalef(400.0f, 100.0f, 0.0f);
            archerSprite.draw(gl);
            gl.glPopMatrix();

            // Proceed button
            gl.glPushMatrix();
            gl.glTranslatef(345.0f, 267.0f, 0);
            gl.glScalef(110.0f, 110.0f, 0.0f);
            if (firstFlag && isPressInRect(267, 377, 345, 455)) {
                actionButtonPressed.draw(gl);
            } else {
                actionButtonIdle.draw(gl);
            }
            gl.glPopMatrix();
        }
    }

    private void drawUnits(GL10 gl) {

        for(Actor e: BattleManager.getInstance().getObjects()){

            // Kind 3 is left to drawFlyingUnits, which runs after vehicles so flying units sit
            // above them. Kind 11 is never drawn by this renderer.
            if (e.getKind() != 11 && e.getKind() != 3) {
                // An actor is drawn when it is empty and the player can afford it, or when it is
                // dead.
                if ((e.isEmpty() && BattleManager.getInstance().canAfford()) || e.isDead()) {

                    float size = e.getPower();
                    gl.glPushMatrix();

                    gl.glTranslatef(e.getPosX() - size / 2, e.getPosY() - size / 2, 0.0f);

                    if (e.isReady()) {
                        gl.glTranslatef(size / 2, size / 2, 0.0f);
                        gl.glRotatef((float) e.getWeight(), 0, 0, 1);
                        gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                    }
                    gl.glScalef(size, size, 0.0f);
                    // getKind and getRank must be valid indices into enemyFrames.
                    enemyFrames[e.getKind()][e.getRank()].draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    private void drawFlyingUnits(GL10 gl) {

        for(Actor e: BattleManager.getInstance().getObjects()){

            if (e.getKind() == 3) {
                if ((e.isEmpty() && BattleManager.getInstance().canAfford()) || e.isDead()) {

                    float size = e.getPower();
                    gl.glPushMatrix();

                    gl.glTranslatef(e.getPosX() - size / 2, e.getPosY() - size / 2, 0.0f);

                    if (e.isReady()) {
                        gl.glTranslatef(size / 2, size / 2, 0.0f);
                        gl.glRotatef((float) e.getWeight(), 0, 0, 1);
                        gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                    }
                    gl.glScalef(size, size, 0.0f);
                    enemyFrames[e.getKind()][e.getRank()].draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    public void drawVehicles(GL10 gl) {

        Unit2 weapon = BattleManager.getInstance().getActiveWeapon();

        if (weapon != null) {

            if(weapon.getType() == 2){

                gl.glPushMatrix();
                gl.glTranslatef(200.0f,280.0f,0.0f);
                gl.glScalef(400.0f, 400.0f, 0.0f);
                alertIcon.draw(gl);
                gl.glPopMatrix();
            }else if(weapon.getType() == 7){

                float rotation = (float)weapon.getScale();
                // Maps the cursor radius onto a smaller orbit. Example: radius 200 gives r = 60.
                double r = BattleManager.getInstance().getCursor().getRadius() / 200.0f * 60.0f;
                // Subtracting 90 degrees makes rotation 0 sit r units toward smaller y from
                // (400,500). Rotation 90 sits at (400 + r, 500).
                double angle = (rotation-90.0f) * Math.PI / 180.0;
                double x1 = 400 + r * Math.cos(angle);
                double y1 = 500 + r * Math.sin(angle);

                //chronos will rotate to show is still active
                gl.glPushMatrix();
                // 75 is half of the 150-unit sprite, so the sprite spins about its centre.
                gl.glTranslatef((float) x1 - 75, (float) y1 - 75, 0.0f);
                gl.glTranslatef(75, 75, 0.0f);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef(-75, -75, 0.0f);
                gl.glScalef(150.0f, 150.0f, 0.0f);
                chronosSprite.draw(gl);
                gl.glPopMatrix();
            }

            //explode
            for (Entity e : BattleManager.getInstance().getExplosions()) {

                float w = e.getHeight();
                float h = e.getWidth();

                gl.glPushMatrix();
                gl.glTranslatef(Math.round(e.getX()) - w / 2, e.getY() - h / 2, 0.0f);

                if (e.isFlying()) {
                    gl.glTranslatef(w / 2, h / 2, 0.0f);
                    gl.glRotatef((float) e.getDelay(), 0, 0, 1);
                    gl.glTranslatef(-w / 2, -h / 2, 0.0f);
                }
                gl.glScalef(w, h, 0.0f);
                debrisSprites[e.getType()][e.getFrame()].draw(gl);

                gl.glPopMatrix();
            }

            // --- Render weapon ---
            float s = weapon.getZ();
            gl.glPushMatrix();
            gl.glTranslatef(weapon.getX() - s / 2, weapon.getY() - s / 2, 0.0f);
            gl.glTranslatef(s / 2, s / 2, 0.0f);
            gl.glRotatef((float) weapon.getScale(), 0, 0, 1);
            gl.glTranslatef(-s / 2, -s / 2, 0.0f);
            gl.glScalef(s, s, 0.0f);

            // getType and getValue must be valid indices into weaponSprites.
            weaponSprites[weapon.getType()][weapon.getValue()].draw(gl);
            gl.glPopMatrix();

            // --- Render the linked weapon, sized like the active one ---
            if (weapon.isDone()) {
                // getParent must not be null when isDone is true. The linked weapon takes the
                // active weapon's size but keeps its own position and rotation.
                Unit2 target = weapon.getParent();

                float t = weapon.getZ();
                gl.glPushMatrix();
                gl.glTranslatef(target.getX() - t / 2, target.getY() - t / 2, 0.0f);
                gl.glTranslatef(t / 2, t / 2, 0.0f);
                gl.glRotatef((float) target.getScale(), 0, 0, 1);
                gl.glTranslatef(-t / 2, -t / 2, 0.0f);
                gl.glScalef(t, t, 0.0f);

                weaponSprites[target.getType()][target.getValue()].draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    // ---- Grid ----
    public void drawGrid(GL10 gl) {
        // Only draw the grid while slot 3 is active
        if (!BattleManager.getInstance().hasSlot(3)) {
            return;
        }
        // Draws a 3 by 3 grid. Row i takes its y from column 7, its left x from column 1 and a
        // cell size of one third of column 2. Columns sit 50 apart. Example: a column-2 value of
        // 150 gives 50-unit cells that just touch.
        for (int i = 0; i < 3; i++) {
            float height = StatTable.getInstance().lookup(i, 7);
            for (int j = 0; j < 3; j++) {
                float size = (StatTable.getInstance().lookup(i, 2) / 3);
                gl.glPushMatrix();
                gl.glTranslatef(StatTable.getInstance().lookup(i, 1) - size / 2 + j * 50, height - size / 2, 0.0f);
                gl.glScalef(size, size, 0.0f);
                // Every cell uses the same sprite.
                gridSprites[1][0].draw(gl);
                gl.glPopMatrix();
            }
        }
    }

}
