/*
 * Runs one siege battle as a GLSurfaceView renderer: onSurfaceCreated uploads the prepared
 * textures, onSurfaceChanged maps drawing to an 800 by 480 space with the origin at the top left,
 * and onDrawFrame paints the layers in a fixed order before stepping BattleManager. Battle state
 * lives in the BattleManager and Game singletons, which this class reads to draw and calls to act.
 * handleTouch turns MotionEvents into press, aim and release points kept in fields, and returns a
 * code for end-screen and pause-menu choices. updateTouchHold, run on each normal frame, turns a
 * held finger into repeated casts, and tutorial and loader messages go out through one
 * TextNotifier.
 */
package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.Random;

import uk.norratra.ninja.siege.R;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.TextNotifier;
import uk.norratra.ninja.siege.audio.TexturedQuad;
import javax.microedition.khronos.opengles.GL10;
import uk.norratra.ninja.siege.audio.Combatant;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.ProgressTrack;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.effects.Entity;
import uk.norratra.ninja.siege.enemy.Actor;
import uk.norratra.ninja.siege.enemy.Attack;
import uk.norratra.ninja.siege.enemy.Chronos;
import uk.norratra.ninja.siege.enemy.Projectile;
import uk.norratra.ninja.siege.enemy.Unit2;
import android.opengl.GLU;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import uk.norratra.ninja.siege.audio.TimedEffect;
import uk.norratra.ninja.siege.enemy.Hazard;
import uk.norratra.ninja.siege.enemy.Missile;
import uk.norratra.ninja.siege.enemy.Unit;
import uk.norratra.ninja.siege.units.BaseUnit;
import android.view.MotionEvent;
import uk.norratra.ninja.siege.audio.SoundManager;

/**
 * Renderer for one battle level. The constructor starts the profile's level in BattleManager and
 * builds, up front, every TexturedQuad the level may draw. The sprite tables are indexed by type
 * number, and each row holds at least the frames that its animation plays; some rows are longer.
 */
public class GameRenderer2 implements GLSurfaceView.Renderer {

    /**
     * Reference to the application context.
     */
    Context context;
    /**
     * While false, onDrawFrame still draws but skips BattleManager.update, the spinner angle and
     * the cooldown countdown. handleFlagEvents and setPaused(true) clear it; setRunning and
     * setPaused(false) set it again.
     */
    private boolean running = true;
    /**
     * frameTicks counts drawHud calls made while one wave is left, up to 60, before the final-wave
     * banner starts to fade. actionCooldown is the number of running frames left before a held
     * finger can sound the ammo click again; startCooldown sets it to 120 and any release sets it
     * back to 0.
     */
    private int frameTicks, actionCooldown;
    /**
     * Carries the tutorial notification numbers from handleFlagEvents and the closeLoader text
     * from advanceLoader; getNotifier returns this same instance.
     */
    private TextNotifier events;
    /**
     * stage is the profile level, read once in the constructor. angle is the spinner rotation in
     * degrees; updateAngle keeps it on multiples of 6 from 0 to 354. loadStep counts closeLoader
     * broadcasts and stops at 3.
     */
    private int dragX, dragY, stage, angle, loadStep, animationTick,
    	        hintStep, hintTimer, waveCounter, pauseTicks, touchPointer, repeatTicks;
    /**
     * canSwap and swapHintAllowed are fixed by the constructor. showSwapHint is set when
     * notification 6 fires and cleared by a press on the swap button, but only while
     * swapHintAllowed is set.
     */
    private boolean introPlaying, canRestart, showWallFront, cursorPressed,
    	        touchHeld, hintShown, showSwapHint, showSatellite,
    	        swapHintAllowed;
    /**
     * finalWaveAlpha starts at 1 and only ever goes down, once one wave is left and 60 drawHud
     * calls have passed. fadeAlpha is the strength of the focus-area flash: a focus-fire release
     * sets it to 0.25, and drawFadingHint lowers it by 0.025 a frame while the tracker is
     * inactive.
     */
    private float finalWaveAlpha, fadeAlpha;
    private int coins;
    private int bonusCount;
    private int comboCount;

    // ---- Textured Quads ----
    private TexturedQuad wallLayer0, wallLayer1, wallLayer2, wallBack,
    	wallFront, background, bush, backdropSprite, barBambooShort, barBackLong, barBackShort,
    	healthBar, energyBarFull, energyBarEmpty, swapButton, swapButtonOrange,
    	castleSprite, coinIcon, actionButtonPressed, actionButtonIdle,
    	victoryTitle, winBonus, defeatMessage, boardBackground, alternateTitleBar,
    	pausedTitle, buttonMainGlow, buttonMainShadow, buttonResumeGlow,
    	buttonResumeShadow, ninjaDefender, satelliteSprite, frostMist,
        teslaSprite, tankSprite, chargeBar, wavesLeftLabel, finalWaveBanner, buttonFocusFireOrange,
        fireArrowSpinner, focusAreaGreen, hintTap, hintDrag, hintSwap, hintRelease, hintArrowDown, hintArrowLeft;

    /**
     * Sprite frames indexed by unit id, animation (0 walk/move, 1 attack,
     * 2 death, 3 flinch, 4 special) and frame.
     */
    private TexturedQuad[][][] animatedSprites;
    /**
     * Sprite tables indexed as [type][frame]. Each row starts as a single null slot and is
     * replaced by a longer array where a type has several frames. Drawing code indexes them with
     * values read from BattleManager objects, so those values must stay inside the filled rows.
     */
    private TexturedQuad[][] projectileSprites, trapSprites, explosiveSprites,
						    tileRowsD, debrisSprites, coinSprites;
    /**
     * One-dimensional tables. customSprites and digitGlyphs are indexed by a digit from 0 to 9,
     * skillIcons by the slot type from getSlotTypes, and focusFireIconSprites by the tracker level
     * from 0 to 3.
     */
    private TexturedQuad[] customSprites, skillIcons, focusFireIconSprites, digitGlyphs;
    /**
     * Further [type][frame] tables read by the draw methods: gridA while an enemy is attacking,
     * gridB for the active and linked weapon, gridC for ghost and flying overlays and over
     * detonated effects, and gridD for lane floaters.
     */
    private TexturedQuad[][] gridA, gridB, gridC, gridD;
    /**
     * drawGauge draws the tesla sprite only while this is set and the wall health ratio is above
     * 0.2.
     */
    private boolean showTesla;
    /**
     * Set when more than one of the first four weapon slots is filled. It gates the swap button in
     * drawHud, the swap press in handleTouch, and notification 6.
     */
    private boolean canSwap;

    /**
     * Reads the stage, weapon slots, village levels and unlock 6 from the loaded game progress. It
     * calls startLevel(stage) before it asks BattleManager for the special slot, power and wave
     * types.
     */
    public GameRenderer2(Context aContext) {
        context = aContext;

        // This copy of the stage chooses the background, drives the stage-0 tutorial markers, and
        // gates notification 7, which needs a stage above 0.
        stage = Game.getInstance().getProgress().getStage();

        events = new TextNotifier();
        BattleManager.getInstance().startLevel(stage);
        // showSatellite and showTesla are copied once at construction. Later changes in BattleManager
        // do not reach these fields unless a new renderer is built.
        showSatellite = BattleManager.getInstance().hasSpecialSlot();
        showTesla = BattleManager.getInstance().getPower().isTeslaEquipped();
        // getWeaponSlots must hold at least four entries, and -1 marks an empty slot. Example: {0,
        // -1, 3, -1} counts 2, which enables swapping.
        int[] itemsBuilt = Game.getInstance().getProgress().getWeaponSlots();
        int itemsCount = 0;
        for (int i = 0; i < 4; i++) {
            if (itemsBuilt[i] != -1) {
                itemsCount++;
            }
        }

        // With zero or one equipped item, canSwap stays false, and that also keeps
        // swapHintAllowed false at the end of the constructor.
        if (itemsCount > 1) {
            canSwap = true;
        }

        // Only the first village level picks the wall style, one step for every five levels.
        // Example: 12 / 5 gives 2, the concrete set; 23 / 5 gives 4, which the next line caps to
        // 3, the future set.
        int arenaAesthetics = Game.getInstance().getProgress().getVillageLevels()[0] / 5;

        // Wall style by upgrade level
        if (arenaAesthetics > 3) arenaAesthetics = 3;
        switch (arenaAesthetics) {
            case 0:
                wallLayer0 = new TexturedQuad(R.drawable.wooden_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.wooden_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.wooden_wall2);
                wallBack = new TexturedQuad(R.drawable.wooden_wall_back);
                wallFront = new TexturedQuad(R.drawable.wooden_wall_front);
                // Only the wooden and concrete sets set showWallFront. For those sets, drawOverlay
                // draws the wall front even at full power.
                showWallFront = true;
                break;
            case 1:
                wallLayer0 = new TexturedQuad(R.drawable.stone_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.stone_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.stone_wall2);
                wallBack = new TexturedQuad(R.drawable.stone_wall_back);
                wallFront = new TexturedQuad(R.drawable.stone_wall_front);
                break;
            case 2:
                wallLayer0 = new TexturedQuad(R.drawable.concrete_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.concrete_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.concrete_wall2);
                wallBack = new TexturedQuad(R.drawable.concrete_wall_back);
                wallFront = new TexturedQuad(R.drawable.concrete_wall_front);
                showWallFront = true;
                break;
            case 3:
                wallLayer0 = new TexturedQuad(R.drawable.future_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.future_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.future_wall2);
                wallBack = new TexturedQuad(R.drawable.future_wall_back);
                wallFront = new TexturedQuad(R.drawable.future_wall_front);
                break;
        }
        // stage holds the profile level. Levels 0 to 8 get bg_primative, 9 to 18 bg_medieval, 19 to
        // 33 bg_modern and 34 to 48 bg_future.
        if (stage < 9) {
            background = new TexturedQuad(R.drawable.bg_primative);
        } else if (stage < 19) {
            background = new TexturedQuad(R.drawable.bg_medieval);
        } else if (stage < 34) {
            background = new TexturedQuad(R.drawable.bg_modern);
        } else if (stage < 49) {
            background = new TexturedQuad(R.drawable.bg_future);
        } else {
            // From level 49 on, the background is chosen at random each time a renderer is built,
            // with equal chance for each of the four sets.
            Random r = new Random();
            switch (r.nextInt(4)) {
                case 0:
                    background = new TexturedQuad(R.drawable.bg_primative);
                    break;
                case 1:
                    background = new TexturedQuad(R.drawable.bg_medieval);
                    break;
                case 2:
                    background = new TexturedQuad(R.drawable.bg_modern);
                    break;
                case 3:
                    background = new TexturedQuad(R.drawable.bg_future);
                    break;
            }
        }
        // The bush is drawn by drawOverlay across the same 1024 by 512 area as the backdrop, over
        // the wall and all three lanes.
        bush = new TexturedQuad(R.drawable.bush);

        // Initialize UI elements (HUD)
        backdropSprite = new TexturedQuad(R.drawable.bar_bamboo_long);
        // Each HUD quad built here gets its texture in onSurfaceCreated, which loads every one of
        // them by name.
        barBambooShort = new TexturedQuad(R.drawable.bar_bamboo_short);
        barBackLong = new TexturedQuad(R.drawable.bar_back_long);
        barBackShort = new TexturedQuad(R.drawable.bar_back_short);
        healthBar = new TexturedQuad(R.drawable.health_colour);
        energyBarFull = new TexturedQuad(R.drawable.mana_colour);
        energyBarEmpty = new TexturedQuad(R.drawable.no_ammo_colour);
        swapButton = new TexturedQuad(R.drawable.button_weapon_swap);
        swapButtonOrange = new TexturedQuad(R.drawable.button_weapon_swap_orange);
        castleSprite = new TexturedQuad(R.drawable.round_button_blue);
        coinIcon = new TexturedQuad(R.drawable.coin);
        actionButtonPressed = new TexturedQuad(R.drawable.button_ok_glow2);
        actionButtonIdle = new TexturedQuad(R.drawable.button_ok_shadow2);
        victoryTitle = new TexturedQuad(R.drawable.victory);
        winBonus = new TexturedQuad(R.drawable.win_bonus);
        defeatMessage = new TexturedQuad(R.drawable.defeat_message);
        boardBackground = new TexturedQuad(R.drawable.board_bg);
        alternateTitleBar = new TexturedQuad(R.drawable.defeated);
        pausedTitle = new TexturedQuad(R.drawable.paused);
        buttonMainGlow = new TexturedQuad(R.drawable.button_main_glow);
        buttonMainShadow = new TexturedQuad(R.drawable.button_main_shadow);
        buttonResumeGlow = new TexturedQuad(R.drawable.button_resume_glow);
        buttonResumeShadow = new TexturedQuad(R.drawable.button_resume_shadow);
        ninjaDefender = new TexturedQuad(R.drawable.ninja_defender);
        satelliteSprite = new TexturedQuad(R.drawable.satellite);
        frostMist = new TexturedQuad(R.drawable.frost_mist);
        teslaSprite = new TexturedQuad(R.drawable.tesla);
        tankSprite = new TexturedQuad(R.drawable.tank);
        chargeBar = new TexturedQuad(R.drawable.charge_bar);
        wavesLeftLabel = new TexturedQuad(R.drawable.waves_left);
        finalWaveBanner = new TexturedQuad(R.drawable.final_wave);
        buttonFocusFireOrange = new TexturedQuad(R.drawable.button_focus_fire_orange);
        fireArrowSpinner = new TexturedQuad(R.drawable.fire_arrow_spinner);
        focusAreaGreen = new TexturedQuad(R.drawable.focus_area_green_2);
        hintTap = new TexturedQuad(R.drawable.hint_tap);
        hintDrag = new TexturedQuad(R.drawable.hint_drag);
        hintSwap = new TexturedQuad(R.drawable.hint_swap);
        hintRelease = new TexturedQuad(R.drawable.hint_release);
        hintArrowDown = new TexturedQuad(R.drawable.hint_arrow_down);
        hintArrowLeft = new TexturedQuad(R.drawable.hint_arrow_left);
        // The banner starts fully opaque. drawHud lowers the value only once a single wave is
        // left.
        finalWaveAlpha = 1.0f;

        // Animation frames per enemy type
        animatedSprites = new TexturedQuad[40][5][1];

        // Enemy sprites
        int[] types = BattleManager.getInstance().getWaveTypes();
        // The table has forty type slots with five animation rows each, and every row starts as
        // one null slot. loadAnimations either replaces a row with a longer array or fills slot 0
        // in place, and types never loaded keep null rows, which onSurfaceCreated skips. Only this
        // level's wave types are loaded, plus the extra types that some ids pull in: 10 adds 37
        // and 6, 16 adds 38, and 26 adds 24. A duplicate id reloads that type into fresh quads.
        for (int type : types) {
            loadAnimations(type);
        }

        // Level 0 always needs type 3
        if (stage == 0) {
            loadAnimations(3);
        }

        // Rows 0, 9 and 10 get 6, 2 and 3 frames; the other filled rows keep one frame. drawUnits
        // and drawFlyingUnits read this table by Actor kind and rank, and drawWorld reads row 11
        // for the kind-11 cursor.
        projectileSprites = new TexturedQuad[12][1];
        projectileSprites[0] = new TexturedQuad[6];
        projectileSprites[0][0] = new TexturedQuad(R.drawable.shuriken_0);
        projectileSprites[0][1] = new TexturedQuad(R.drawable.shuriken_1);
        projectileSprites[0][2] = new TexturedQuad(R.drawable.shuriken_2);
        projectileSprites[0][3] = new TexturedQuad(R.drawable.shuriken_3);
        projectileSprites[0][4] = new TexturedQuad(R.drawable.shuriken_4);
        projectileSprites[0][5] = new TexturedQuad(R.drawable.shuriken_5);
        projectileSprites[1][0] = new TexturedQuad(R.drawable.sai);
        projectileSprites[2][0] = new TexturedQuad(R.drawable.player_arrow);
        projectileSprites[3][0] = new TexturedQuad(R.drawable.explosive_arrow);
        projectileSprites[6][0] = new TexturedQuad(R.drawable.cannon_ball);
        projectileSprites[8][0] = new TexturedQuad(R.drawable.pulse_bolt);
        projectileSprites[11][0] = new TexturedQuad(R.drawable.sat_laser_yellow2);
        // Rows 4, 5 and 7 each get their own quad built from the same drawable, so
        // onSurfaceCreated loads each of them separately.
        projectileSprites[4][0] = new TexturedQuad(R.drawable.hand_cannon_ball);
        projectileSprites[7][0] = new TexturedQuad(R.drawable.hand_cannon_ball);
        projectileSprites[5][0] = new TexturedQuad(R.drawable.hand_cannon_ball);
        projectileSprites[9] = new TexturedQuad[2];
        projectileSprites[9][0] = new TexturedQuad(R.drawable.smart_bullet0);
        projectileSprites[9][1] = new TexturedQuad(R.drawable.smart_bullet1);
        projectileSprites[10] = new TexturedQuad[3];
        projectileSprites[10][0] = new TexturedQuad(R.drawable.charge_ball0);
        projectileSprites[10][1] = new TexturedQuad(R.drawable.charge_ball1);
        projectileSprites[10][2] = new TexturedQuad(R.drawable.charge_ball2);

        // Only rows 0 and 1 are filled. drawWorld reads hazards as [kind][shots], and drawGrid
        // always reads [1][0].
        trapSprites = new TexturedQuad[10][1];
        trapSprites[0][0] = new TexturedQuad(R.drawable.caltrop);
        trapSprites[1][0] = new TexturedQuad(R.drawable.spike);

        // Enemy projectile sprites
        explosiveSprites = new TexturedQuad[10][1];
        // drawWorld reads lane shots from this table as [kind][frame]. Rows 0 to 7 are filled, and
        // rows 2, 4 and 5 have several frames.
        explosiveSprites[0][0] = new TexturedQuad(R.drawable.rock);
        explosiveSprites[1][0] = new TexturedQuad(R.drawable.mob_hammer);
        explosiveSprites[2] = new TexturedQuad[3];
        explosiveSprites[2][0] = new TexturedQuad(R.drawable.bomb0);
        explosiveSprites[2][1] = new TexturedQuad(R.drawable.bomb1);
        explosiveSprites[2][2] = new TexturedQuad(R.drawable.bomb2);
        explosiveSprites[3][0] = new TexturedQuad(R.drawable.enemy_arrow);
        explosiveSprites[4] = new TexturedQuad[2];
        explosiveSprites[4][0] = new TexturedQuad(R.drawable.c4_0);
        explosiveSprites[4][1] = new TexturedQuad(R.drawable.c4_1);
        explosiveSprites[5] = new TexturedQuad[2];
        explosiveSprites[5][0] = new TexturedQuad(R.drawable.rocket0);
        explosiveSprites[5][1] = new TexturedQuad(R.drawable.rocket1);
        explosiveSprites[6] = new TexturedQuad[1];
        explosiveSprites[6][0] = new TexturedQuad(R.drawable.tankbeam);
        explosiveSprites[7] = new TexturedQuad[1];
        explosiveSprites[7][0] = new TexturedQuad(R.drawable.future_ball3);

        // Create sprites for wall turrets (and allies)
        tileRowsD = new TexturedQuad[12][1];
        // Read as [type][phase], by drawBlocks for unarmed effects and by drawWorld for armed ones
        // inside their lane.
        tileRowsD[0][0] = new TexturedQuad(R.drawable.wall_arrow);
        tileRowsD[1][0] = new TexturedQuad(R.drawable.boulder);
        tileRowsD[3] = new TexturedQuad[6];
        tileRowsD[3][0] = new TexturedQuad(R.drawable.ninja_fade0);
        tileRowsD[3][1] = new TexturedQuad(R.drawable.ninja_fade1);
        tileRowsD[3][2] = new TexturedQuad(R.drawable.ninja_fade2);
        tileRowsD[3][3] = new TexturedQuad(R.drawable.ninja_fade3);
        tileRowsD[3][4] = new TexturedQuad(R.drawable.ninja_fade4);
        tileRowsD[3][5] = new TexturedQuad(R.drawable.ninja_blur);
        tileRowsD[2] = new TexturedQuad[3];
        tileRowsD[2][0] = new TexturedQuad(R.drawable.bamboo_bomb0);
        tileRowsD[2][1] = new TexturedQuad(R.drawable.bamboo_bomb1);
        tileRowsD[2][2] = new TexturedQuad(R.drawable.bamboo_bomb2);
        tileRowsD[5][0] = new TexturedQuad(R.drawable.mortar_shell);
        tileRowsD[6] = new TexturedQuad[3];
        tileRowsD[6][0] = new TexturedQuad(R.drawable.lightning0);
        tileRowsD[6][1] = new TexturedQuad(R.drawable.lightning1);
        tileRowsD[6][2] = new TexturedQuad(R.drawable.lightning2);
        tileRowsD[4] = new TexturedQuad[3];
        tileRowsD[4][0] = new TexturedQuad(R.drawable.molotov0);
        tileRowsD[4][1] = new TexturedQuad(R.drawable.molotov1);
        tileRowsD[4][2] = new TexturedQuad(R.drawable.molotov2);
        tileRowsD[7][0] = new TexturedQuad(R.drawable.freeze_grenade);
        tileRowsD[8] = new TexturedQuad[3];
        tileRowsD[8][0] = new TexturedQuad(R.drawable.missile_big);
        tileRowsD[8][1] = new TexturedQuad(R.drawable.missile_small);
        // Row 9 plays 0,1,2,1 and then 3,4,5,4 by reusing the quads in slots 3 and 7. Slot 8 holds
        // the bolt.
        tileRowsD[9] = new TexturedQuad[9];
        tileRowsD[9][0] = new TexturedQuad(R.drawable.wasp0);
        tileRowsD[9][1] = new TexturedQuad(R.drawable.wasp1);
        tileRowsD[9][2] = new TexturedQuad(R.drawable.wasp2);
        tileRowsD[9][3] = tileRowsD[9][1];
        tileRowsD[9][4] = new TexturedQuad(R.drawable.wasp3);
        tileRowsD[9][5] = new TexturedQuad(R.drawable.wasp4);
        tileRowsD[9][6] = new TexturedQuad(R.drawable.wasp5);
        tileRowsD[9][7] = tileRowsD[9][5];
        tileRowsD[9][8] = new TexturedQuad(R.drawable.wasp_bolt);
        tileRowsD[10][0] = new TexturedQuad(R.drawable.napalm_bomb);
        tileRowsD[11] = new TexturedQuad[4];
        tileRowsD[11][0] = new TexturedQuad(R.drawable.fire_arrow_0);
        tileRowsD[11][1] = new TexturedQuad(R.drawable.fire_arrow_1);
        tileRowsD[11][2] = new TexturedQuad(R.drawable.fire_arrow_2);
        tileRowsD[11][3] = new TexturedQuad(R.drawable.fire_arrow_ground);

        // Effect sprites
        debrisSprites = new TexturedQuad[20][1];
        // Read as [type][frame] by drawVehicles for explosions and by drawWorld for lane drops.
        // drawWorld also reads row 7 for the cursor particle, so that row needs as many frames as
        // the particle reports.
        debrisSprites[0] = new TexturedQuad[6];
        debrisSprites[0][0] = new TexturedQuad(R.drawable.smoke0);
        debrisSprites[0][1] = new TexturedQuad(R.drawable.smoke1);
        debrisSprites[0][2] = new TexturedQuad(R.drawable.smoke2);
        debrisSprites[0][3] = new TexturedQuad(R.drawable.smoke3);
        debrisSprites[0][4] = new TexturedQuad(R.drawable.smoke4);
        debrisSprites[0][5] = new TexturedQuad(R.drawable.smoke5);
        debrisSprites[1] = new TexturedQuad[5];
        debrisSprites[1][0] = new TexturedQuad(R.drawable.explosion0);
        debrisSprites[1][1] = new TexturedQuad(R.drawable.explosion1);
        debrisSprites[1][2] = new TexturedQuad(R.drawable.explosion2);
        debrisSprites[1][3] = new TexturedQuad(R.drawable.explosion3);
        debrisSprites[1][4] = new TexturedQuad(R.drawable.explosion4);
        debrisSprites[2] = new TexturedQuad[1];
        debrisSprites[2][0] = new TexturedQuad(R.drawable.rope);
        debrisSprites[3] = new TexturedQuad[1];
        debrisSprites[3][0] = new TexturedQuad(R.drawable.swat_dropping);
        debrisSprites[4] = new TexturedQuad[4];
        debrisSprites[4][0] = new TexturedQuad(R.drawable.dust0);
        debrisSprites[4][1] = new TexturedQuad(R.drawable.dust1);
        debrisSprites[4][2] = new TexturedQuad(R.drawable.dust2);
        debrisSprites[4][3] = new TexturedQuad(R.drawable.dust3);
        debrisSprites[5] = new TexturedQuad[1];
        debrisSprites[5][0] = new TexturedQuad(R.drawable.boulder_small);
        debrisSprites[6] = new TexturedQuad[3];
        debrisSprites[6][0] = new TexturedQuad(R.drawable.boulder_splat0);
        debrisSprites[6][1] = new TexturedQuad(R.drawable.boulder_splat1);
        debrisSprites[6][2] = new TexturedQuad(R.drawable.boulder_splat2);
        debrisSprites[7] = new TexturedQuad[3];
        debrisSprites[7][0] = new TexturedQuad(R.drawable.sat_blast_y0);
        debrisSprites[7][1] = new TexturedQuad(R.drawable.sat_blast_y1);
        debrisSprites[7][2] = new TexturedQuad(R.drawable.sat_blast_y2);
        debrisSprites[8] = new TexturedQuad[5];
        debrisSprites[8][0] = new TexturedQuad(R.drawable.shurricane0);
        debrisSprites[8][1] = new TexturedQuad(R.drawable.shurricane1);
        debrisSprites[8][2] = new TexturedQuad(R.drawable.shurricane2);
        debrisSprites[8][3] = new TexturedQuad(R.drawable.shurricane3);
        debrisSprites[8][4] = new TexturedQuad(R.drawable.shurricane4);
        debrisSprites[10] = new TexturedQuad[2];
        debrisSprites[10][0] = new TexturedQuad(R.drawable.frost_crystal0);
        debrisSprites[10][1] = new TexturedQuad(R.drawable.frost_crystal1);
        debrisSprites[11] = new TexturedQuad[5];
        debrisSprites[11][0] = new TexturedQuad(R.drawable.ground_explosion0);
        debrisSprites[11][1] = new TexturedQuad(R.drawable.ground_explosion1);
        debrisSprites[11][2] = new TexturedQuad(R.drawable.ground_explosion2);
        debrisSprites[11][3] = new TexturedQuad(R.drawable.ground_explosion3);
        debrisSprites[11][4] = new TexturedQuad(R.drawable.ground_explosion4);
        debrisSprites[12] = new TexturedQuad[2];
        debrisSprites[12][0] = new TexturedQuad(R.drawable.puffer0);
        debrisSprites[12][1] = new TexturedQuad(R.drawable.puffer1);
        debrisSprites[13] = new TexturedQuad[3];
        debrisSprites[13][0] = new TexturedQuad(R.drawable.ground_flame0);
        debrisSprites[13][1] = new TexturedQuad(R.drawable.ground_flame1);
        debrisSprites[13][2] = new TexturedQuad(R.drawable.ground_flame2);
        debrisSprites[14] = new TexturedQuad[3];
        debrisSprites[14][0] = new TexturedQuad(R.drawable.shotgun_blast0);
        debrisSprites[14][1] = new TexturedQuad(R.drawable.shotgun_blast1);
        debrisSprites[14][2] = new TexturedQuad(R.drawable.shotgun_blast2);
        debrisSprites[15][0] = new TexturedQuad(R.drawable.pistol_warp);
        debrisSprites[16][0] = new TexturedQuad(R.drawable.bonus_key);
        debrisSprites[17][0] = new TexturedQuad(R.drawable.coin_pile2);
        debrisSprites[18][0] = new TexturedQuad(R.drawable.crit);

        // Digit sprites
        digitGlyphs = new TexturedQuad[10];
        // The index equals the digit's value. drawScore, drawNumber and drawDigits parse each
        // character of a number back to 0 to 9 to pick its glyph.
        digitGlyphs[0] = new TexturedQuad(R.drawable.domo_0);
        digitGlyphs[1] = new TexturedQuad(R.drawable.domo_1);
        digitGlyphs[2] = new TexturedQuad(R.drawable.domo_2);
        digitGlyphs[3] = new TexturedQuad(R.drawable.domo_3);
        digitGlyphs[4] = new TexturedQuad(R.drawable.domo_4);
        digitGlyphs[5] = new TexturedQuad(R.drawable.domo_5);
        digitGlyphs[6] = new TexturedQuad(R.drawable.domo_6);
        digitGlyphs[7] = new TexturedQuad(R.drawable.domo_7);
        digitGlyphs[8] = new TexturedQuad(R.drawable.domo_8);
        digitGlyphs[9] = new TexturedQuad(R.drawable.domo_9);
        // Indexed by the number of waves left. drawHud draws from it only when fewer than ten
        // waves remain and more than one is left.
        customSprites = new TexturedQuad[10];
        customSprites[0] = new TexturedQuad(R.drawable.custom_0);
        customSprites[1] = new TexturedQuad(R.drawable.custom_1);
        customSprites[2] = new TexturedQuad(R.drawable.custom_2);
        customSprites[3] = new TexturedQuad(R.drawable.custom_3);
        customSprites[4] = new TexturedQuad(R.drawable.custom_4);
        customSprites[5] = new TexturedQuad(R.drawable.custom_5);
        customSprites[6] = new TexturedQuad(R.drawable.custom_6);
        customSprites[7] = new TexturedQuad(R.drawable.custom_7);
        customSprites[8] = new TexturedQuad(R.drawable.custom_8);
        customSprites[9] = new TexturedQuad(R.drawable.custom_9);

        // Splatter sprites
        gridA = new TexturedQuad[4][1];
        // drawWorld reads this table as [activeLane][hitFrame] while an enemy is attacking. Its
        // rows have 3 or 4 frames.
        gridA[0] = new TexturedQuad[3];
        gridA[0][0] = new TexturedQuad(R.drawable.splatter0);
        gridA[0][1] = new TexturedQuad(R.drawable.splatter1);
        gridA[0][2] = new TexturedQuad(R.drawable.splatter2);
        gridA[1] = new TexturedQuad[4];
        gridA[1][0] = new TexturedQuad(R.drawable.splat_big0);
        gridA[1][1] = new TexturedQuad(R.drawable.splat_big1);
        gridA[1][2] = new TexturedQuad(R.drawable.splat_big2);
        gridA[1][3] = new TexturedQuad(R.drawable.splat_big3);
        gridA[2] = new TexturedQuad[4];
        gridA[2][0] = new TexturedQuad(R.drawable.splat_big_green0);
        gridA[2][1] = new TexturedQuad(R.drawable.splat_big_green1);
        gridA[2][2] = new TexturedQuad(R.drawable.splat_big_green2);
        gridA[2][3] = new TexturedQuad(R.drawable.splat_big_green3);
        gridA[3] = new TexturedQuad[3];
        gridA[3][0] = new TexturedQuad(R.drawable.splat_robo0);
        gridA[3][1] = new TexturedQuad(R.drawable.splat_robo1);
        gridA[3][2] = new TexturedQuad(R.drawable.splat_robo2);

        // Ability icon sprites
        skillIcons = new TexturedQuad[10];
        // Indexed by the slot type numbers from getSlotTypes. Each index from 0 to 9 is filled
        // exactly once, so the order of the lines below does not matter.
        skillIcons[0] = new TexturedQuad(R.drawable.icon_shuriken_strike);
        skillIcons[1] = new TexturedQuad(R.drawable.icon_instant_repair);
        skillIcons[2] = new TexturedQuad(R.drawable.icon_caltrops);
        skillIcons[3] = new TexturedQuad(R.drawable.icon_spike_trap);
        skillIcons[5] = new TexturedQuad(R.drawable.icon_shuriken_saw);
        skillIcons[6] = new TexturedQuad(R.drawable.icon_boulder);
        skillIcons[8] = new TexturedQuad(R.drawable.icon_meteor);
        skillIcons[9] = new TexturedQuad(R.drawable.icon_air_spirit);
        skillIcons[7] = new TexturedQuad(R.drawable.icon_freeze);
        skillIcons[4] = new TexturedQuad(R.drawable.icon_puffer);
        // Weapon sprites
        gridB = new TexturedQuad[10][1];
        // drawVehicles reads this table as [type][value] for both the active weapon and its linked
        // weapon. Row 3 has five frames; rows 0, 1 and 5 have several.
        gridB[0] = new TexturedQuad[4];
        gridB[0][0] = new TexturedQuad(R.drawable.crossbow0);
        gridB[0][1] = new TexturedQuad(R.drawable.crossbow1);
        gridB[0][2] = new TexturedQuad(R.drawable.crossbow2);
        gridB[0][3] = new TexturedQuad(R.drawable.crossbow3);
        gridB[1] = new TexturedQuad[3];
        gridB[1][0] = new TexturedQuad(R.drawable.bow0);
        gridB[1][1] = new TexturedQuad(R.drawable.bow1);
        gridB[1][2] = new TexturedQuad(R.drawable.bow2);
        gridB[4][0] = new TexturedQuad(R.drawable.pulse_rifle);
        gridB[2][0] = new TexturedQuad(R.drawable.cannon);
        gridB[3] = new TexturedQuad[5];
        gridB[3][0] = new TexturedQuad(R.drawable.sat_remote0);
        gridB[3][1] = new TexturedQuad(R.drawable.sat_remote1);
        gridB[3][2] = new TexturedQuad(R.drawable.sat_remote2);
        gridB[3][3] = new TexturedQuad(R.drawable.sat_remote3);
        gridB[3][4] = new TexturedQuad(R.drawable.sat_remote4);
        gridB[5] = new TexturedQuad[4];
        gridB[5][0] = new TexturedQuad(R.drawable.uzi0);
        gridB[5][1] = new TexturedQuad(R.drawable.uzi1);
        gridB[5][2] = new TexturedQuad(R.drawable.uzi2);
        gridB[5][3] = new TexturedQuad(R.drawable.uzi3);
        gridB[6][0] = new TexturedQuad(R.drawable.walkie_talkie);
        gridB[7][0] = new TexturedQuad(R.drawable.charge_rifle);
        gridB[8][0] = new TexturedQuad(R.drawable.shotgun);
        gridB[9][0] = new TexturedQuad(R.drawable.smart_pistol);

        // Overlay effect sprites
        gridC = new TexturedQuad[10][1];
        // drawWorld reads this table as [cost][size] for ghosts, as [kills][bounty] for flying
        // overlays, and reads [5][0] over detonated effects.
        gridC[0] = new TexturedQuad[6];
        gridC[0][0] = new TexturedQuad(R.drawable.flame0);
        gridC[0][1] = new TexturedQuad(R.drawable.flame1);
        gridC[0][2] = new TexturedQuad(R.drawable.flame2);
        gridC[1] = new TexturedQuad[6];
        gridC[1][0] = new TexturedQuad(R.drawable.flying_thrust0);
        gridC[1][1] = new TexturedQuad(R.drawable.flying_thrust1);
        gridC[1][2] = new TexturedQuad(R.drawable.flying_thrust2);
        gridC[1][3] = new TexturedQuad(R.drawable.flying_thrust3);
        gridC[1][4] = new TexturedQuad(R.drawable.flying_thrust4);
        gridC[1][5] = new TexturedQuad(R.drawable.flying_thrust5);
        gridC[2] = new TexturedQuad[2];
        gridC[2][0] = new TexturedQuad(R.drawable.purple_point);
        gridC[2][1] = new TexturedQuad(R.drawable.purple_beam);
        gridC[3] = new TexturedQuad[1];
        gridC[3][0] = new TexturedQuad(R.drawable.web);
        // Row 4 is the same array as tileRowsD[6], so the two tables share those three lightning
        // quads, and onSurfaceCreated reaches each of them once from each table.
        gridC[4] = tileRowsD[6];
        gridC[5] = new TexturedQuad[2];
        gridC[5][0] = new TexturedQuad(R.drawable.brain_shield);
        gridC[5][1] = new TexturedQuad(R.drawable.brain_dome_blue);
        gridC[6] = new TexturedQuad[3];
        gridC[6][0] = new TexturedQuad(R.drawable.saw_spark0);
        gridC[6][1] = new TexturedQuad(R.drawable.saw_spark1);
        gridC[6][2] = new TexturedQuad(R.drawable.saw_spark2);
        gridC[7] = new TexturedQuad[1];
        gridC[7][0] = new TexturedQuad(R.drawable.teleport_light);

        gridD = new TexturedQuad[10][1];
        // drawWorld reads this table as [kind][frame] for lane floaters. Only rows 0 to 3 are
        // filled.
        gridD[0] = new TexturedQuad[6];
        gridD[0][0] = new TexturedQuad(R.drawable.shuriken_saw0);
        gridD[0][1] = new TexturedQuad(R.drawable.shuriken_saw1);
        gridD[0][2] = new TexturedQuad(R.drawable.shuriken_saw2);
        gridD[0][3] = new TexturedQuad(R.drawable.shuriken_saw3);
        gridD[0][4] = new TexturedQuad(R.drawable.shuriken_saw4);
        gridD[0][5] = new TexturedQuad(R.drawable.shuriken_saw5);
        gridD[1][0] = new TexturedQuad(R.drawable.boulder_shadow);
        gridD[2] = new TexturedQuad[3];
        gridD[2][0] = new TexturedQuad(R.drawable.meteor0);
        gridD[2][1] = new TexturedQuad(R.drawable.meteor1);
        gridD[2][2] = new TexturedQuad(R.drawable.meteor2);
        gridD[3][0] = new TexturedQuad(R.drawable.crosshair);

        coinSprites = new TexturedQuad[5][1];
        // drawIntro reads this table as [phase][frame]. Row 1 ends with the quad from row 0, and
        // row 4 reuses its own quads to play 0,1,2,1,0,3,4,3.
        coinSprites[0][0] = new TexturedQuad(R.drawable.intro_ninja_jump3);
        coinSprites[1] = new TexturedQuad[4];
        coinSprites[1][0] = new TexturedQuad(R.drawable.intro_ninja_jump0);
        coinSprites[1][1] = new TexturedQuad(R.drawable.intro_ninja_jump1);
        coinSprites[1][2] = new TexturedQuad(R.drawable.intro_ninja_jump2);
        coinSprites[1][3] = coinSprites[0][0];
        coinSprites[2][0] = new TexturedQuad(R.drawable.intro_ninja_slide);
        coinSprites[3][0] = new TexturedQuad(R.drawable.intro_ninja_turn);
        coinSprites[4] = new TexturedQuad[8];
        coinSprites[4][0] = new TexturedQuad(R.drawable.intro_ninja_front0);
        coinSprites[4][1] = new TexturedQuad(R.drawable.intro_ninja_front1);
        coinSprites[4][2] = new TexturedQuad(R.drawable.intro_ninja_front2);
        coinSprites[4][3] = coinSprites[4][1];
        coinSprites[4][4] = coinSprites[4][0];
        coinSprites[4][5] = new TexturedQuad(R.drawable.intro_ninja_front3);
        coinSprites[4][6] = new TexturedQuad(R.drawable.intro_ninja_front4);
        coinSprites[4][7] = coinSprites[4][5];

        // Icon frames for ability
        focusFireIconSprites = new TexturedQuad[4];
        // drawHud picks the frame by tracker level, so getLevel must return 0 to 3.
        focusFireIconSprites[0] = new TexturedQuad(R.drawable.focus_fire_icon_0);
        focusFireIconSprites[1] = new TexturedQuad(R.drawable.focus_fire_icon_1);
        focusFireIconSprites[2] = new TexturedQuad(R.drawable.focus_fire_icon_2);
        focusFireIconSprites[3] = new TexturedQuad(R.drawable.focus_fire_icon_3);

        // swapHintAllowed is set only when unlock 6 is held and more than one equipment slot is
        // filled. Otherwise it keeps its default of false.
        if (Game.getInstance().getProgress().isUnlocked(6)) {
            if (canSwap) {
                swapHintAllowed = true;
            }
        }
    }

	private boolean firstFlag;


	/**
	 * Loads the animation frames of one unit type. Unknown ids load nothing.
	 */
	public void loadAnimations(int unitID) {
		// Each branch fills the rows [type][0..4]. A later call for the same id replaces those
		// rows with new quads, and any row a branch does not touch keeps whatever it held before.
		if(unitID == 0)	{
			// An eight-step walk built from five images. Slots 3 and 4 reuse quads 1 and 0, and
			// slot 7 reuses quad 5, so the cycle runs 0,1,2,1,0,3,4,3. Many walking types below
			// repeat this shape.
			animatedSprites[0][0] = new TexturedQuad[8];
			animatedSprites[0][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.club_walk0);
			animatedSprites[0][0][1] = new TexturedQuad(
					R.drawable.club_walk1);
			animatedSprites[0][0][2] = new TexturedQuad(
					R.drawable.club_walk2);
			animatedSprites[0][0][3] = animatedSprites[0][0][1];
			animatedSprites[0][0][4] = animatedSprites[0][0][0];
			animatedSprites[0][0][5] = new TexturedQuad(
					R.drawable.club_walk3);
			animatedSprites[0][0][6] = new TexturedQuad(
					R.drawable.club_walk4);
			animatedSprites[0][0][7] = animatedSprites[0][0][5];
			animatedSprites[0][1] = new TexturedQuad[5];
			animatedSprites[0][1][0] = new TexturedQuad(
					R.drawable.club_attack0);
			animatedSprites[0][1][1] = new TexturedQuad(
					R.drawable.club_attack1);
			animatedSprites[0][1][2] = new TexturedQuad(
					R.drawable.club_attack2);
			animatedSprites[0][1][3] = new TexturedQuad(
					R.drawable.club_attack3);
			animatedSprites[0][1][4] = new TexturedQuad(
					R.drawable.club_attack4);
			animatedSprites[0][2] = new TexturedQuad[6];
			animatedSprites[0][2][0] = new TexturedQuad(
					R.drawable.club_death0);
			animatedSprites[0][2][1] = new TexturedQuad(
					R.drawable.club_death1);
			animatedSprites[0][2][2] = new TexturedQuad(
					R.drawable.club_death2);
			animatedSprites[0][2][3] = new TexturedQuad(
					R.drawable.club_death3);
			animatedSprites[0][2][4] = new TexturedQuad(
					R.drawable.club_death4);
			animatedSprites[0][2][5] = new TexturedQuad(
					R.drawable.club_death5);
			// The flinch row holds a single frame.
			animatedSprites[0][3] = new TexturedQuad[1];
			animatedSprites[0][3][0] = new TexturedQuad(
					R.drawable.club_flinch);
		}
		else if(unitID == 1)	{
			// Type 1 uses the same walk shape, with six attack frames and five death frames.
			animatedSprites[1][0] = new TexturedQuad[8];
			animatedSprites[1][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.rock_walk0);
			animatedSprites[1][0][1] = new TexturedQuad(
					R.drawable.rock_walk1);
			animatedSprites[1][0][2] = new TexturedQuad(
					R.drawable.rock_walk2);
			animatedSprites[1][0][3] = animatedSprites[1][0][1];
			animatedSprites[1][0][4] = animatedSprites[1][0][0];
			animatedSprites[1][0][5] = new TexturedQuad(
					R.drawable.rock_walk3);
			animatedSprites[1][0][6] = new TexturedQuad(
					R.drawable.rock_walk4);
			animatedSprites[1][0][7] = animatedSprites[1][0][5];
			animatedSprites[1][1] = new TexturedQuad[6];
			animatedSprites[1][1][0] = new TexturedQuad(
					R.drawable.rock_attack0);
			animatedSprites[1][1][1] = new TexturedQuad(
					R.drawable.rock_attack1);
			animatedSprites[1][1][2] = new TexturedQuad(
					R.drawable.rock_attack2);
			animatedSprites[1][1][3] = new TexturedQuad(
					R.drawable.rock_attack3);
			animatedSprites[1][1][4] = new TexturedQuad(
					R.drawable.rock_attack4);
			animatedSprites[1][1][5] = new TexturedQuad(
					R.drawable.rock_attack5);
			animatedSprites[1][2] = new TexturedQuad[5];
			animatedSprites[1][2][0] = new TexturedQuad(
					R.drawable.rock_death0);
			animatedSprites[1][2][1] = new TexturedQuad(
					R.drawable.rock_death1);
			animatedSprites[1][2][2] = new TexturedQuad(
					R.drawable.rock_death2);
			animatedSprites[1][2][3] = new TexturedQuad(
					R.drawable.rock_death3);
			animatedSprites[1][2][4] = new TexturedQuad(
					R.drawable.rock_death4);
			animatedSprites[1][3] = new TexturedQuad[1];
			animatedSprites[1][3][0] = new TexturedQuad(
					R.drawable.rock_flinch);
		}
		else if(unitID == 2)	{
			// Type 2 follows the same pattern, with five attack and five death frames, and adds a
			// special row.
			animatedSprites[2][0] = new TexturedQuad[8];
			animatedSprites[2][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.hammer_walk0);
			animatedSprites[2][0][1] = new TexturedQuad(
					R.drawable.hammer_walk1);
			animatedSprites[2][0][2] = new TexturedQuad(
					R.drawable.hammer_walk2);
			animatedSprites[2][0][3] = animatedSprites[2][0][1];
			animatedSprites[2][0][4] = animatedSprites[2][0][0];
			animatedSprites[2][0][5] = new TexturedQuad(
					R.drawable.hammer_walk3);
			animatedSprites[2][0][6] = new TexturedQuad(
					R.drawable.hammer_walk4);
			animatedSprites[2][0][7] = animatedSprites[2][0][5];
			animatedSprites[2][1] = new TexturedQuad[5];
			animatedSprites[2][1][0] = new TexturedQuad(
					R.drawable.hammer_attack0);
			animatedSprites[2][1][1] = new TexturedQuad(
					R.drawable.hammer_attack1);
			animatedSprites[2][1][2] = new TexturedQuad(
					R.drawable.hammer_attack2);
			animatedSprites[2][1][3] = new TexturedQuad(
					R.drawable.hammer_attack3);
			animatedSprites[2][1][4] = new TexturedQuad(
					R.drawable.hammer_attack4);
			animatedSprites[2][2] = new TexturedQuad[5];
			animatedSprites[2][2][0] = new TexturedQuad(
					R.drawable.hammer_death0);
			animatedSprites[2][2][1] = new TexturedQuad(
					R.drawable.hammer_death1);
			animatedSprites[2][2][2] = new TexturedQuad(
					R.drawable.hammer_death2);
			animatedSprites[2][2][3] = new TexturedQuad(
					R.drawable.hammer_death3);
			animatedSprites[2][2][4] = new TexturedQuad(
					R.drawable.hammer_death4);
			animatedSprites[2][3] = new TexturedQuad[1];
			animatedSprites[2][3][0] = new TexturedQuad(
					R.drawable.hammer_flinch);
			// The special row plays attack frames 0 to 3 by reference, then its own two throw
			// frames.
			animatedSprites[2][4] = new TexturedQuad[6];
			animatedSprites[2][4][0] = animatedSprites[2][1][0];
			animatedSprites[2][4][1] = animatedSprites[2][1][1];
			animatedSprites[2][4][2] = animatedSprites[2][1][2];
			animatedSprites[2][4][3] = animatedSprites[2][1][3];
			animatedSprites[2][4][4] = new TexturedQuad(
					R.drawable.hammer_throw0);
			animatedSprites[2][4][5] = new TexturedQuad(
					R.drawable.hammer_throw1);
		}
		else if(unitID == 3)	{
			// Type 3 has a one-frame move row, and its eight-slot attack row ends on its first
			// frame again.
			animatedSprites[3][0] = new TexturedQuad[1];
			animatedSprites[3][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.plant_growing);
			animatedSprites[3][1] = new TexturedQuad[8];
			animatedSprites[3][1][0] = new TexturedQuad(
					R.drawable.plant_attack0);
			animatedSprites[3][1][1] = new TexturedQuad(
					R.drawable.plant_attack1);
			animatedSprites[3][1][2] = new TexturedQuad(
					R.drawable.plant_attack2);
			animatedSprites[3][1][3] = new TexturedQuad(
					R.drawable.plant_attack3);
			animatedSprites[3][1][4] = new TexturedQuad(
					R.drawable.plant_attack4);
			animatedSprites[3][1][5] = new TexturedQuad(
					R.drawable.plant_attack5);
			animatedSprites[3][1][6] = new TexturedQuad(
					R.drawable.plant_attack6);
			animatedSprites[3][1][7] = animatedSprites[3][1][0];
			animatedSprites[3][2] = new TexturedQuad[4];
			animatedSprites[3][2][0] = new TexturedQuad(
					R.drawable.plant_death0);
			animatedSprites[3][2][1] = new TexturedQuad(
					R.drawable.plant_death1);
			animatedSprites[3][2][2] = new TexturedQuad(
					R.drawable.plant_death2);
			animatedSprites[3][2][3] = new TexturedQuad(
					R.drawable.plant_death3);
			animatedSprites[3][3] = new TexturedQuad[1];
			animatedSprites[3][3][0] = new TexturedQuad(
					R.drawable.plant_flinch);
		}
		else if(unitID == 4)	{
			// Type 4 has the standard walk, five attack frames and six death frames.
			animatedSprites[4][0] = new TexturedQuad[8];
			animatedSprites[4][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.bear_walk0);
			animatedSprites[4][0][1] = new TexturedQuad(
					R.drawable.bear_walk1);
			animatedSprites[4][0][2] = new TexturedQuad(
					R.drawable.bear_walk2);
			animatedSprites[4][0][3] = animatedSprites[4][0][1];
			animatedSprites[4][0][4] = animatedSprites[4][0][0];
			animatedSprites[4][0][5] = new TexturedQuad(
					R.drawable.bear_walk3);
			animatedSprites[4][0][6] = new TexturedQuad(
					R.drawable.bear_walk4);
			animatedSprites[4][0][7] = animatedSprites[4][0][5];
			animatedSprites[4][1] = new TexturedQuad[5];
			animatedSprites[4][1][0] = new TexturedQuad(
					R.drawable.bear_attack0);
			animatedSprites[4][1][1] = new TexturedQuad(
					R.drawable.bear_attack1);
			animatedSprites[4][1][2] = new TexturedQuad(
					R.drawable.bear_attack2);
			animatedSprites[4][1][3] = new TexturedQuad(
					R.drawable.bear_attack3);
			animatedSprites[4][1][4] = new TexturedQuad(
					R.drawable.bear_attack4);
			animatedSprites[4][2] = new TexturedQuad[6];
			animatedSprites[4][2][0] = new TexturedQuad(
					R.drawable.bear_death0);
			animatedSprites[4][2][1] = new TexturedQuad(
					R.drawable.bear_death1);
			animatedSprites[4][2][2] = new TexturedQuad(
					R.drawable.bear_death2);
			animatedSprites[4][2][3] = new TexturedQuad(
					R.drawable.bear_death3);
			animatedSprites[4][2][4] = new TexturedQuad(
					R.drawable.bear_death4);
			animatedSprites[4][2][5] = new TexturedQuad(
					R.drawable.bear_death5);
			animatedSprites[4][3] = new TexturedQuad[1];
			animatedSprites[4][3][0] = new TexturedQuad(
					R.drawable.bear_flinch);
		}
		else if(unitID == 5)	{
			// Type 5 has the standard walk and only three death frames.
			animatedSprites[5][0] = new TexturedQuad[8];
			animatedSprites[5][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.dino_walk0);
			animatedSprites[5][0][1] = new TexturedQuad(
					R.drawable.dino_walk1);
			animatedSprites[5][0][2] = new TexturedQuad(
					R.drawable.dino_walk2);
			animatedSprites[5][0][3] = animatedSprites[5][0][1];
			animatedSprites[5][0][4] = animatedSprites[5][0][0];
			animatedSprites[5][0][5] = new TexturedQuad(
					R.drawable.dino_walk3);
			animatedSprites[5][0][6] = new TexturedQuad(
					R.drawable.dino_walk4);
			animatedSprites[5][0][7] = animatedSprites[5][0][5];
			animatedSprites[5][1] = new TexturedQuad[5];
			// The attack row opens on walk frame 0 and holds its last frame for two slots.
			animatedSprites[5][1][0] = animatedSprites[5][0][0];
			animatedSprites[5][1][1] = new TexturedQuad(
					R.drawable.dino_attack0);
			animatedSprites[5][1][2] = new TexturedQuad(
					R.drawable.dino_attack1);
			animatedSprites[5][1][3] = new TexturedQuad(
					R.drawable.dino_attack2);
			animatedSprites[5][1][4] = animatedSprites[5][1][3];
			animatedSprites[5][2] = new TexturedQuad[3];
			animatedSprites[5][2][0] = new TexturedQuad(
					R.drawable.dino_death0);
			animatedSprites[5][2][1] = new TexturedQuad(
					R.drawable.dino_death1);
			animatedSprites[5][2][2] = new TexturedQuad(
					R.drawable.dino_death2);
			animatedSprites[5][3] = new TexturedQuad[1];
			animatedSprites[5][3][0] = new TexturedQuad(
					R.drawable.dino_flinch);
		}
		else if(unitID == 6)	{
			// Type 6 has the standard walk, five attack frames and four death frames. The type 10
			// branch loads the same rows again.
			animatedSprites[6][0] = new TexturedQuad[8];
			animatedSprites[6][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.knight_walk0);
			animatedSprites[6][0][1] = new TexturedQuad(
					R.drawable.knight_walk1);
			animatedSprites[6][0][2] = new TexturedQuad(
					R.drawable.knight_walk2);
			animatedSprites[6][0][3] = animatedSprites[6][0][1];
			animatedSprites[6][0][4] = animatedSprites[6][0][0];
			animatedSprites[6][0][5] = new TexturedQuad(
					R.drawable.knight_walk3);
			animatedSprites[6][0][6] = new TexturedQuad(
					R.drawable.knight_walk4);
			animatedSprites[6][0][7] = animatedSprites[6][0][5];
			animatedSprites[6][1] = new TexturedQuad[5];
			animatedSprites[6][1][0] = new TexturedQuad(
					R.drawable.knight_attack0);
			animatedSprites[6][1][1] = new TexturedQuad(
					R.drawable.knight_attack1);
			animatedSprites[6][1][2] = new TexturedQuad(
					R.drawable.knight_attack2);
			animatedSprites[6][1][3] = new TexturedQuad(
					R.drawable.knight_attack3);
			animatedSprites[6][1][4] = new TexturedQuad(
					R.drawable.knight_attack4);
			animatedSprites[6][2] = new TexturedQuad[4];
			animatedSprites[6][2][0] = new TexturedQuad(
					R.drawable.knight_death0);
			animatedSprites[6][2][1] = new TexturedQuad(
					R.drawable.knight_death1);
			animatedSprites[6][2][2] = new TexturedQuad(
					R.drawable.knight_death2);
			animatedSprites[6][2][3] = new TexturedQuad(
					R.drawable.knight_death3);
			animatedSprites[6][3] = new TexturedQuad[1];
			animatedSprites[6][3][0] = new TexturedQuad(
					R.drawable.knight_flinch);
		}
		else if(unitID == 7)	{
			// Type 7 has the standard walk and five death frames.
			animatedSprites[7][0] = new TexturedQuad[8];
			animatedSprites[7][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.archer_walk0);
			animatedSprites[7][0][1] = new TexturedQuad(
					R.drawable.archer_walk1);
			animatedSprites[7][0][2] = new TexturedQuad(
					R.drawable.archer_walk2);
			animatedSprites[7][0][3] = animatedSprites[7][0][1];
			animatedSprites[7][0][4] = animatedSprites[7][0][0];
			animatedSprites[7][0][5] = new TexturedQuad(
					R.drawable.archer_walk3);
			animatedSprites[7][0][6] = new TexturedQuad(
					R.drawable.archer_walk4);
			animatedSprites[7][0][7] = animatedSprites[7][0][5];
			// Two attack frames, undrawn and then drawn.
			animatedSprites[7][1] = new TexturedQuad[2];
			animatedSprites[7][1][0] = new TexturedQuad(
					R.drawable.archer_undrawn);
			animatedSprites[7][1][1] = new TexturedQuad(
					R.drawable.archer_drawn);
			animatedSprites[7][2] = new TexturedQuad[5];
			animatedSprites[7][2][0] = new TexturedQuad(
					R.drawable.archer_death0);
			animatedSprites[7][2][1] = new TexturedQuad(
					R.drawable.archer_death1);
			animatedSprites[7][2][2] = new TexturedQuad(
					R.drawable.archer_death2);
			animatedSprites[7][2][3] = new TexturedQuad(
					R.drawable.archer_death3);
			animatedSprites[7][2][4] = new TexturedQuad(
					R.drawable.archer_death4);
			animatedSprites[7][3] = new TexturedQuad[1];
			animatedSprites[7][3][0] = new TexturedQuad(
					R.drawable.archer_flinch);
		}
		else if(unitID == 8)	{
			// Type 8 has the standard walk, five attack frames, four death frames and a special
			// row.
			animatedSprites[8][0] = new TexturedQuad[8];
			animatedSprites[8][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.shield_walk0);
			animatedSprites[8][0][1] = new TexturedQuad(
					R.drawable.shield_walk1);
			animatedSprites[8][0][2] = new TexturedQuad(
					R.drawable.shield_walk2);
			animatedSprites[8][0][3] = animatedSprites[8][0][1];
			animatedSprites[8][0][4] = animatedSprites[8][0][0];
			animatedSprites[8][0][5] = new TexturedQuad(
					R.drawable.shield_walk3);
			animatedSprites[8][0][6] = new TexturedQuad(
					R.drawable.shield_walk4);
			animatedSprites[8][0][7] = animatedSprites[8][0][5];
			animatedSprites[8][1] = new TexturedQuad[5];
			animatedSprites[8][1][0] = new TexturedQuad(
					R.drawable.shield_attack0);
			animatedSprites[8][1][1] = new TexturedQuad(
					R.drawable.shield_attack1);
			animatedSprites[8][1][2] = new TexturedQuad(
					R.drawable.shield_attack2);
			animatedSprites[8][1][3] = new TexturedQuad(
					R.drawable.shield_attack3);
			animatedSprites[8][1][4] = new TexturedQuad(
					R.drawable.shield_attack4);
			animatedSprites[8][2] = new TexturedQuad[4];
			animatedSprites[8][2][0] = new TexturedQuad(
					R.drawable.shield_death0);
			animatedSprites[8][2][1] = new TexturedQuad(
					R.drawable.shield_death1);
			animatedSprites[8][2][2] = new TexturedQuad(
					R.drawable.shield_death2);
			animatedSprites[8][2][3] = new TexturedQuad(
					R.drawable.shield_death3);
			animatedSprites[8][3] = new TexturedQuad[1];
			animatedSprites[8][3][0] = new TexturedQuad(
					R.drawable.shield_flinch);
			// The special row is one block frame.
			animatedSprites[8][4] = new TexturedQuad[1];
			animatedSprites[8][4][0] = new TexturedQuad(
					R.drawable.shield_block);
		}
		else if(unitID == 9)	{
			// Type 9 loads only its walk, death and flinch rows.
			animatedSprites[9][0] = new TexturedQuad[8];
			animatedSprites[9][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.sab_walk0);
			animatedSprites[9][0][1] = new TexturedQuad(
					R.drawable.sab_walk1);
			animatedSprites[9][0][2] = new TexturedQuad(
					R.drawable.sab_walk2);
			animatedSprites[9][0][3] = animatedSprites[9][0][1];
			animatedSprites[9][0][4] = animatedSprites[9][0][0];
			animatedSprites[9][0][5] = new TexturedQuad(
					R.drawable.sab_walk3);
			animatedSprites[9][0][6] = new TexturedQuad(
					R.drawable.sab_walk4);
			animatedSprites[9][0][7] = animatedSprites[9][0][5];
			animatedSprites[9][2] = new TexturedQuad[1];
			animatedSprites[9][2][0] = new TexturedQuad(
					R.drawable.sab_death);
			animatedSprites[9][3] = new TexturedQuad[1];
			animatedSprites[9][3][0] = new TexturedQuad(
					R.drawable.sab_flinch);
		}
		else if(unitID == 10)	{
			// Type 10 itself has a one-frame row 0 and a two-frame death row. Its walking and
			// dying frames go to type 37.
			animatedSprites[10][0] = new TexturedQuad[1];
			animatedSprites[10][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.ram);
			animatedSprites[10][2] = new TexturedQuad[2];
			animatedSprites[10][2][0] = new TexturedQuad(
					R.drawable.ram_dropped);
			animatedSprites[10][2][1] = new TexturedQuad(
					R.drawable.ram_dead);
			//Switched Sprite
			animatedSprites[37][0] = new TexturedQuad[8];
			animatedSprites[37][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.ram_walk0);
			animatedSprites[37][0][1] = new TexturedQuad(
					R.drawable.ram_walk1);
			animatedSprites[37][0][2] = new TexturedQuad(
					R.drawable.ram_walk2);
			animatedSprites[37][0][3] = animatedSprites[37][0][1];
			animatedSprites[37][0][4] = animatedSprites[37][0][0];
			animatedSprites[37][0][5] = new TexturedQuad(
					R.drawable.ram_walk3);
			animatedSprites[37][0][6] = new TexturedQuad(
					R.drawable.ram_walk4);
			animatedSprites[37][0][7] = animatedSprites[37][0][5];
			animatedSprites[37][2] = new TexturedQuad[4];
			animatedSprites[37][2][0] = new TexturedQuad(
					R.drawable.ram_death0);
			animatedSprites[37][2][1] = new TexturedQuad(
					R.drawable.ram_death1);
			animatedSprites[37][2][2] = new TexturedQuad(
					R.drawable.ram_death2);
			animatedSprites[37][2][3] = new TexturedQuad(
					R.drawable.ram_death3);
			// Type 10 also reloads every type 6 row with new quads, which replaces any type 6
			// frames loaded earlier.
			animatedSprites[6][0] = new TexturedQuad[8];
			animatedSprites[6][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.knight_walk0);
			animatedSprites[6][0][1] = new TexturedQuad(
					R.drawable.knight_walk1);
			animatedSprites[6][0][2] = new TexturedQuad(
					R.drawable.knight_walk2);
			animatedSprites[6][0][3] = animatedSprites[6][0][1];
			animatedSprites[6][0][4] = animatedSprites[6][0][0];
			animatedSprites[6][0][5] = new TexturedQuad(
					R.drawable.knight_walk3);
			animatedSprites[6][0][6] = new TexturedQuad(
					R.drawable.knight_walk4);
			animatedSprites[6][0][7] = animatedSprites[6][0][5];
			animatedSprites[6][1] = new TexturedQuad[5];
			animatedSprites[6][1][0] = new TexturedQuad(
					R.drawable.knight_attack0);
			animatedSprites[6][1][1] = new TexturedQuad(
					R.drawable.knight_attack1);
			animatedSprites[6][1][2] = new TexturedQuad(
					R.drawable.knight_attack2);
			animatedSprites[6][1][3] = new TexturedQuad(
					R.drawable.knight_attack3);
			animatedSprites[6][1][4] = new TexturedQuad(
					R.drawable.knight_attack4);
			animatedSprites[6][2] = new TexturedQuad[4];
			animatedSprites[6][2][0] = new TexturedQuad(
					R.drawable.knight_death0);
			animatedSprites[6][2][1] = new TexturedQuad(
					R.drawable.knight_death1);
			animatedSprites[6][2][2] = new TexturedQuad(
					R.drawable.knight_death2);
			animatedSprites[6][2][3] = new TexturedQuad(
					R.drawable.knight_death3);
			animatedSprites[6][3] = new TexturedQuad[1];
			animatedSprites[6][3][0] = new TexturedQuad(
					R.drawable.knight_flinch);
		}
		else if(unitID == 11)	{
			// Type 11 has the standard walk, five attack frames and five death frames.
			animatedSprites[11][0] = new TexturedQuad[8];
			animatedSprites[11][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.kimono_walk0);
			animatedSprites[11][0][1] = new TexturedQuad(
					R.drawable.kimono_walk1);
			animatedSprites[11][0][2] = new TexturedQuad(
					R.drawable.kimono_walk2);
			animatedSprites[11][0][3] = animatedSprites[11][0][1];
			animatedSprites[11][0][4] = animatedSprites[11][0][0];
			animatedSprites[11][0][5] = new TexturedQuad(
					R.drawable.kimono_walk3);
			animatedSprites[11][0][6] = new TexturedQuad(
					R.drawable.kimono_walk4);
			animatedSprites[11][0][7] = animatedSprites[11][0][5];
			animatedSprites[11][1] = new TexturedQuad[5];
			animatedSprites[11][1][0] = new TexturedQuad(
					R.drawable.kimono_attack0);
			animatedSprites[11][1][1] = new TexturedQuad(
					R.drawable.kimono_attack1);
			animatedSprites[11][1][2] = new TexturedQuad(
					R.drawable.kimono_attack2);
			animatedSprites[11][1][3] = new TexturedQuad(
					R.drawable.kimono_attack3);
			animatedSprites[11][1][4] = new TexturedQuad(
					R.drawable.kimono_attack4);
			animatedSprites[11][2] = new TexturedQuad[5];
			animatedSprites[11][2][0] = new TexturedQuad(
					R.drawable.kimono_death0);
			animatedSprites[11][2][1] = new TexturedQuad(
					R.drawable.kimono_death1);
			animatedSprites[11][2][2] = new TexturedQuad(
					R.drawable.kimono_death2);
			animatedSprites[11][2][3] = new TexturedQuad(
					R.drawable.kimono_death3);
			animatedSprites[11][2][4] = new TexturedQuad(
					R.drawable.kimono_death4);
			animatedSprites[11][3] = new TexturedQuad[1];
			animatedSprites[11][3][0] = new TexturedQuad(
					R.drawable.kimono_flinch);
			// The special row has two frames, jumping and landing.
			animatedSprites[11][4] = new TexturedQuad[2];
			animatedSprites[11][4][0] = new TexturedQuad(
					R.drawable.kimono_jumping);
			animatedSprites[11][4][1] = new TexturedQuad(
					R.drawable.kimono_landing);
		}
		else if(unitID == 12)	{
			// Type 12 has the standard walk, five attack frames and five death frames.
			animatedSprites[12][0] = new TexturedQuad[8];
			animatedSprites[12][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.samurai_walk0);
			animatedSprites[12][0][1] = new TexturedQuad(
					R.drawable.samurai_walk1);
			animatedSprites[12][0][2] = new TexturedQuad(
					R.drawable.samurai_walk2);
			animatedSprites[12][0][3] = animatedSprites[12][0][1];
			animatedSprites[12][0][4] = animatedSprites[12][0][0];
			animatedSprites[12][0][5] = new TexturedQuad(
					R.drawable.samurai_walk3);
			animatedSprites[12][0][6] = new TexturedQuad(
					R.drawable.samurai_walk4);
			animatedSprites[12][0][7] = animatedSprites[12][0][5];
			animatedSprites[12][1] = new TexturedQuad[5];
			animatedSprites[12][1][0] = new TexturedQuad(
					R.drawable.samurai_attack0);
			animatedSprites[12][1][1] = new TexturedQuad(
					R.drawable.samurai_attack1);
			animatedSprites[12][1][2] = new TexturedQuad(
					R.drawable.samurai_attack2);
			animatedSprites[12][1][3] = new TexturedQuad(
					R.drawable.samurai_attack3);
			animatedSprites[12][1][4] = new TexturedQuad(
					R.drawable.samurai_attack4);
			animatedSprites[12][2] = new TexturedQuad[5];
			animatedSprites[12][2][0] = new TexturedQuad(
					R.drawable.samurai_death0);
			animatedSprites[12][2][1] = new TexturedQuad(
					R.drawable.samurai_death1);
			animatedSprites[12][2][2] = new TexturedQuad(
					R.drawable.samurai_death2);
			animatedSprites[12][2][3] = new TexturedQuad(
					R.drawable.samurai_death3);
			animatedSprites[12][2][4] = new TexturedQuad(
					R.drawable.samurai_death4);
			animatedSprites[12][3] = new TexturedQuad[1];
			animatedSprites[12][3][0] = new TexturedQuad(
					R.drawable.samurai_flinch);
			// The special row is one block frame.
			animatedSprites[12][4] = new TexturedQuad[1];
			animatedSprites[12][4][0] = new TexturedQuad(
					R.drawable.samurai_block);
		}
		else if(unitID == 13)	{
			// Type 13 has two attack frames and two flinch frames.
			animatedSprites[13][0] = new TexturedQuad[8];
			animatedSprites[13][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.modminer_walk0);
			animatedSprites[13][0][1] = new TexturedQuad(
					R.drawable.modminer_walk1);
			animatedSprites[13][0][2] = new TexturedQuad(
					R.drawable.modminer_walk2);
			animatedSprites[13][0][3] = animatedSprites[13][0][1];
			animatedSprites[13][0][4] = animatedSprites[13][0][0];
			animatedSprites[13][0][5] = new TexturedQuad(
					R.drawable.modminer_walk3);
			animatedSprites[13][0][6] = new TexturedQuad(
					R.drawable.modminer_walk4);
			animatedSprites[13][0][7] = animatedSprites[13][0][5];
			animatedSprites[13][1] = new TexturedQuad[2];
			animatedSprites[13][1][0] = new TexturedQuad(
					R.drawable.modminer_attack0);
			animatedSprites[13][1][1] = new TexturedQuad(
					R.drawable.modminer_attack1);
			animatedSprites[13][2] = new TexturedQuad[5];
			animatedSprites[13][2][0] = new TexturedQuad(
					R.drawable.modminer_death0);
			animatedSprites[13][2][1] = new TexturedQuad(
					R.drawable.modminer_death1);
			animatedSprites[13][2][2] = new TexturedQuad(
					R.drawable.modminer_death2);
			animatedSprites[13][2][3] = new TexturedQuad(
					R.drawable.modminer_death3);
			animatedSprites[13][2][4] = new TexturedQuad(
					R.drawable.modminer_death4);
			// Two flinch frames, so frame index 1 is valid here, unlike in most one-frame flinch
			// rows.
			animatedSprites[13][3] = new TexturedQuad[2];
			animatedSprites[13][3][0] = new TexturedQuad(
					R.drawable.modminer_flinch0);
			animatedSprites[13][3][1] = new TexturedQuad(
					R.drawable.modminer_flinch1);
		}
		else if(unitID == 14)	{
			// Type 14 has six death slots, five of them filled, and a two-frame flinch.
			animatedSprites[14][0] = new TexturedQuad[8];
			animatedSprites[14][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.riot_walk0);
			animatedSprites[14][0][1] = new TexturedQuad(
					R.drawable.riot_walk1);
			animatedSprites[14][0][2] = new TexturedQuad(
					R.drawable.riot_walk2);
			animatedSprites[14][0][3] = animatedSprites[14][0][1];
			animatedSprites[14][0][4] = animatedSprites[14][0][0];
			animatedSprites[14][0][5] = new TexturedQuad(
					R.drawable.riot_walk3);
			animatedSprites[14][0][6] = new TexturedQuad(
					R.drawable.riot_walk4);
			animatedSprites[14][0][7] = animatedSprites[14][0][5];
			animatedSprites[14][1] = new TexturedQuad[5];
			animatedSprites[14][1][0] = new TexturedQuad(
					R.drawable.riot_attack0);
			animatedSprites[14][1][1] = new TexturedQuad(
					R.drawable.riot_attack1);
			animatedSprites[14][1][2] = new TexturedQuad(
					R.drawable.riot_attack2);
			animatedSprites[14][1][3] = new TexturedQuad(
					R.drawable.riot_attack3);
			animatedSprites[14][1][4] = new TexturedQuad(
					R.drawable.riot_attack4);
			animatedSprites[14][2] = new TexturedQuad[6];
			animatedSprites[14][2][0] = new TexturedQuad(
					R.drawable.riot_death0);
			animatedSprites[14][2][1] = new TexturedQuad(
					R.drawable.riot_death1);
			animatedSprites[14][2][2] = new TexturedQuad(
					R.drawable.riot_death2);
			animatedSprites[14][2][3] = new TexturedQuad(
					R.drawable.riot_death3);
			animatedSprites[14][2][4] = new TexturedQuad(
					R.drawable.riot_death4);
			animatedSprites[14][3] = new TexturedQuad[2];
			animatedSprites[14][3][0] = new TexturedQuad(
					R.drawable.riot_flinch0);
			animatedSprites[14][3][1] = new TexturedQuad(
					R.drawable.riot_flinch1);
		}
		else if(unitID == 15)	{
			// Type 15 has the standard walk and five death frames.
			animatedSprites[15][0] = new TexturedQuad[8];
			animatedSprites[15][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.soldier_walk0);
			animatedSprites[15][0][1] = new TexturedQuad(
					R.drawable.soldier_walk1);
			animatedSprites[15][0][2] = new TexturedQuad(
					R.drawable.soldier_walk2);
			animatedSprites[15][0][3] = animatedSprites[15][0][1];
			animatedSprites[15][0][4] = animatedSprites[15][0][0];
			animatedSprites[15][0][5] = new TexturedQuad(
					R.drawable.soldier_walk3);
			animatedSprites[15][0][6] = new TexturedQuad(
					R.drawable.soldier_walk4);
			animatedSprites[15][0][7] = animatedSprites[15][0][5];
			animatedSprites[15][1] = new TexturedQuad[2];
			animatedSprites[15][1][0] = new TexturedQuad(
					R.drawable.soldier_attack0);
			// The second attack frame is walk frame 0, shared by reference.
			animatedSprites[15][1][1] = animatedSprites[15][0][0];
			animatedSprites[15][2] = new TexturedQuad[5];
			animatedSprites[15][2][0] = new TexturedQuad(
					R.drawable.soldier_death0);
			animatedSprites[15][2][1] = new TexturedQuad(
					R.drawable.soldier_death1);
			animatedSprites[15][2][2] = new TexturedQuad(
					R.drawable.soldier_death2);
			animatedSprites[15][2][3] = new TexturedQuad(
					R.drawable.soldier_death3);
			animatedSprites[15][2][4] = new TexturedQuad(
					R.drawable.soldier_death4);
			animatedSprites[15][3] = new TexturedQuad[1];
			animatedSprites[15][3][0] = new TexturedQuad(
					R.drawable.soldier_flinch);
		}
		else if(unitID == 16)	{
			animatedSprites[16][0] = new TexturedQuad[8];
			animatedSprites[16][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.chopper);
			// Type 16 also loads the walk, attack, death and flinch rows of type 38.
			animatedSprites[38][0] = new TexturedQuad[8];
			animatedSprites[38][0][0] = new TexturedQuad(
					R.drawable.swat_walk0);
			animatedSprites[38][0][1] = new TexturedQuad(
					R.drawable.swat_walk1);
			animatedSprites[38][0][2] = new TexturedQuad(
					R.drawable.swat_walk2);
			animatedSprites[38][0][3] = animatedSprites[38][0][1];
			animatedSprites[38][0][4] = animatedSprites[38][0][0];
			animatedSprites[38][0][5] = new TexturedQuad(
					R.drawable.swat_walk3);
			animatedSprites[38][0][6] = new TexturedQuad(
					R.drawable.swat_walk4);
			animatedSprites[38][0][7] = animatedSprites[38][0][5];
			animatedSprites[38][1] = new TexturedQuad[5];
			animatedSprites[38][1][0] = new TexturedQuad(
					R.drawable.swat_attack0);
			animatedSprites[38][1][1] = new TexturedQuad(
					R.drawable.swat_attack1);
			animatedSprites[38][1][2] = new TexturedQuad(
					R.drawable.swat_attack2);
			animatedSprites[38][2] = new TexturedQuad[5];
			animatedSprites[38][2][0] = new TexturedQuad(
					R.drawable.swat_death0);
			animatedSprites[38][2][1] = new TexturedQuad(
					R.drawable.swat_death1);
			animatedSprites[38][2][2] = new TexturedQuad(
					R.drawable.swat_death2);
			animatedSprites[38][2][3] = new TexturedQuad(
					R.drawable.swat_death3);
			animatedSprites[38][2][4] = new TexturedQuad(
					R.drawable.swat_death4);
			animatedSprites[38][3] = new TexturedQuad[1];
			animatedSprites[38][3][0] = new TexturedQuad(
					R.drawable.swat_flinch);
		}
		else if(unitID == 17)	{
			// Type 17 has four attack frames and five death frames.
			animatedSprites[17][0] = new TexturedQuad[8];
			animatedSprites[17][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.shotgun_walk0);
			animatedSprites[17][0][1] = new TexturedQuad(
					R.drawable.shotgun_walk1);
			animatedSprites[17][0][2] = new TexturedQuad(
					R.drawable.shotgun_walk2);
			animatedSprites[17][0][3] = animatedSprites[17][0][1];
			animatedSprites[17][0][4] = animatedSprites[17][0][0];
			animatedSprites[17][0][5] = new TexturedQuad(
					R.drawable.shotgun_walk3);
			animatedSprites[17][0][6] = new TexturedQuad(
					R.drawable.shotgun_walk4);
			animatedSprites[17][0][7] = animatedSprites[17][0][5];
			animatedSprites[17][1] = new TexturedQuad[4];
			animatedSprites[17][1][0] = new TexturedQuad(
					R.drawable.shotgun_attack0);
			animatedSprites[17][1][1] = new TexturedQuad(
					R.drawable.shotgun_attack1);
			animatedSprites[17][1][2] = new TexturedQuad(
					R.drawable.shotgun_attack2);
			animatedSprites[17][1][3] = new TexturedQuad(
					R.drawable.shotgun_attack3);
			animatedSprites[17][2] = new TexturedQuad[5];
			animatedSprites[17][2][0] = new TexturedQuad(
					R.drawable.shotgun_death0);
			animatedSprites[17][2][1] = new TexturedQuad(
					R.drawable.shotgun_death1);
			animatedSprites[17][2][2] = new TexturedQuad(
					R.drawable.shotgun_death2);
			animatedSprites[17][2][3] = new TexturedQuad(
					R.drawable.shotgun_death3);
			animatedSprites[17][2][4] = new TexturedQuad(
					R.drawable.shotgun_death4);
			animatedSprites[17][3] = new TexturedQuad[1];
			animatedSprites[17][3][0] = new TexturedQuad(
					R.drawable.shotgun_flinch);
		}
		else if(unitID == 18)	{
			// Type 18 has two attack frames and five death frames.
			animatedSprites[18][0] = new TexturedQuad[8];
			animatedSprites[18][0][0] = new TexturedQuad(
					uk.norratra.ninja.siege.R.drawable.minigun_walk0);
			animatedSprites[18][0][1] = new TexturedQuad(
					R.drawable.minigun_walk1);
			animatedSprites[18][0][2] = new TexturedQuad(
					R.drawable.minigun_walk2);
			animatedSprites[18][0][3] = animatedSprites[18][0][1];
			animatedSprites[18][0][4] = animatedSprites[18][0][0];
			animatedSprites[18][0][5] = new TexturedQuad(
					R.drawable.minigun_walk3);
			animatedSprites[18][0][6] = new TexturedQuad(
					R.drawable.minigun_walk4);
			animatedSprites[18][0][7] = animatedSprites[18][0][5];
			animatedSprites[18][1] = new TexturedQuad[2];
			animatedSprites[18][1][0] = new TexturedQuad(
					R.drawable.minigun_attack0);
			animatedSprites[18][1][1] = new TexturedQuad(
					R.drawable.minigun_attack1);
			animatedSprites[18][2] = new TexturedQuad[5];
			animatedSprites[18][2][0] = new TexturedQuad(
					R.drawable.minigun_death0);
			animatedSprites[18][2][1] = new TexturedQuad(
					R.drawable.minigun_death1);
			animatedSprites[18][2][2] = new TexturedQuad(
					R.drawable.minigun_death2);
			animatedSprites[18][2][3] = new TexturedQuad(
					R.drawable.minigun_death3);
			animatedSprites[18][2][4] = new TexturedQuad(
					R.drawable.minigun_death4);
			animatedSprites[18][3] = new TexturedQuad[1];
			animatedSprites[18][3][0] = new TexturedQuad(
					R.drawable.minigun_flinch);
		}
		else if(unitID == 19)	{
			// Type 19 has the standard walk, a single death frame and a single flinch frame.
			animatedSprites[19][0] = new TexturedQuad[8];
			animatedSprites[19][0][0] = new TexturedQuad(R.drawable.c4_walk0);
			animatedSprites[19][0][1] = new TexturedQuad(R.drawable.c4_walk1);
			animatedSprites[19][0][2] = new TexturedQuad(R.drawable.c4_walk2);
			animatedSprites[19][0][3] = animatedSprites[19][0][1];
			animatedSprites[19][0][4] = animatedSprites[19][0][0];
			animatedSprites[19][0][5] = new TexturedQuad(R.drawable.c4_walk3);
			animatedSprites[19][0][6] = new TexturedQuad(R.drawable.c4_walk4);
			animatedSprites[19][0][7] = animatedSprites[19][0][5];
			animatedSprites[19][1] = new TexturedQuad[5];
			// The attack opens on walk frame 0. The special row then has eight separate dive
			// frames.
			animatedSprites[19][1][0] = animatedSprites[19][0][0];
			animatedSprites[19][1][1] = new TexturedQuad(R.drawable.c4_attack0);
			animatedSprites[19][1][2] = new TexturedQuad(R.drawable.c4_attack1);
			animatedSprites[19][1][3] = new TexturedQuad(R.drawable.c4_attack2);
			animatedSprites[19][1][4] = new TexturedQuad(R.drawable.c4_attack3);
			animatedSprites[19][2] = new TexturedQuad[1];
			animatedSprites[19][2][0] = new TexturedQuad(R.drawable.c4_death);
			animatedSprites[19][3] = new TexturedQuad[1];
			animatedSprites[19][3][0] = new TexturedQuad(R.drawable.c4_flinch);
			animatedSprites[19][4] = new TexturedQuad[8];
			animatedSprites[19][4][0] = new TexturedQuad(R.drawable.c4_dive0);
			animatedSprites[19][4][1] = new TexturedQuad(R.drawable.c4_dive1);
			animatedSprites[19][4][2] = new TexturedQuad(R.drawable.c4_dive2);
			animatedSprites[19][4][3] = new TexturedQuad(R.drawable.c4_dive3);
			animatedSprites[19][4][4] = new TexturedQuad(R.drawable.c4_dive4);
			animatedSprites[19][4][5] = new TexturedQuad(R.drawable.c4_dive5);
			animatedSprites[19][4][6] = new TexturedQuad(R.drawable.c4_dive6);
			animatedSprites[19][4][7] = new TexturedQuad(R.drawable.c4_dive7);
		}
		else if(unitID == 20)	{
			// Type 20 has single attack and death frames and a two-frame flinch.
			animatedSprites[20][0] = new TexturedQuad[8];
			animatedSprites[20][0][0] = new TexturedQuad(R.drawable.bazooka_walk0);
			animatedSprites[20][0][1] = new TexturedQuad(R.drawable.bazooka_walk1);
			animatedSprites[20][0][2] = new TexturedQuad(R.drawable.bazooka_walk2);
			animatedSprites[20][0][3] = animatedSprites[20][0][1];
			animatedSprites[20][0][4] = animatedSprites[20][0][0];
			animatedSprites[20][0][5] = new TexturedQuad(R.drawable.bazooka_walk3);
			animatedSprites[20][0][6] = new TexturedQuad(R.drawable.bazooka_walk4);
			animatedSprites[20][0][7] = animatedSprites[20][0][5];
			animatedSprites[20][1] = new TexturedQuad[1];
			animatedSprites[20][1][0] = new TexturedQuad(R.drawable.bazooka_attack);
			animatedSprites[20][2] = new TexturedQuad[1];
			animatedSprites[20][2][0] = new TexturedQuad(R.drawable.bazooka_death);
			animatedSprites[20][3] = new TexturedQuad[2];
			animatedSprites[20][3][0] = new TexturedQuad(R.drawable.bazooka_flinch0);
			animatedSprites[20][3][1] = new TexturedQuad(R.drawable.bazooka_flinch1);
		}
		else if(unitID == 21)	{
			// Rows 0, 1 and 3 keep the one-slot arrays made in the constructor; only slot 0 is set
			// in each.
			animatedSprites[21][0][0] = new TexturedQuad(R.drawable.jetpack_move);
			animatedSprites[21][1][0] = new TexturedQuad(R.drawable.jetpack_attack);
			animatedSprites[21][3][0] = new TexturedQuad(R.drawable.jetpack_flinch);
			animatedSprites[21][2] = new TexturedQuad[5];
			animatedSprites[21][2][0] = new TexturedQuad(R.drawable.jetpack_death0);
			animatedSprites[21][2][1] = new TexturedQuad(R.drawable.jetpack_death1);
			animatedSprites[21][2][2] = new TexturedQuad(R.drawable.jetpack_death2);
			animatedSprites[21][2][3] = new TexturedQuad(R.drawable.jetpack_death3);
			animatedSprites[21][2][4] = new TexturedQuad(R.drawable.jetpack_death4);
		}
		else if(unitID == 22)	{
			// Type 22 gets three single-frame rows, for move, attack and death. Its flinch and
			// special rows stay untouched.
			animatedSprites[22][0] = new TexturedQuad[1];
			animatedSprites[22][0][0] = new TexturedQuad(R.drawable.laser_move);
			animatedSprites[22][1] = new TexturedQuad[1];
			animatedSprites[22][1][0] = new TexturedQuad(R.drawable.laser_attack);
			animatedSprites[22][2] = new TexturedQuad[1];
			animatedSprites[22][2][0] = new TexturedQuad(R.drawable.laser_death);
		}
		else if(unitID == 23)	{
			animatedSprites[23][0] = new TexturedQuad[8];
			animatedSprites[23][0][0] = new TexturedQuad(R.drawable.robosuit_walk0);
			animatedSprites[23][0][1] = new TexturedQuad(R.drawable.robosuit_walk1);
			animatedSprites[23][0][2] = new TexturedQuad(R.drawable.robosuit_walk2);
			animatedSprites[23][0][3] = animatedSprites[23][0][1];
			animatedSprites[23][0][4] = animatedSprites[23][0][0];
			animatedSprites[23][0][5] = new TexturedQuad(R.drawable.robosuit_walk3);
			animatedSprites[23][0][6] = new TexturedQuad(R.drawable.robosuit_walk4);
			animatedSprites[23][0][7] = animatedSprites[23][0][5];
			animatedSprites[23][1] = new TexturedQuad[5];
			animatedSprites[23][1][0] = new TexturedQuad(R.drawable.robosuit_attack0);
			animatedSprites[23][1][1] = new TexturedQuad(R.drawable.robosuit_attack1);
			animatedSprites[23][1][2] = new TexturedQuad(R.drawable.robosuit_attack2);
			animatedSprites[23][2] = new TexturedQuad[6];
			animatedSprites[23][2][0] = new TexturedQuad(R.drawable.robosuit_death0);
			animatedSprites[23][2][1] = new TexturedQuad(R.drawable.robosuit_death1);
			animatedSprites[23][2][2] = new TexturedQuad(R.drawable.robosuit_death2);
		}
		else if(unitID == 24)	{
			// Type 24 has a four-frame walk and a one-frame flinch. Its death image fills the
			// constructor's single slot in place.
			animatedSprites[24][0] = new TexturedQuad[4];
			animatedSprites[24][0][0] = new TexturedQuad(R.drawable.spider_walk0);
			animatedSprites[24][0][1] = new TexturedQuad(R.drawable.spider_walk1);
			animatedSprites[24][0][2] = new TexturedQuad(R.drawable.spider_walk2);
			animatedSprites[24][0][3] = new TexturedQuad(R.drawable.spider_walk3);
			animatedSprites[24][3] = new TexturedQuad[1];
			animatedSprites[24][3][0] = new TexturedQuad(R.drawable.spider_flinch);
			animatedSprites[24][2][0] = new TexturedQuad(R.drawable.spider_death);
			animatedSprites[24][4] = new TexturedQuad[5];
			animatedSprites[24][4][0] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][1] = new TexturedQuad(R.drawable.spider_climb1);
			// Slot 2 is a second quad made from the same climb image, not a shared reference. The
			// special row plays climb 0,1,0,2 and then the drop.
			animatedSprites[24][4][2] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][3] = new TexturedQuad(R.drawable.spider_climb2);
			animatedSprites[24][4][4] = new TexturedQuad(R.drawable.spider_drop);
		}
		else if(unitID == 25)	{
			// Rows 0 and 1 share one quad, so moving and attacking show the same image.
			animatedSprites[25][0][0] = new TexturedQuad(R.drawable.brain_move);
			animatedSprites[25][1] = new TexturedQuad[1];
			animatedSprites[25][1][0] = animatedSprites[25][0][0];
			animatedSprites[25][2] = new TexturedQuad[4];
			animatedSprites[25][2][0] = new TexturedQuad(R.drawable.brain_death0);
			animatedSprites[25][2][1] = new TexturedQuad(R.drawable.brain_death1);
			animatedSprites[25][2][2] = new TexturedQuad(R.drawable.brain_death2);
			animatedSprites[25][2][3] = new TexturedQuad(R.drawable.brain_death3);
		}
		else if(unitID == 26)	{
			// Type 26 has a four-frame walk, a two-frame attack (standing, then hatching) and one
			// death frame.
			animatedSprites[26][0] = new TexturedQuad[4];
			animatedSprites[26][0][0] = new TexturedQuad(R.drawable.widow_walk0);
			animatedSprites[26][0][1] = new TexturedQuad(R.drawable.widow_walk1);
			animatedSprites[26][0][2] = new TexturedQuad(R.drawable.widow_walk2);
			animatedSprites[26][0][3] = new TexturedQuad(R.drawable.widow_walk3);
			animatedSprites[26][1] = new TexturedQuad[2];
			animatedSprites[26][1][0] = new TexturedQuad(R.drawable.widow_standing);
			animatedSprites[26][1][1] = new TexturedQuad(R.drawable.widow_hatch);
			animatedSprites[26][2][0] = new TexturedQuad(R.drawable.widow_death);
			// Type 26 also loads the type 24 rows, exactly as the type 24 branch does, into fresh
			// quads.
			animatedSprites[24][0] = new TexturedQuad[4];
			animatedSprites[24][0][0] = new TexturedQuad(R.drawable.spider_walk0);
			animatedSprites[24][0][1] = new TexturedQuad(R.drawable.spider_walk1);
			animatedSprites[24][0][2] = new TexturedQuad(R.drawable.spider_walk2);
			animatedSprites[24][0][3] = new TexturedQuad(R.drawable.spider_walk3);
			animatedSprites[24][3] = new TexturedQuad[1];
			animatedSprites[24][3][0] = new TexturedQuad(R.drawable.spider_flinch);
			animatedSprites[24][2][0] = new TexturedQuad(R.drawable.spider_death);
			animatedSprites[24][4] = new TexturedQuad[5];
			animatedSprites[24][4][0] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][1] = new TexturedQuad(R.drawable.spider_climb1);
			animatedSprites[24][4][2] = new TexturedQuad(R.drawable.spider_climb0);
			animatedSprites[24][4][3] = new TexturedQuad(R.drawable.spider_climb2);
			animatedSprites[24][4][4] = new TexturedQuad(R.drawable.spider_drop);
		}
		else if(unitID == 27)	{
			// Type 27 has the standard walk, three attack frames and three flinch frames.
			animatedSprites[27][0] = new TexturedQuad[8];
			animatedSprites[27][0][0] = new TexturedQuad(R.drawable.rocket_walk0);
			animatedSprites[27][0][1] = new TexturedQuad(R.drawable.rocket_walk1);
			animatedSprites[27][0][2] = new TexturedQuad(R.drawable.rocket_walk2);
			animatedSprites[27][0][3] = animatedSprites[27][0][1];
			animatedSprites[27][0][4] = animatedSprites[27][0][0];
			animatedSprites[27][0][5] = new TexturedQuad(R.drawable.rocket_walk3);
			animatedSprites[27][0][6] = new TexturedQuad(R.drawable.rocket_walk4);
			animatedSprites[27][0][7] = animatedSprites[27][0][5];
			animatedSprites[27][1] = new TexturedQuad[3];
			animatedSprites[27][1][0] = new TexturedQuad(R.drawable.rocket_attack0);
			animatedSprites[27][1][1] = new TexturedQuad(R.drawable.rocket_attack1);
			animatedSprites[27][1][2] = new TexturedQuad(R.drawable.rocket_attack2);
			// The death frame fills the constructor's one-slot row in place.
			animatedSprites[27][2][0] = new TexturedQuad(R.drawable.rocket_death);
			animatedSprites[27][3] = new TexturedQuad[3];
			animatedSprites[27][3][0] = new TexturedQuad(R.drawable.rocket_flinch0);
			animatedSprites[27][3][1] = new TexturedQuad(R.drawable.rocket_flinch1);
			animatedSprites[27][3][2] = new TexturedQuad(R.drawable.rocket_flinch2);
		}
		else if(unitID == 28)	{
			// Type 28 fills its move slot in place.
			animatedSprites[28][0][0] = new TexturedQuad(R.drawable.tankbeam_move);
			animatedSprites[28][1] = new TexturedQuad[5];
			// The attack row opens on the move frame, followed by four attack frames.
			animatedSprites[28][1][0] = animatedSprites[28][0][0];
			animatedSprites[28][1][1] = new TexturedQuad(R.drawable.tankbeam_attack0);
			animatedSprites[28][1][2] = new TexturedQuad(R.drawable.tankbeam_attack1);
			animatedSprites[28][1][3] = new TexturedQuad(R.drawable.tankbeam_attack2);
			animatedSprites[28][1][4] = new TexturedQuad(R.drawable.tankbeam_attack3);
			animatedSprites[28][2][0] = new TexturedQuad(R.drawable.tankbeam_death);
		}
		else if(unitID == 29)	{
			// Type 29 loads the same images as type 25, but into its own quads.
			animatedSprites[29][0][0] = new TexturedQuad(R.drawable.brain_move);
			animatedSprites[29][1] = new TexturedQuad[1];
			animatedSprites[29][1][0] = animatedSprites[29][0][0];
			animatedSprites[29][2] = new TexturedQuad[4];
			animatedSprites[29][2][0] = new TexturedQuad(R.drawable.brain_death0);
			animatedSprites[29][2][1] = new TexturedQuad(R.drawable.brain_death1);
			animatedSprites[29][2][2] = new TexturedQuad(R.drawable.brain_death2);
			animatedSprites[29][2][3] = new TexturedQuad(R.drawable.brain_death3);
		}
		else if(unitID == 30)	{
			// Type 30 has the standard walk and five death frames.
			animatedSprites[30][0] = new TexturedQuad[8];
			animatedSprites[30][0][0] = new TexturedQuad(R.drawable.future_man_walk0);
			animatedSprites[30][0][1] = new TexturedQuad(R.drawable.future_man_walk1);
			animatedSprites[30][0][2] = new TexturedQuad(R.drawable.future_man_walk2);
			animatedSprites[30][0][3] = animatedSprites[30][0][1];
			animatedSprites[30][0][4] = animatedSprites[30][0][0];
			animatedSprites[30][0][5] = new TexturedQuad(R.drawable.future_man_walk3);
			animatedSprites[30][0][6] = new TexturedQuad(R.drawable.future_man_walk4);
			animatedSprites[30][0][7] = animatedSprites[30][0][5];
			animatedSprites[30][1] = new TexturedQuad[5];
			animatedSprites[30][1][0] = new TexturedQuad(R.drawable.future_man_attack);
			animatedSprites[30][2] = new TexturedQuad[5];
			animatedSprites[30][2][0] = new TexturedQuad(R.drawable.future_man_death0);
			animatedSprites[30][2][1] = new TexturedQuad(R.drawable.future_man_death1);
			animatedSprites[30][2][2] = new TexturedQuad(R.drawable.future_man_death2);
			animatedSprites[30][2][3] = new TexturedQuad(R.drawable.future_man_death3);
			animatedSprites[30][2][4] = new TexturedQuad(R.drawable.future_man_death4);
			animatedSprites[30][3] = new TexturedQuad[1];
			animatedSprites[30][3][0] = new TexturedQuad(R.drawable.future_man_flinch);
			// The special row is one teleport frame.
			animatedSprites[30][4] = new TexturedQuad[1];
			animatedSprites[30][4][0] = new TexturedQuad(R.drawable.future_man_teleport);
		}
	}

    /**
     * Surface width and height in pixels, stored by onSurfaceChanged. The touch helpers divide by
     * them to scale touches into 800 by 480 units.
     */
    private int screenScaleX;

    private int screenScaleY;

    /**
     * Frames left for the orange swap-button hint. startSwapHint sets it to 180. A swap press
     * clears it, as does having enough energy while drawHud shows the hint, and drawHud counts it
     * down one per frame while running.
     */
    private int swapHintTicks;

    private int level;

    // ---- Drawing ----
    public void drawBackdropAndSatellite(GL10 gl) {
        gl.glPushMatrix();
        // The backdrop is a 1024 by 512 quad placed at the origin. It is larger than the 800 by
        // 480 view, so its right and bottom parts fall outside the screen.
        gl.glScalef(1024.0f, 512.0f, 0.0f);
        background.draw(gl);
        gl.glPopMatrix();

        if (showSatellite) {
            Chronos satellite = BattleManager.getInstance().getSpecial();
            if (satellite != null) {
                float size = satellite.getSize();
                gl.glPushMatrix();
                // GL applies these calls in reverse order. The scale makes a quad of the given
                // size, the middle translates and the rotate turn it about its centre, and the
                // first translate places its corner. Example: size 64 at (100, 50) puts the corner
                // at (68, 18) and spins the quad around (100, 50).
                gl.glTranslatef(satellite.getX() - size / 2, satellite.getY() - size / 2, 0.0f);
                gl.glTranslatef(size / 2, size / 2, 0.0f);
                gl.glRotatef((float) satellite.getAngle(), 0, 0, 1);
                gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                gl.glScalef(size, size, 0.0f);
                satelliteSprite.draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    public void drawOverlay(GL10 gl) {
        // The wall front shows when power is empty or the wall style always shows it. The bush is
        // drawn after it, so the bush stays on top.
        if (BattleManager.getInstance().getPower().isBreached() || showWallFront) {
            gl.glPushMatrix();
            // Uses the same placement as wallBack and the wall layers in drawGauge, a 242 square
            // from (-1, 150), so the front lines up over them.
            gl.glTranslatef(-1.0f, 150.0f, 0.0f);
            gl.glScalef(242.0f, 242.0f, 0.0f);
            wallFront.draw(gl);
            gl.glPopMatrix();
        }

        gl.glPushMatrix();
        // The bush is drawn after all three lanes, so it covers the lane drawings. drawVehicles
        // and drawFlyingUnits run later and stay above it.
        gl.glScalef(1024.0f, 512.0f, 0.0f);
        bush.draw(gl);
        gl.glPopMatrix();
    }

    public void drawGauge(GL10 gl) {
        // Draws the wall back, then the defenders and the tesla, then one wall layer, so the layer
        // sits in front of the defenders.
        gl.glPushMatrix();
        gl.glTranslatef(-1.0f, 150.0f, 0.0f);
        gl.glScalef(242.0f, 242.0f, 0.0f);
        wallBack.draw(gl);
        gl.glPopMatrix();

        // With empty power, only the wall back is drawn: no defenders, no badge and no gauge
        // layer.
        if (!BattleManager.getInstance().getPower().isBreached()){

            double fill = BattleManager.getInstance().getPower().getHealthRatio();

            // Defenders and the badge appear only above 0.2. Example: fill 0.5 draws defenders and
            // wallLayer1; 0.7 draws wallLayer0; 0.2 exactly draws wallLayer2.
            if (fill > 0.2){
                Combatant[] weapons = BattleManager.getInstance().getWallDefenders();
                // getWallDefenders must hold at least 3 entries. Null slots are skipped.
                for (int s = 0; s < 3; s++) {
                    if (weapons[s] != null) {
                        Combatant w = weapons[s];
                        gl.glPushMatrix();
                        // Each defender is a square of its getWidth, centred on its position.
                        float size = w.getWidth();
                        gl.glTranslatef(w.getX() - size / 2, w.getY() - size / 2, 0.0f);
                        gl.glScalef(size, size, 0.0f);
                        ninjaDefender.draw(gl);
                        gl.glPopMatrix();
                    }
                }
                // The tesla sits at a fixed spot, 64 by 128, whatever the defender slots hold.
                if(showTesla){
                    gl.glPushMatrix();
                    gl.glTranslatef(64.0f, 136.0f, 0.0f);
                    gl.glScalef(64.0f, 128.0f, 0.0f);
                    teslaSprite.draw(gl);
                    gl.glPopMatrix();
                }
            }

            gl.glPushMatrix();
            gl.glTranslatef(-1.0f, 150.0f, 0.0f);
            gl.glScalef(242.0f, 242.0f, 0.0f);
            // Both comparisons are strict, so a ratio of exactly 0.6 draws wallLayer1.
            if (fill > 0.6) {
                wallLayer0.draw(gl);
            }else if(fill > 0.2){
                wallLayer1.draw(gl);
            }else{
                wallLayer2.draw(gl);
            }
            gl.glPopMatrix();
        }
    }

    public void drawBlocks(GL10 gl) {
        for (int lane = 0; lane < 3; lane++) {
            for (Projectile e : BattleManager.getInstance().getEffectLane(lane)) {
                // Armed effects are skipped here and drawn by drawWorld inside their lane. The
                // others are drawn here, before drawGauge, so the wall covers them.
                if (e.isArmed()) continue;

                gl.glPushMatrix();
                float size = e.getSize();
                // Only x is rounded to a whole unit; y keeps its fraction.
                gl.glTranslatef(Math.round(e.getX() - size / 2), e.getY() - size / 2, 0.0f);
                if (e.isVisible()) {
                    gl.glTranslatef(size / 2, size / 2, 0.0f);
                    gl.glRotatef(e.getAngle(), 0, 0, 1);
                    gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                }
                gl.glScalef(size, size, 0.0f);
                // getType and getPhase must be valid indices into tileRowsD.
                tileRowsD[e.getType()][e.getPhase()].draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    /**
     * Frames left before the next closeLoader broadcast. It starts at 0, so the first broadcast
     * comes on the first frame.
     */
    private int loadDelay;

    /**
     * Sends three closeLoader broadcasts: one on the first call and then one every 11 calls, that
     * is on calls 1, 12 and 23. It runs on every frame, whether running is set or not, and sends
     * nothing more once loadStep reaches 3.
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

    /**
     * Renders one frame per onDrawFrame call. Everything is drawn in painter's order, so anything
     * drawn later covers what was drawn earlier. During the intro it draws the intro but skips the hint, units,
     * vehicles, flying units and end screen.
     */

    @Override
    public void onDrawFrame(GL10 gl) {

        // Refreshed every frame. handleFlagEvents reads it to hold back notifications 0 and 6
        // while the intro plays.
        introPlaying = BattleManager.getInstance().isIntroPlaying();

        // The intro branch draws the intro sprite right after the blocks, so the wall and lanes
        // cover it. It runs no hold handling, and drawHud then draws only the pause board, if the
        // game is paused.
        if (introPlaying) {
            // INTRO
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity();

            drawBackdropAndSatellite(gl);
            drawBlocks(gl);
            drawIntro(gl);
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

            // drawFadingHint runs before the blocks and the wall, so the flash lies behind
            // everything except the backdrop. Vehicles and flying units come after drawOverlay, so
            // they stay above the wall front and the bush.
            drawBackdropAndSatellite(gl);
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

            // A held finger is applied once per normal frame, after drawing and before the
            // simulation step.
            updateTouchHold();
        }

        advanceLoader();

        // Notifications are checked before the step, so the frame on which one fires already skips
        // update.
        handleFlagEvents();

        // When running is false, the simulation, the spin angle and the cooldown freeze, but
        // frames keep drawing. handleFlagEvents clears it whenever a notification fires.
        if(running) {

            BattleManager.getInstance().update();
            updateAngle();

            if (actionCooldown > 0) {
                actionCooldown--;
            }
        }
    }

    /**
     * Adds 6 degrees per running frame, so one full turn takes 60 frames, and stops once the
     * battle is won or lost. Example: 354 + 6 = 360 wraps to 0.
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
            // The flash is a 400 by 200 box from y 210, centred horizontally on the tracker
            // position.
            gl.glTranslatef(tracker.getPosition() - 200, 210.0f ,0.0f);
            gl.glScalef(400, 200,0.0f);
            gl.glColor4f(1.0f, 1.0f, 1.0f, fadeAlpha);
            focusAreaGreen.draw(gl);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);// reset to full alpha
            gl.glPopMatrix();
        }

        // The fade waits while the tracker is active. After that, fadeAlpha drops by 0.025 a
        // frame, so a flash of 0.25 lasts about ten frames. It fades even while running is false.
        if(!tracker.isActive()){
            if(fadeAlpha > 0) fadeAlpha = fadeAlpha -0.025f;
        }
    }

    private void handleFlagEvents(){
        // Each check unlocks its flag as it fires, so the same check fails for as long as that
        // flag stays unlocked. Several checks can fire in one frame, each with its own setText and
        // broadcast.
        GameProgress flag = Game.getInstance().getProgress();

        // --- One-shot notifications (triggered once, then locked off) ---
        if(flag.isLocked(0) && flag.getStage() == 0 && !introPlaying){
            // Notification 0 reads the stage from progress rather than from the stage field, and
            // waits for the intro to end.
            flag.unlock(0);
            running = false; // pause gameplay
            events.setText(0);
            events.broadcast();
        }

        if(flag.isLocked(6) && !introPlaying && canSwap){
            // Notification 6 needs canSwap and the end of the intro, and it also sets
            // showSwapHint.
            flag.unlock(6);
            showSwapHint = true;
            running = false; // pause gameplay
            events.setText(6);
            events.broadcast();
        }

        if(flag.isLocked(7) && swapHintTicks > 0 && stage > 0){
            // Notification 7 waits for a running ammo-click hint, that is swapHintTicks above 0,
            // on any stage but 0.
            flag.unlock(7);
            running = false;
            events.setText(7);
            events.broadcast();
        }

        if(flag.isLocked(2) && BattleManager.getInstance().getTracker().isComplete()){
            // Notification 2 fires when the tracker reports complete. The next check, for 15,
            // fires when the cursor can spawn.
            flag.unlock(2);
            running = false;
            events.setText(2);
            events.broadcast();
        }

        if(flag.isLocked(15) && BattleManager.getInstance().getCursor().canSpawn()){
            flag.unlock(15);
            running = false;
            events.setText(15);
            events.broadcast();
        }
    }

    public void drawScore(GL10 gl) {
        int score = BattleManager.getInstance().getGold();
        gl.glPushMatrix();
        // The score grows leftward from 790, 30 units per unit of countDigits. Example: a count of
        // 3 gives c = 700 and puts the coin at 660.
        float c = 790 - countDigits(score) * 30;

        // Coin icon before the score
        gl.glPushMatrix();
        gl.glTranslatef(c - 40, 8.0f, 0);
        gl.glScalef(50.0f, 50.0f, 0.0f);
        coinIcon.draw(gl);
        gl.glPopMatrix();

        // Render each digit of the score using pre-loaded digit textures
        gl.glPushMatrix();
        gl.glTranslatef(c, 13.0f, 0);
        gl.glScalef(40.0f, 40.0f, 0.0f);
        // Each glyph is 40 units wide, and each step moves 0.75 of that, 30 units, matching the 30
        // per digit used for c. The last glyph therefore always starts at 760 and ends at the
        // right edge, 800. Example: 305 draws 3, 0 and 5 at 700, 730 and 760.
        digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(0)))].draw(gl);
        if(score >= 10) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(1)))].draw(gl); }
        if(score >= 100) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(2)))].draw(gl); }
        if(score >= 1000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(3)))].draw(gl); }
        if(score >= 10000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(4)))].draw(gl); }
        if(score >= 100000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(5)))].draw(gl); }
        if(score >= 1000000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(6)))].draw(gl); }
        // At most eight digits are drawn. countDigits also caps at 8, so c and the glyph positions
        // still agree for larger scores.
        if(score >= 10000000) { gl.glTranslatef(0.75f, 0, 0); digitGlyphs[Integer.parseInt(Character.toString(Integer.toString(score).charAt(7)))].draw(gl); }
        gl.glPopMatrix();
        gl.glPopMatrix();
    }

    public void drawNumber(GL10 gl, int score) {
        // Same pattern as drawScore — renders a number at a fixed screen position
        gl.glPushMatrix();
        // The left edge is fixed at (450, 225), so longer numbers grow to the right. drawEndScreen
        // passes the reward here.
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

    private void drawIntro(GL10 gl) {

        Attack intro = BattleManager.getInstance().getIntro();

        // Nothing is drawn while getIntro returns null. getHealth is used as the square size, and
        // getOffset as the rotation while the intro is moving.
        if(intro != null){
            gl.glPushMatrix();
            float size = intro.getHealth();
            gl.glTranslatef(Math.round(intro.getX() - size / 2), intro.getY() - size / 2, 0.0f);

            if (intro.isMoving()) {
                gl.glTranslatef(size / 2, size / 2, 0.0f);
                gl.glRotatef(intro.getOffset(), 0, 0, 1);
                gl.glTranslatef(-size / 2, -size / 2, 0.0f);
            }
            gl.glScalef(size, size, 0.0f);
            // Read as [phase][frame], so the phase must be 0 to 4 and the frame must fall inside
            // that row, for example 0 to 7 for phase 4.
            coinSprites[intro.getPhase()][intro.getFrame()].draw(gl);
            gl.glPopMatrix();
        }
    }

    private void drawEndScreen(GL10 gl) {

        // Won is checked first, so the victory board shows whenever isWon is true. The board
        // covers x 150 to 650 and y 115 to 365, the same place as the pause board.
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
            victoryTitle.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(210.0f, 220.0f, 0);
            gl.glScalef(200.0f, 50.0f, 0.0f);
            winBonus.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(410.0f, 218.0f, 0);
            gl.glScalef(50.0f, 50.0f, 0.0f);
            coinIcon.draw(gl);
            gl.glPopMatrix();

            // The reward number starts at x 450, next to the coin icon drawn at 410.
            int reward = BattleManager.getInstance().getReward();
            // Total earned amount
            drawNumber(gl, reward);

            // Proceed button
            gl.glPushMatrix();
            // handleTouch returns 0 when a release falls inside this button while the battle is
            // won.
            gl.glTranslatef(345.0f, 267.0f, 0);
            gl.glScalef(110.0f, 110.0f, 0.0f);
            // The press rectangle 267..377 by 345..455 matches the button square drawn at
            // (345,267) with size 110. The pressed sprite shows only while isFirst is set.
            if (isFirst && isPressInRect(267, 377, 345, 455)) {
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
            defeatMessage.draw(gl);
            gl.glPopMatrix();

            // Proceed button
            gl.glPushMatrix();
            gl.glTranslatef(345.0f, 267.0f, 0);
            gl.glScalef(110.0f, 110.0f, 0.0f);
            // Uses the same button square and press rectangle as the victory screen. handleTouch
            // returns 1 for a release here.
            if (isFirst && isPressInRect(267, 377, 345, 455)) {
                actionButtonPressed.draw(gl);
            } else {
                actionButtonIdle.draw(gl);
            }
            gl.glPopMatrix();
        }
    }

    private void drawUnits(GL10 gl) {

        for(Actor e: BattleManager.getInstance().getObjects()){

            // Kind 3 is left to drawFlyingUnits, and kind 11 is never drawn from this list.
            // drawWorld draws the kind-11 cursor on its own lane.
            if (e.getKind() != 11 && e.getKind() != 3) {
                // An actor is drawn when it is empty and the player can afford it, or when it is
                // launched.
                if ((e.isEmpty() && BattleManager.getInstance().canAfford()) || e.isLaunched()) {

                    // getPower is the square size, and getWeight the rotation in degrees when the
                    // actor is ready.
                    float size = e.getPower();
                    gl.glPushMatrix();

                    gl.glTranslatef(e.getPosX() - size / 2, e.getPosY() - size / 2, 0.0f);

                    if (e.isReady()) {
                        gl.glTranslatef(size / 2, size / 2, 0.0f);
                        gl.glRotatef((float) e.getWeight(), 0, 0, 1);
                        gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                    }
                    gl.glScalef(size, size, 0.0f);
                    // getKind and getRank must be valid indices into projectileSprites.
                    projectileSprites[e.getKind()][e.getRank()].draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    private void drawFlyingUnits(GL10 gl) {

        for(Actor e: BattleManager.getInstance().getObjects()){

            // Draws kind 3 in the same way as drawUnits. onDrawFrame calls this after drawOverlay
            // and drawVehicles, so these actors appear above the wall front, the bush and the
            // weapon.
            if (e.getKind() == 3) {
                if ((e.isEmpty() && BattleManager.getInstance().canAfford()) || e.isLaunched()) {

                    float size = e.getPower();
                    gl.glPushMatrix();

                    gl.glTranslatef(e.getPosX() - size / 2, e.getPosY() - size / 2, 0.0f);

                    if (e.isReady()) {
                        gl.glTranslatef(size / 2, size / 2, 0.0f);
                        gl.glRotatef((float) e.getWeight(), 0, 0, 1);
                        gl.glTranslatef(-size / 2, -size / 2, 0.0f);
                    }
                    gl.glScalef(size, size, 0.0f);
                    projectileSprites[e.getKind()][e.getRank()].draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    public void drawVehicles(GL10 gl) {

        Unit2 weapon = BattleManager.getInstance().getActiveWeapon();

        if (weapon != null) {

            // Type 2 adds a fixed 400 square tank at (200, 280), drawn before the weapon.
            if(weapon.getType() == 2){

                gl.glPushMatrix();
                gl.glTranslatef(200.0f,280.0f,0.0f);
                gl.glScalef(400.0f, 400.0f, 0.0f);
                tankSprite.draw(gl);
                gl.glPopMatrix();
            }else if(weapon.getType() == 7){

                // Type 7 places the charge bar on a circle around (400, 500). The radius is the
                // cursor power over 200, times 60, and the angle is the weapon rotation minus 90
                // degrees, so rotation 0 points straight up in this y-down space. Example: power
                // 200 and rotation 90 give radius 60, angle 0 and centre (460, 500).
                float rotation = (float)weapon.getScale();
                double r = BattleManager.getInstance().getCursor().getPower() / 200.0f * 60.0f;
                double angle = (rotation-90.0f) * Math.PI / 180.0;
                double x = 400 + r * Math.cos(angle);
                double y = 500 + r * Math.sin(angle);

                //chronos will rotate to show is still active
                gl.glPushMatrix();
                // The 150-unit bar is centred on that point and turned by the same rotation as the
                // weapon.
                gl.glTranslatef((float) x - 75, (float) y - 75, 0.0f);
                gl.glTranslatef(75, 75, 0.0f);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef(-75, -75, 0.0f);
                gl.glScalef(150.0f, 150.0f, 0.0f);
                chargeBar.draw(gl);
                gl.glPopMatrix();
            }

            //explode
            for (Entity e : BattleManager.getInstance().getExplosions()) {

                // Explosions use a separate width and height, and rotate by getDelay while flying.
                // They are drawn before the weapon, which covers them.
                float w = e.getWidth();
                float h = e.getHeight();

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
            // getZ is the weapon's square size, and getScale its rotation about its centre.
            gl.glPushMatrix();
            gl.glTranslatef(weapon.getX() - s / 2, weapon.getY() - s / 2, 0.0f);
            gl.glTranslatef(s / 2, s / 2, 0.0f);
            gl.glRotatef((float) weapon.getScale(), 0, 0, 1);
            gl.glTranslatef(-s / 2, -s / 2, 0.0f);
            gl.glScalef(s, s, 0.0f);

            // getType and getValue must be valid indices into gridB.
            gridB[weapon.getType()][weapon.getValue()].draw(gl);
            gl.glPopMatrix();

            // --- Render the linked weapon, sized like the active one ---
            if (weapon.isDone()) {
                // When isDone, the parent weapon is drawn at its own position and rotation with
                // its own sprite, but at the active weapon's size.
                Unit2 target = weapon.getParent();

                float t = weapon.getZ();
                gl.glPushMatrix();
                gl.glTranslatef(target.getX() - t / 2, target.getY() - t / 2, 0.0f);
                gl.glTranslatef(t / 2, t / 2, 0.0f);
                gl.glRotatef((float) target.getScale(), 0, 0, 1);
                gl.glTranslatef(-t / 2, -t / 2, 0.0f);
                gl.glScalef(t, t, 0.0f);

                gridB[target.getType()][target.getValue()].draw(gl);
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
        // Three rows come from StatTable: column 7 gives the row's y, column 1 the x of the first
        // spike, and column 2 three times the spike size; spikes sit 50 apart. Example: a column 2
        // value of 90 gives 30-unit spikes at x1 - 15, x1 + 35 and x1 + 85.
        for (int i = 0; i < 3; i++) {
            float height = StatTable.getInstance().lookup(i, 7);
            for (int j = 0; j < 3; j++) {
                float size = (StatTable.getInstance().lookup(i, 2) / 3);
                gl.glPushMatrix();
                gl.glTranslatef(StatTable.getInstance().lookup(i, 1) - size / 2 + j * 50, height - size / 2, 0.0f);
                gl.glScalef(size, size, 0.0f);
                trapSprites[1][0].draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    private TexturedQuad mapBackdrop;

    private TexturedQuad menuBlur;

    private TexturedQuad banner1;

    private TexturedQuad cloudLayer;

    private TexturedQuad canyonLayer;

    private TexturedQuad buttonQuitIdle;

    private TexturedQuad bushLayer;


    /**
     * Draws one lane in a fixed order: the cursor, hazard groups, shots, armed effects, floaters,
     * enemies with their overlays, the cursor particle, and then drops. onDrawFrame calls it for
     * lanes 0, 1 and 2 in turn, so each later lane covers the earlier ones.
     */
    public void drawWorld(GL10 gl10, int layer) {
        Actor wisp;
        int cursorDrawn;

        // the cursor of kind 11 is drawn on its own lane
        if (BattleManager.getInstance().getCursor().getKind() == 11 && (wisp = BattleManager.getInstance().getCursor()) != null && wisp.isEmpty() && wisp.getLane() == layer) {
            // The kind-11 cursor is drawn from projectileSprites[11][0], sized by its own width
            // and height and turned by getWeight about its centre.
            gl10.glPushMatrix();
            float width = wisp.getWidth();
            float height = wisp.getHeight();
            float halfWidth = width / 2.0F;
            float halfHeight = height / 2.0F;
            gl10.glTranslatef(Math.round(wisp.getPosX() - halfWidth), wisp.getPosY() - halfHeight, 0.0F);
            gl10.glTranslatef(halfWidth, halfHeight, 0.0F);
            gl10.glRotatef((float) wisp.getWeight(), 0.0F, 0.0F, 1.0F);
            gl10.glTranslatef(-width / 2.0F, -height / 2.0F, 0.0F);
            gl10.glScalef(width, height, 0.0F);
            projectileSprites[11][0].draw(gl10);
            gl10.glPopMatrix();
            // cursorDrawn records that this lane drew the cursor, so the cursor's particle is
            // drawn on this lane only, after the enemies.
            cursorDrawn = 1;
        } else {
            cursorDrawn = 0;
        }
        // Each TimedEffect holds a group of Missile entities. All of them are drawn from
        // trapSprites as [kind][shots], and rotated only once finished.
        Iterator<TimedEffect> hazardGroups = BattleManager.getInstance().getHazardLane(layer).iterator();
        while (hazardGroups.hasNext()) {
            for (Missile shot : hazardGroups.next().getEntities()) {
                gl10.glPushMatrix();

                float size = shot.getHealth();
                float half = size / 2.0F;

                gl10.glTranslatef(Math.round(shot.getCurrentX() - half), shot.getCurrentY() - half, 0.0F);

                if (shot.isFinished()) {
                    gl10.glTranslatef(half, half, 0.0F);
                    gl10.glRotatef((float) shot.getAngle(), 0.0F, 0.0F, 1.0F);
                    float back = -size / 2.0F;
                    gl10.glTranslatef(back, back, 0.0F);
                }

                gl10.glScalef(size, size, 0.0F);
                trapSprites[shot.getKind()][shot.getShots()].draw(gl10);

                gl10.glPopMatrix();
            }
        }
        // Lane shots are drawn from explosiveSprites as [kind][frame], and rotated while bounded.
        for (Hazard shot : BattleManager.getInstance().getShotLane(layer)) {
            gl10.glPushMatrix();

            float size = shot.getPower();
            float half = size / 2.0F;

            gl10.glTranslatef(Math.round(shot.getPosX() - half), shot.getPosY() - half, 0.0F);

            if (shot.isBounded()) {
                gl10.glTranslatef(half, half, 0.0F);
                gl10.glRotatef(shot.getAngle(), 0.0F, 0.0F, 1.0F);
                float back = -size / 2.0F;
                gl10.glTranslatef(back, back, 0.0F);
            }

            gl10.glScalef(size, size, 0.0F);
            explosiveSprites[shot.getKind()][shot.getFrame()].draw(gl10);

            gl10.glPopMatrix();
        }
        // Only armed effects are drawn here, because drawBlocks already drew the unarmed ones. The
        // width comes from getScale and the height from getWidth.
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
                // A detonated effect gets gridC[5][0] drawn over it in the same transform, so the
                // overlay matches the effect's size and rotation.
                if (effect.isDetonated()) gridC[5][0].draw(gl10);

                gl10.glPopMatrix();
            }
        }
        // Floaters take their width from getCurrentX and their height from getCurrentXValue, are
        // centred on getTargetX and getTargetY, and are drawn from gridD as [kind][frame].
        for (Unit tracer : BattleManager.getInstance().getFloaterLane(layer)) {
            gl10.glPushMatrix();

            float drawX = tracer.getCurrentX();
            float drawY = tracer.getCurrentXValue();
            float halfX = drawX / 2.0F;
            float halfY = drawY / 2.0F;

            gl10.glTranslatef(Math.round(tracer.getTargetX() - halfX), tracer.getTargetY() - halfY, 0.0F);

            if (tracer.isActive()) {
                gl10.glTranslatef(halfX, halfY, 0.0F);
                gl10.glRotatef(tracer.getAngle(), 0.0F, 0.0F, 1.0F);
                gl10.glTranslatef(-drawX / 2.0F, -drawY / 2.0F, 0.0F);
            }

            gl10.glScalef(drawX, drawY, 0.0F);
            gridD[tracer.getKind()][tracer.getFrame()].draw(gl10);

            gl10.glPopMatrix();
        }

        // The lane is a CopyOnWriteArrayList, so this loop walks a fixed snapshot even if the list
        // changes while it runs.
        CopyOnWriteArrayList<BaseUnit> enemies = BattleManager.getInstance().getEnemyLane(layer);
        BaseUnit closest = BattleManager.getInstance().getClosestEnemy();

        for (BaseUnit body : enemies) {
            // The marker is drawn only over the closest enemy, and only on stage 0.
            if (stage == 0 && closest != null && body == closest) {

                float range = StatTable.getInstance().lookup(body.getTypeIndex(), 2);

                gl10.glPushMatrix();

                // barHeight is also half the hint width: the box is 0.8 * range wide and 0.4 *
                // range tall, starting at x - 0.4 * range, so it is centred. For range 50 the box
                // is 40 by 20, from x - 20 and y - 47.5.
                float barHeight = 0.4F * range;
                gl10.glTranslatef(body.getPosX() - barHeight, body.getY() - 0.95F * range, 0.0F);

                gl10.glScalef(0.8F * range, barHeight, 0.0F);

                // hintRelease shows while the focus-fire button is held and more than one wave is
                // left; otherwise hintTap shows.
                if (BattleManager.getInstance().getWavesLeft() > 1 && focusFireHeld)
                    hintRelease.draw(gl10);
                else hintTap.draw(gl10);

                gl10.glPopMatrix();

                gl10.glPushMatrix();

                // The arrow is 0.2 * range wide and starts 0.1 * range left of x, so it is
                // centred. For range 50 it is 10 wide, from x - 5.
                gl10.glTranslatef(body.getPosX() - 0.1F * range, body.getY() - 0.58F * range, 0.0F);

                float markSize = range * 0.2F;
                gl10.glScalef(markSize, markSize, 0.0F);
                this.hintArrowDown.draw(gl10);

                gl10.glPopMatrix();
            }

            // A ghost is drawn before the body, so the body covers it. It is placed at
            // getFadeAmount and getArmor, sized getThreshold by getRange, and drawn from gridC as
            // [cost][size].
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

            if (body.isMirrored()) {
                float half = length / 2.0F;
                gl10.glTranslatef(body.getPosX() + half, body.getY() - half, 0.0F);
                // A negative x scale mirrors the sprite. The translate therefore adds half
                // the length, and the quad spans from x + half back to x - half.
                gl10.glScalef(-length, length, 0.0F);
            } else {
                float half = length / 2.0F;
                gl10.glTranslatef(body.getPosX() - half, body.getY() - half, 0.0F);
                gl10.glScalef(length, length, 0.0F);
            }
            // Indexed by type (getCooldown), animation state and frame. The type must have been
            // loaded by loadAnimations, or its rows hold null.
            animatedSprites[body.getCooldown()][body.getState()][body.getFrame()].draw(gl10);

            gl10.glPopMatrix();

            // The flying overlay is drawn after the body, from gridC as [kills][bounty], as a
            // getDamageResist square at (getAttackPower, getAttackRange). Once the enemy is dead,
            // getSpeedMult sets its alpha.
            if (body.isFlying()) {
                if (body.isDead()) {
                    float wh = body.getDamageResist();
                    gl10.glPushMatrix();
                    float half = wh / 2.0F;
                    gl10.glTranslatef(body.getAttackPower() - half, body.getAttackRange() - half, 0.0F);
                    gl10.glScalef(wh, wh, 0.0F);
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
            // Attack splats are drawn from gridA as [activeLane][hitFrame], as a getWidth square
            // centred on (getCenterX, getLeft).
            if (body.isAttacking()) {
                float wh = body.getWidth();
                gl10.glPushMatrix();
                float half = wh / 2.0F;
                gl10.glTranslatef(body.getCenterX() - half, body.getLeft() - half, 0.0F);
                gl10.glScalef(wh, wh, 0.0F);
                gridA[body.getActiveLane()][body.getHitFrame()].draw(gl10);
                gl10.glPopMatrix();
            }
            // The mist is centred on (getXPos, getBaseY): the code translates there, rotates by
            // getPulse, then steps back by half its size. getScale is its alpha.
            if (body.isDying()) {
                gl10.glPushMatrix();
                float height = body.getHealthPool();

                gl10.glTranslatef(body.getXPos(), body.getBaseY(), 0.0F);

                gl10.glRotatef(body.getPulse(), 0.0F, 0.0F, 1.0F);

                float back = -height / 2.0F;
                gl10.glTranslatef(back, back, 0.0F);

                gl10.glScalef(height, height, 0.0F);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, body.getScale());
                frostMist.draw(gl10);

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
        // Drops are drawn last in the lane. Visible ones are tinted by getAlpha, which is reset
        // afterwards; the others use the current colour, which the resets above leave opaque.
        for (Entity particle : BattleManager.getInstance().getDropLane(layer)) {
            float sizeX = particle.getWidth();
            float sizeY = particle.getHeight();

            gl10.glPushMatrix();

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
     * swap button and focus-fire button.
     */
    public void drawHud(GL10 gl10) {
        // While isPaused is set, the board and its two buttons replace the whole HUD.
        if (this.isPaused) {

            // The pause board uses the same place and size as the end-screen board.
            gl10.glPushMatrix();
            gl10.glTranslatef(150.0F, 115.0F, 0.0F);
            gl10.glScalef(500.0F, 250.0F, 0.0F);
            boardBackground.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(260.0F, 122.0F, 0.0F);
            gl10.glScalef(300.0F, 75.0F, 0.0F);
            pausedTitle.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(250.0F, 202.0F, 0.0F);
            gl10.glScalef(320.0F, 80.0F, 0.0F);
            // The resume press rectangle, y 202 to 282 and x 250 to 570, is exactly this button's
            // square, and handleTouch checks the same rectangle on release.
            if (this.isFirst && this.isPressInRect(202, 282, 250, 570)) buttonResumeGlow.draw(gl10);
            else buttonResumeShadow.draw(gl10);
            gl10.glPopMatrix();
            gl10.glPushMatrix();
            gl10.glTranslatef(243.0F, 280.0F, 0.0F);
            gl10.glScalef(344.0F, 86.0F, 0.0F);
            // The main button is drawn over x 243 to 587 and y 280 to 366. Its press rectangle, y
            // 278 to 368 and x 235 to 595, reaches a little past it on every side.
            if (this.isFirst && this.isPressInRect(278, 368, 235, 595)) buttonMainGlow.draw(gl10);
            else buttonMainShadow.draw(gl10);
            gl10.glPopMatrix();
        } else if (!this.introPlaying) {

            // health bar
            gl10.glPushMatrix();
            // Each bar is drawn in layers: the dark back, then the coloured fill, then the bamboo
            // frame on top.
            gl10.glTranslatef(8.0F, 8.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            barBackLong.draw(gl10);
            gl10.glPopMatrix();

            float healthRatio = BattleManager.getInstance().getPower().getHealthRatio();
            if (healthRatio > 0.0F) {
                gl10.glPushMatrix();
                gl10.glTranslatef(26.0F, 22.0F, 0.0F);
                // The fill is 222 units wide at full health, so a ratio of 0.5 gives 111. Nothing
                // is drawn at zero or below.
                gl10.glScalef(healthRatio * 222.0F, 28.0F, 0.0F);
                healthBar.draw(gl10);
                gl10.glPopMatrix();
            }

            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 8.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            backdropSprite.draw(gl10);
            gl10.glPopMatrix();

            float energyRatio = BattleManager.getInstance().getEnergyRatio();

            // energy bar
            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 68.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            barBackShort.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(26.0F, 82.0F, 0.0F);
            // The energy fill is 159 units wide when full, so a ratio of 0.25 gives about 40.
            gl10.glScalef(energyRatio * 159.0F, 30.0F, 0.0F);

            // With cursor kind 1, the full colour needs hasDoubleEnergy; with any other kind it
            // follows canAfford.
            if (BattleManager.getInstance().getCursor().getKind() == 1) {
                if (BattleManager.getInstance().hasDoubleEnergy()) energyBarFull.draw(gl10);
                else energyBarEmpty.draw(gl10);
            } else if (BattleManager.getInstance().canAfford()) energyBarFull.draw(gl10);
            else energyBarEmpty.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(8.0F, 68.0F, 0.0F);
            gl10.glScalef(256.0F, 64.0F, 0.0F);
            barBambooShort.draw(gl10);
            gl10.glPopMatrix();

            // score
            if (!BattleManager.getInstance().isWon() && !BattleManager.getInstance().isLost()) {
                // The score is hidden once the battle is won or lost, and the end screen shows the
                // reward instead.
                drawScore(gl10);
            }

            // One wave left shows the final-wave banner. Any other count below 10 shows the
            // waves-left label and a glyph from customSprites indexed by that count, so the count
            // must not be negative. Ten or more shows neither.
            if (BattleManager.getInstance().getWavesLeft() == 1) {
                gl10.glPushMatrix();
                gl10.glTranslatef(305.0F, 10.0F, 0.0F);
                gl10.glScalef(200.0F, 200.0F, 0.0F);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, finalWaveAlpha);
                // This first draw is not gated on finalWaveAlpha; GL clamps a negative alpha to 0.
                finalWaveBanner.draw(gl10);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();

                // After 60 frames at one wave left, finalWaveAlpha drops by 0.01 on every drawHud call.
                if (frameTicks < 60) frameTicks++;
                else finalWaveAlpha -= 0.01d;
                // While finalWaveAlpha is positive the banner is drawn a second time at the same alpha, so
                // the two layers stack.
                if (finalWaveAlpha > 0.0F) {
                    // Example: with alpha at 0.5, both draws use 0.5. About 100 calls after the
                    // 60-call hold, the alpha falls below zero and this second draw stops.
                    gl10.glPushMatrix();
                    gl10.glTranslatef(305.0F, 10.0F, 0.0F);
                    gl10.glScalef(200.0F, 200.0F, 0.0F);
                    gl10.glColor4f(1.0F, 1.0F, 1.0F, finalWaveAlpha);
                    finalWaveBanner.draw(gl10);
                    gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    gl10.glPopMatrix();
                }
            } else if (BattleManager.getInstance().getWavesLeft() < 10) {
                gl10.glPushMatrix();
                gl10.glTranslatef(280.0F, 10.0F, 0.0F);
                gl10.glScalef(200.0F, 50.0F, 0.0F);
                wavesLeftLabel.draw(gl10);
                gl10.glPopMatrix();

                gl10.glPushMatrix();
                gl10.glTranslatef(480.0F, 7.0F, 0.0F);
                gl10.glScalef(50.0F, 50.0F, 0.0F);
                // Example: four waves left draws customSprites[4] at x 480, right of the label.
                customSprites[BattleManager.getInstance().getWavesLeft()].draw(gl10);
                gl10.glPopMatrix();
            }

            // getSlotTypes needs at least four entries: entries 0 to 2 are the left buttons and
            // entry 3 the right one. getRemaining is indexed by slot type.
            int[] slotTypes = BattleManager.getInstance().getSlotTypes();
            int[] remaining = Game.getInstance().getProgress().getRemaining();

            for (int slot = 0; slot < 3; slot++) {
                // -1 marks an empty slot. The slot's value picks both the skill icon and the
                // inventory count.
                if (slotTypes[slot] != -1) {
                    gl10.glPushMatrix();
                    // The buttons sit at x 2, 92 and 182, each 80 wide, matching the press
                    // rectangles in handleTouch. Each count sits 30 units above its button and is
                    // 40 units high.
                    int offset = slot * 90;
                    gl10.glTranslatef(offset + 2, 398.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    actionButtonIdle.draw(gl10);
                    skillIcons[slotTypes[slot]].draw(gl10);
                    gl10.glPopMatrix();
                    gl10.glPushMatrix();
                    gl10.glTranslatef(offset + 22, 368.0F, 0.0F);
                    gl10.glScalef(40.0F, 40.0F, 0.0F);
                    drawDigits(gl10, remaining[slotTypes[slot]]);
                    gl10.glPopMatrix();
                }
            }

            // The fourth slot sits alone on the right at x 718, matching handleTouch's 718 to 798
            // box.
            if (slotTypes[3] != -1) {
                gl10.glPushMatrix();
                gl10.glTranslatef(718.0F, 398.0F, 0.0F);
                gl10.glScalef(80.0F, 80.0F, 0.0F);
                actionButtonIdle.draw(gl10);
                skillIcons[slotTypes[3]].draw(gl10);
                gl10.glPopMatrix();

                gl10.glPushMatrix();
                gl10.glTranslatef(738.0F, 368.0F, 0.0F);
                gl10.glScalef(40.0F, 40.0F, 0.0F);
                drawDigits(gl10, remaining[slotTypes[3]]);
                gl10.glPopMatrix();
            }

            if (canSwap) {
                // The swap hint shows either as the tutorial hint, when showSwapHint and
                // swapHintAllowed are both set, or while an ammo-click countdown runs. The button
                // turns orange only during the countdown.
                if ((showSwapHint && swapHintAllowed) || swapHintTicks > 0) {

                    gl10.glPushMatrix();
                    gl10.glTranslatef(560.0F, 398.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    if (swapHintTicks > 0) swapButtonOrange.draw(gl10);
                    else swapButton.draw(gl10);
                    gl10.glPopMatrix();

                    gl10.glPushMatrix();
                    gl10.glTranslatef(535.0F, 313.0F, 0.0F);
                    gl10.glScalef(130.0F, 65.0F, 0.0F);
                    hintSwap.draw(gl10);
                    gl10.glPopMatrix();

                    gl10.glPushMatrix();
                    gl10.glTranslatef(585.0F, 373.0F, 0.0F);
                    gl10.glScalef(30.0F, 30.0F, 0.0F);
                    hintArrowDown.draw(gl10);
                    gl10.glPopMatrix();

                    // Example: energy at 0.3 with canAfford true clears the countdown at once, so
                    // the hint disappears on the next frame.
                    if (BattleManager.getInstance().getEnergyRatio() >= 0.25F && BattleManager.getInstance().canAfford()) swapHintTicks = 0;
                    // swapHintTicks counts down one per frame only while running is set.
                    if (swapHintTicks > 0 && running) swapHintTicks--;
                } else {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(560.0F, 398.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    swapButton.draw(gl10);
                    gl10.glPopMatrix();
                }
            }

            // The focus-fire button and its hints are drawn only while the wall is not breached.
            // Once the wall is breached, handleTouch also lets a release on that box launch a
            // weapon.
            if (!BattleManager.getInstance().getPower().isBreached()) {

                int current = BattleManager.getInstance().getTracker().getLevel();
                gl10.glPushMatrix();
                gl10.glTranslatef(2.0F, 230.0F, 0.0F);
                gl10.glScalef(80.0F, 80.0F, 0.0F);
                buttonFocusFireOrange.draw(gl10);
                gl10.glPopMatrix();

                // Level 3 adds a 115-unit spinner centred on the 80-unit button, 17.5 units wider
                // on each side, with its centre at (42, 270), turned by angle.
                if (current == 3) {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(2.0F - 17.5F, 230.0F - 17.5F, 0.0F);
                    gl10.glTranslatef(57.5F, 57.5F, 0.0F);
                    gl10.glRotatef(angle, 0.0F, 0.0F, 1.0F);
                    gl10.glTranslatef(-57.5F, -57.5F, 0.0F);
                    gl10.glScalef(115.0F, 115.0F, 0.0F);
                    fireArrowSpinner.draw(gl10);
                    gl10.glPopMatrix();
                }

                // While the button is not held, the level icon sits on the button; the button
                // itself is drawn in both cases.
                if (!focusFireHeld) {
                    gl10.glPushMatrix();
                    gl10.glTranslatef(2.0F, 230.0F, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);
                    focusFireIconSprites[current].draw(gl10);
                    gl10.glPopMatrix();
                    // The drag hint appears only in state 3, on stage 0 with more than one wave
                    // left.
                    if (stage == 0 && BattleManager.getInstance().getWavesLeft() > 1 && current == 3) {

                        gl10.glPushMatrix();
                        gl10.glTranslatef(104.0F, 237.5F, 0.0F);
                        gl10.glScalef(130.0F, 65.0F, 0.0F);
                        hintDrag.draw(gl10);
                        gl10.glPopMatrix();

                        gl10.glPushMatrix();
                        gl10.glTranslatef(78.0F, 255.0F, 0.0F);
                        gl10.glScalef(30.0F, 30.0F, 0.0F);
                        hintArrowLeft.draw(gl10);
                        gl10.glPopMatrix();
                    }
                } else {
                    gl10.glPushMatrix();

                    // While focusFireHeld is set, the icon follows the drag point. 40 is half of 80, which
                    // centres the icon on that point.
                    gl10.glTranslatef(secondX - 40, secondY - 40, 0.0F);
                    gl10.glScalef(80.0F, 80.0F, 0.0F);

                    // Reads getLevel again instead of using current; both values index
                    // focusFireIconSprites.
                    focusFireIconSprites[BattleManager.getInstance().getTracker().getLevel()].draw(gl10);
                    gl10.glPopMatrix();
                }
            }
        }
    }

    // Draws a number below 100 as one or two digit glyphs in the current unit square.
    public void drawDigits(GL10 gl10, int value) {
        // A single digit is drawn in place. Two digits shift 0.35 to the left to draw the tens,
        // then 0.7 to the right to draw the ones, so they straddle the slot centre. Example: 42
        // draws 4 at -0.35 and 2 at +0.35. Values of 100 or more draw nothing. These translates
        // are undone by the caller's pop.
        if (value < 10) digitGlyphs[value].draw(gl10);
        else if (value < 100) {
            gl10.glTranslatef(-0.35F, 0.0F, 0.0F);
            digitGlyphs[Integer.parseInt(String.valueOf(Integer.toString(value).charAt(0)))].draw(gl10);
            gl10.glTranslatef(0.7F, 0.0F, 0.0F);
            digitGlyphs[Integer.parseInt(String.valueOf(Integer.toString(value).charAt(1)))].draw(gl10);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        // The height is stored and later divides touch coordinates, so a zero height is raised to
        // 1.
        if (h == 0) {
            h = 1;
        }
        screenScaleX = w;
        screenScaleY = h;
        gl10.glViewport(0, 0, w, h);
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        // The y range runs from 480 down to 0, so y grows downward with the origin at the top
        // left. Every draw call uses these 800 by 480 units, whatever the surface size.
        GLU.gluOrtho2D(gl10, 0.0F, 800.0F, 480.0F, 0.0F);
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity();
    }

    /**
     * Where the primary finger last went down, in 800 by 480 units. Press checks read it while
     * isFirst is set.
     */
    private int firstX;

    private int firstY;

    /**
     * The aim point. It is reset to each press, follows ACTION_MOVE and a second finger placed
     * away from the buttons, and returns to the press point when that second finger lifts.
     */
    private int secondX;

    private int secondY;

    /**
     * Where a second finger last went down.
     */
    private int pointerX;

    private int pointerY;

    /**
     * The last release point. Release checks, the untargeted casts in launchWeapon and
     * findNearestOther read it.
     */
    private int locX;

    private int locY;

    /**
     * True from a press until its release. While it is set, buttons show their pressed image and
     * updateTouchHold acts on the hold.
     */
    private boolean isFirst;

    /**
     * Set by a press on the focus-fire box. A release, or canAct turning false, clears it.
     */
    private boolean focusFireHeld;

    /**
     * Set together with focusFireHeld so that the release ending that hold does not also launch a
     * weapon. Every release clears it.
     */
    private boolean repeatCanceled;

    /**
     * Changed only through setPaused, so it cannot change once the battle is won or lost.
     */
    private boolean isPaused;

    private int frameCount;

    private boolean initialized;

    // The rectangle checks take the vertical range first, then the horizontal range,
    // in 800x480 virtual screen coordinates.
    public boolean isPressInRect(int top, int bottom, int left, int right) {
        // Bounds are inclusive. Example: a press at (300, 240) lies inside the resume rectangle, y
        // 202 to 282 and x 250 to 570.
        int y = this.firstY;
        if (y >= top && y <= bottom) {
            int x = firstX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    public boolean isReleaseInRect(int top, int bottom, int left, int right) {
        // The same test, applied to the release point in locX and locY.
        int y = this.locY;
        if (y >= top && y <= bottom) {
            int x = locX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    public boolean isHoldInRect(int top, int bottom, int left, int right) {
        // The same test, applied to the aim point in secondX and secondY.
        int y = secondY;
        if (y >= top && y <= bottom) {
            int x = this.secondX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    public boolean isLastPressInRect(int top, int bottom, int left, int right) {
        // The same test, applied to the second finger's press point.
        int y = pointerY;
        if (y >= top && y <= bottom) {
            int x = this.pointerX;
            if (x >= left && x <= right) {
                return true;
            }
        }
        return false;
    }

    public synchronized int handleTouch(MotionEvent event) {

        // Returns 0 for a release on the victory button, 1 on the defeat button, 2 on the pause
        // menu's main button, and -1 otherwise. The paused state is checked first, then lost, then
        // won, then normal play; normal play is skipped during the intro.
        if (event == null) {
            return -1;
        }

        // While paused, only the two board buttons react. A release on resume unpauses through
        // setPaused and still returns -1.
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
                // Down and move both restart the press point, so a finger slid onto a button shows
                // it pressed, and the release decides what happens.
                isFirst = true;
                firstX = toScreenX(event);
                firstY = toScreenY(event);
                secondX = firstX;
                secondY = firstY;
                return -1;
            }
            return -1;
        }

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

        if (!introPlaying) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isFirst = false;
                locX = toScreenX(event);
                locY = toScreenY(event);
                // A release resets the cooldown, so the next hold can sound the click at once.
                actionCooldown = 0;
                // A release ends a hold that started on the left-centre box (y 228..312, x 0..84).
                // Focus fire starts only if the finger is let go right of x 84 and above y 360, and
                // the release x is passed through as its place.
                if (focusFireHeld && locX > 84 && locY < 360
                        && BattleManager.getInstance().canAct()) {
                    BattleManager.getInstance().startFocusFire(locX);
                    // Starts a quarter-unit screen flash as focus fire starts.
                    fadeAlpha = 0.25f;
                }
                focusFireHeld = false;

                // A release on a bottom-bar button never launches, and neither does one on the
                // focus-fire box while the wall stands.
                if (!isReleaseInRect(398, 478, 2, 82)
                        && !isReleaseInRect(398, 478, 92, 172)
                        && !isReleaseInRect(398, 478, 182, 262)
                        && !isReleaseInRect(398, 478, 560, 640)
                        && !isReleaseInRect(398, 478, 718, 798)
                        && (BattleManager.getInstance().getPower().isBreached() || !isReleaseInRect(228, 312, 0, 84))) {
                    // repeatCanceled blocks the launch after a focus-fire hold. Otherwise the
                    // launch needs an unarmed cursor or a cursor of kind 10.
                    if (!repeatCanceled
                            && (!BattleManager.getInstance().getCursor().isArmed()
                            || BattleManager.getInstance().getCursor().getKind() == 10)) {
                        launchWeapon();
                    }
                }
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
                    // A second finger placed off the buttons becomes the aim point.
                    secondX = pointerX;
                    secondY = pointerY;
                }
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                // When the second finger lifts, the aim returns to the first finger's press point,
                // not to where that finger is now.
                secondX = firstX;
                secondY = firstY;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                secondX = toScreenX(event);
                secondY = toScreenY(event);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The buttons are tested in order, and only the first match acts.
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
                } else if (isPressInRect(398, 478, 560, 640) && canSwap) {
                    BattleManager.getInstance().advanceSlot();
                    // The advance hint is hidden only when swapHintAllowed is set.
                    if (swapHintAllowed) {
                        showSwapHint = false;
                    }
                    swapHintTicks = 0;
                } else if (isPressInRect(228, 312, 0, 84)
                        && BattleManager.getInstance().canAct()) {
                    // A hold starts here only when canAct is true; the release then checks canAct
                    // again before focus fire starts.
                    focusFireHeld = true;
                    repeatCanceled = true;
                }
            }
        }
        return -1;
    }

    public void updateTouchHold() {
        // Runs once per normal frame, so a held finger casts on every frame while the cost can be
        // met.
        if (focusFireHeld) {
            if (!BattleManager.getInstance().canAct()) {
                focusFireHeld = false;
                isFirst = false;
            }
        } else if (isFirst && !BattleManager.getInstance().isLost()
                && !BattleManager.getInstance().isWon()
                && !introPlaying && !isPaused) {
            // Holding on the bottom bar buttons does not act on the field
            if (isHoldInRect(398, 478, 2, 82)) {
                // These boxes are wider than the drawn slots, starting at 87 and 177 instead of 92
                // and 182, and they include 628 to 708, so holds near the buttons are ignored too.
                return;
            }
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

            // An armed cursor acts through the active weapon, which must be ready unless its type
            // is 7.
            if (BattleManager.getInstance().getCursor().isArmed()) {
                Unit2 selectedWeapon = BattleManager.getInstance().getActiveWeapon();
                if (selectedWeapon != null && (selectedWeapon.isReady() || selectedWeapon.getType() == 7)) {
                    // Type 5 links two targets at the aim point on each frame it can afford. A
                    // frame it cannot afford plays the ammo click at most once per 120-frame
                    // cooldown and starts the swap hint.
                    if (selectedWeapon.getType() == 5) {
                        if (BattleManager.getInstance().canAfford()) {
                            selectedWeapon.update();
                            linkTargetsAt(secondX, secondY);
                        } else if (actionCooldown <= 0) {
                            SoundManager.getInstance().playAmmoClick();
                            startCooldown();
                            startSwapHint();
                        }
                    } else if (selectedWeapon.getType() == 7) {
                        if (!BattleManager.getInstance().canAfford() && actionCooldown <= 0) {
                            SoundManager.getInstance().playAmmoClick();
                            startCooldown();
                            startSwapHint();
                        }
                        // Type 7 casts on the aim lane on every frame, even when it cannot afford
                        // to; only the click is gated by cost.
                        BattleManager.getInstance().castAtLane(laneForY(secondY), secondX);
                    } else if (BattleManager.getInstance().canAfford()) {
                        selectedWeapon.update();
                        // The other weapon types hit two targets when the cursor isHit, and one
                        // target otherwise.
                        if (BattleManager.getInstance().getCursor().isHit()) {
                            pickTargetAt(secondX, secondY);
                        } else {
                            selectSingleAt(secondX, secondY);
                        }
                    } else if (actionCooldown <= 0) {
                        SoundManager.getInstance().playAmmoClick();
                        startCooldown();
                        startSwapHint();
                    }
                }
            } else if (BattleManager.getInstance().getCursor().getKind() == 11
                    && BattleManager.getInstance().canAfford()) {
                // An unarmed kind-11 cursor casts on the aim lane on each frame it can afford.
                BattleManager.getInstance().castOnLane(laneForY(secondY), secondX);
            }
        }
    }

    /**
     * 120 frames. onDrawFrame counts this down only while running is set.
     */
    private void startCooldown() {
        actionCooldown = 120;
    }

    /**
     * 180 frames of orange swap button. drawHud counts them down while running is set.
     */
    private void startSwapHint() {
        swapHintTicks = 180;
    }

    // Acts on a tap release with the active weapon, or with the cursor when no weapon is active.
    public void launchWeapon() {
        // With a weapon, targets come from the aim point; without one, they come from the release
        // point.
        Actor cursor = BattleManager.getInstance().getCursor();
        Unit2 weapon = BattleManager.getInstance().getActiveWeapon();

        if (weapon != null) {
            if (weapon.isReady()) {
                // Type 7 never launches on release, because updateTouchHold drives it while the
                // finger is held.
                if (BattleManager.getInstance().canAfford()
                        && weapon.getType() != 7) {
                    weapon.update();
                    // Cursor kinds 6, 7 and 9 act on a whole lane at the aim x; the other kinds
                    // target enemies.
                    if (cursor.getKind() != 7 && cursor.getKind() != 9 && cursor.getKind() != 6) {
                        if (cursor.isHit()) {
                            pickTargetAt(secondX, secondY);
                        } else {
                            selectSingleAt(secondX, secondY);
                        }
                    } else {
                        selectLane(secondX, secondY);
                    }
                } else if (!cursor.isArmed() && cursor.getKind() != 11) {
                    // When the cost cannot be met, the click and swap hint play only for an
                    // unarmed cursor that is not kind 11.
                    SoundManager.getInstance().playAmmoClick();
                    startSwapHint();
                }
            }
        } else if (cursor.isHit()) {
            // Cursor kind 1 needs double energy. With it, a fast swoosh and a two-target pick
            // follow; without it, the click and the swap hint.
            if (cursor.getKind() == 1) {
                if (BattleManager.getInstance().hasDoubleEnergy()) {
                    SoundManager.getInstance().playSwooshFast();
                    pickTargetAt(locX, locY);
                } else {
                    SoundManager.getInstance().playAmmoClick();
                    startSwapHint();
                }
            } else {
                pickTargetAt(locX, locY);
            }
        } else if (BattleManager.getInstance().canAfford()) {
            // When the cursor is not isHit, one target near the release point is chosen if the
            // cost can be met.
            selectSingleAt(locX, locY);
        } else if (!cursor.isArmed()) {
            SoundManager.getInstance().playAmmoClick();
            startSwapHint();
        }
    }

    public void selectLane(int x, int y) {
        // Lane 0 covers y up to 288, and also y of 0 or less and y above 480. 288 < y <= 332 is
        // lane 1, and 332 < y <= 480 is lane 2. Example: y 300 gives lane 1.
        int lane = 0;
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
        // A tap above y 260 searches lanes 0, 1, 2 in that order; otherwise 2, 1, 0. The first
        // lane with an on-screen enemy within 100 of x wins.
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
        // The second target is the enemy nearest to locX, the release point, within 100 and not
        // the first target, searched in the same lane order. Both targets get castOn.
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
            // When no enemy is in reach, the cast goes to the x point.
            BattleManager.getInstance().castAtPoint(screenX);
        }
    }

    public void linkTargetsAt(float screenX, float screenY) {
        BaseUnit primary;
        BaseUnit nearby;
        // Works like pickTargetAt, but the first target must be within 50 of x and the second
        // within 50 of the first target's x.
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
            // nearby is null when no other enemy lies within 50, and castBetween receives it as it
            // is.
            BattleManager.getInstance().castBetween(primary, nearby);
        } else {
            BattleManager.getInstance().castAtPoint(screenX);
        }
    }

    public void selectSingleAt(float screenX, float screenY) {
        BaseUnit target;
        // Uses the same lane order as pickTargetAt, with one target within 100.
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
            // Distance is measured from locX, the release point, not from exclude. The first pick
            // must be within 100; a later enemy only has to be nearer than the current best.
            if (best == null) {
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
        // Starting bestDist at 50 makes 50 the reach. Only a strictly nearer enemy replaces the
        // best, so ties keep the earlier one.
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

    public BaseUnit findNearestTargetTo(int lane, float screenX) {
        BaseUnit best = null;
        // The first accepted enemy must be within 100, and a later one replaces it only if
        // strictly nearer, so the result always stays within 100. Example: x 200 with enemies at
        // 150, 230 and 260 picks 230.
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

    public BaseUnit findTargetWithin50(int lane, float screenX) {
        BaseUnit best = null;
        // The same search as findNearestTargetTo, with a reach of 50.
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
        // Reads pointer index 1. Example: on a 1600-pixel-wide surface, x 400 maps to 200.
        return Math.round(event.getX(1) / this.screenScaleX * 800.0F);
    }

    public int secondTouchY(MotionEvent event) {
        return Math.round(event.getY(1) / this.screenScaleY * 480.0F);
    }

    public int toScreenX(MotionEvent event) {
        // Reads the primary pointer. It needs onSurfaceChanged to have stored the surface size
        // first.
        return Math.round(event.getX() / this.screenScaleX * 800.0F);
    }

    public int toScreenY(MotionEvent event) {
        return Math.round(event.getY() / this.screenScaleY * 480.0F);
    }

    /**
     * Starts or halts the simulation step without touching isPaused or sound. After a notification
     * fires, running stays false until this or an unpause sets it again.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Ignored once the battle is won or lost, so the result screens can never be paused or
     * unpaused. The battle stands still exactly while paused.
     */
    public void setPaused(boolean paused) {
        if (!BattleManager.getInstance().isWon() && !BattleManager.getInstance().isLost()) {
            this.isPaused = paused;
            // Unpausing sets running to true even if a notification had halted it.
            running = !paused;
            if (paused) {
                SoundManager.getInstance().pauseMusic();
                SoundManager.getInstance().pauseSounds();
            } else {
                SoundManager.getInstance().resumeMusic();
                SoundManager.getInstance().resumeSounds();
            }
        }
    }

    /**
     * The same notifier that handleFlagEvents and advanceLoader broadcast on.
     */
    public TextNotifier getNotifier() {
        return events;
    }

    /**
     * Lane 0 for 0 < y <= 288, lane 1 for 288 < y <= 332, and lane 2 for everything else,
     * including y of 0 or less.
     */
    public int laneForY(float screenY) {
        if (screenY > 0.0F && screenY <= 288.0F) {
            return 0;
        }
        if (screenY > 288.0F && screenY <= 332.0F) {
            return 1;
        }
        return 2;
    }

    /**
     * Zero and negative values count as one digit, and anything from 10,000,000 up counts as 8.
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
        // Uploads textures for every quad built so far. Quads that a later loadAnimations call
        // creates get no texture until this runs again.
        background.loadTexture(gl, context);
        bush.loadTexture(gl, context);
        wallLayer0.loadTexture(gl, context);
        wallLayer1.loadTexture(gl, context);
        wallLayer2.loadTexture(gl, context);
        wallBack.loadTexture(gl, context);
        wallFront.loadTexture(gl, context);
        backdropSprite.loadTexture(gl, context);
        barBackLong.loadTexture(gl, context);
        barBackShort.loadTexture(gl, context);
        pausedTitle.loadTexture(gl, context);
        castleSprite.loadTexture(gl, context);
        victoryTitle.loadTexture(gl, context);
        boardBackground.loadTexture(gl, context);
        winBonus.loadTexture(gl, context);
        defeatMessage.loadTexture(gl, context);
        alternateTitleBar.loadTexture(gl, context);
        energyBarEmpty.loadTexture(gl, context);
        buttonResumeGlow.loadTexture(gl, context);
        buttonResumeShadow.loadTexture(gl, context);
        buttonMainGlow.loadTexture(gl, context);
        buttonMainShadow.loadTexture(gl, context);
        ninjaDefender.loadTexture(gl, context);
        barBambooShort.loadTexture(gl, context);
        healthBar.loadTexture(gl, context);
        energyBarFull.loadTexture(gl, context);
        swapButton.loadTexture(gl, context);
        swapButtonOrange.loadTexture(gl, context);
        coinIcon.loadTexture(gl, context);
        actionButtonPressed.loadTexture(gl, context);
        actionButtonIdle.loadTexture(gl, context);
        satelliteSprite.loadTexture(gl, context);
        frostMist.loadTexture(gl, context);
        teslaSprite.loadTexture(gl, context);
        tankSprite.loadTexture(gl, context);
        chargeBar.loadTexture(gl, context);
        wavesLeftLabel.loadTexture(gl, context);
        finalWaveBanner.loadTexture(gl, context);
        buttonFocusFireOrange.loadTexture(gl, context);
        fireArrowSpinner.loadTexture(gl, context);
        focusAreaGreen.loadTexture(gl, context);
        hintTap.loadTexture(gl, context);
        hintDrag.loadTexture(gl, context);
        hintSwap.loadTexture(gl, context);
        hintRelease.loadTexture(gl, context);
        hintArrowDown.loadTexture(gl, context);
        hintArrowLeft.loadTexture(gl, context);
        // The nested tables are walked slot by slot, skipping nulls, so a quad shared by several
        // slots is loaded once for each slot it fills.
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
        for (int i = 0; i < trapSprites.length; i++) {
            for (int j = 0; j < trapSprites[i].length; j++) {
                if (trapSprites[i][j] != null) {
                    trapSprites[i][j].loadTexture(gl, context);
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
        // digitGlyphs and customSprites have all ten slots filled, so they need no null check.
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
        for (int i = 0; i < skillIcons.length; i++) {
            if (skillIcons[i] != null) {
                skillIcons[i].loadTexture(gl, context);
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
        // Depth testing is off and blending uses source alpha, so draw order decides what appears
        // on top, and the alpha set by glColor4f fades quads.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glClearDepthf(1.0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

}
