package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.Random;

import uk.norratra.ninja.siege.R;
import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.TextNotifier;
import uk.norratra.ninja.siege.audio.TexturedQuad;

/**
 * Renderer for one battle level. The constructor starts the profile's level in BattleManager and
 * builds, up front, every TexturedQuad the level may draw. The sprite tables are indexed by type
 * number, and each row's length equals that animation's frame count.
 */
public class GameRenderer2 implements GLSurfaceView.Renderer {

    Context context;
    private boolean autoRepeat2 = true;
    private int frameTicks, actionCooldown;
    private TextNotifier events;
    private int dragX, dragY, ammo, angle, loadStep, animationTick,
    	        hintStep, hintTimer, waveCounter, pauseTicks, touchPointer, repeatTicks;
    private boolean dragging, canRestart, gameOver, cursorPressed,
    	        touchHeld, hintShown, autoRepeat, showCursor,
    	        pendingClear;
    private float bombFade, fadeAlpha;
    private int coins;
    private int bonusCount;
    private int comboCount;

    private TexturedQuad wallLayer0, wallLayer1, wallLayer2, fireSprite,
    	pauseOverlay, background, bush, backdropSprite, barBambooShort, barBackLong, barBackShort,
    	healthBar, energyBarFull, energyBarEmpty, bombSprite, bombActiveSprite,
    	castleSprite, bannerSprite, actionButtonPressed, actionButtonIdle,
    	bannerSprite2, winBonus, archerSprite, boardBackground, alternateTitleBar,
    	gameOverPanel, buttonMainGlow, arrowSprite, buttonResumeGlow,
    	buttonResumeShadow, ninjaDefender, cursorSprite, barrelSprite,
        crateSprite, alertIcon, candleSprite, chestSprite, coinSprite, buttonFocusFireOrange,
        fireArrowSpinner, focusAreaGreen, bonusIconOn, bonusLabel, banner2Sprite, cancelSprite, crosshair, dashSprite;

    private TexturedQuad[][][] animatedSprites;
    private TexturedQuad[][] projectileSprites, enemyFrames, explosiveSprites,
						    tileRowsD, debrisSprites, coinSprites;
    private TexturedQuad[] customSprites, gemFrames, focusFireIconSprites, digitGlyphs;
    private TexturedQuad[][] gridA, gridB, gridC, gridD;
    private boolean showBadge;
    private boolean canRestart2;

    /**
     * Needs the Game and BattleManager singletons ready, since it reads the profile and starts the
     * level before any sprite is built. The profile's equipment and upgrade arrays are indexed
     * directly, so they must not be shorter than the indices used here.
     */
    public GameRenderer2(Context aContext) {
        context = aContext;

        // This one value drives both the level passed to startLevel and the background band chosen
        // below.
        ammo = Game.getInstance().getProfile().getLevel();

        events = new TextNotifier();
        BattleManager.getInstance().startLevel(ammo);
        // showCursor and showBadge are copied once at construction. Later changes in BattleManager
        // do not reach these fields unless a new renderer is built.
        showCursor = BattleManager.getInstance().hasSpecialSlot();
        showBadge = BattleManager.getInstance().getPower().isActive();
        int[] itemsBuilt = Game.getInstance().getProfile().getEquipment();
        int itemsCount = 0;
        // Only the first four equipment slots are checked, so the profile's equipment array must
        // hold at least four entries. A value of -1 marks an empty slot. Example: {2, -1, 5, -1}
        // gives itemsCount 2.
        for (int i = 0; i < 4; i++) {
            if (itemsBuilt[i] != -1) {
                itemsCount++;
            }
        }

        // With zero or one equipped item, canRestart2 stays false, and that also keeps
        // pendingClear false at the end of the constructor.
        if (itemsCount > 1) {
            canRestart2 = true;
        }

        // Integer division groups the first upgrade level into bands of five. For example, 0 to 4
        // gives 0, 7 gives 1 and 12 gives 2, and anything from 15 up is clamped to 3 on the next
        // line.
        int arenaAesthetics = Game.getInstance().getProfile().getUpgradeLevels()[0] / 5;

        // Wall style by upgrade level
        if (arenaAesthetics > 3) arenaAesthetics = 3;
        switch (arenaAesthetics) {
            case 0:
                wallLayer0 = new TexturedQuad(R.drawable.wooden_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.wooden_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.wooden_wall2);
                fireSprite = new TexturedQuad(R.drawable.wooden_wall_back);
                pauseOverlay = new TexturedQuad(R.drawable.wooden_wall_front);
                gameOver = true;
                break;
            case 1:
                wallLayer0 = new TexturedQuad(R.drawable.stone_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.stone_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.stone_wall2);
                fireSprite = new TexturedQuad(R.drawable.stone_wall_back);
                pauseOverlay = new TexturedQuad(R.drawable.stone_wall_front);
                break;
            case 2:
                wallLayer0 = new TexturedQuad(R.drawable.concrete_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.concrete_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.concrete_wall2);
                fireSprite = new TexturedQuad(R.drawable.concrete_wall_back);
                pauseOverlay = new TexturedQuad(R.drawable.concrete_wall_front);
                gameOver = true;
                break;
            case 3:
                wallLayer0 = new TexturedQuad(R.drawable.future_wall0);
                wallLayer1 = new TexturedQuad(R.drawable.future_wall1);
                wallLayer2 = new TexturedQuad(R.drawable.future_wall2);
                fireSprite = new TexturedQuad(R.drawable.future_wall_back);
                pauseOverlay = new TexturedQuad(R.drawable.future_wall_front);
                break;
        }
        // ammo holds the profile level here, not a shot count. Levels 0 to 8 get bg_primative, 9
        // to 18 bg_medieval, 19 to 33 bg_modern and 34 to 48 bg_future.
        if (ammo < 9) {
            background = new TexturedQuad(R.drawable.bg_primative);
        } else if (ammo < 19) {
            background = new TexturedQuad(R.drawable.bg_medieval);
        } else if (ammo < 34) {
            background = new TexturedQuad(R.drawable.bg_modern);
        } else if (ammo < 49) {
            background = new TexturedQuad(R.drawable.bg_future);
        } else {
            // From level 49 up the background is picked at random every time a renderer is built,
            // so it can differ between attempts at the same level. nextInt(4) returns 0 to 3, so
            // one case always matches and background is always assigned.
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
        bush = new TexturedQuad(R.drawable.bush);

        // Initialize UI elements (HUD)
        backdropSprite = new TexturedQuad(R.drawable.bar_bamboo_long);
        barBambooShort = new TexturedQuad(R.drawable.bar_bamboo_short);
        barBackLong = new TexturedQuad(R.drawable.bar_back_long);
        barBackShort = new TexturedQuad(R.drawable.bar_back_short);
        healthBar = new TexturedQuad(R.drawable.health_colour);
        energyBarFull = new TexturedQuad(R.drawable.mana_colour);
        energyBarEmpty = new TexturedQuad(R.drawable.no_ammo_colour);
        bombSprite = new TexturedQuad(R.drawable.button_weapon_swap);
        bombActiveSprite = new TexturedQuad(R.drawable.button_weapon_swap_orange);
        castleSprite = new TexturedQuad(R.drawable.round_button_blue);
        bannerSprite = new TexturedQuad(R.drawable.coin);
        actionButtonPressed = new TexturedQuad(R.drawable.button_ok_glow2);
        actionButtonIdle = new TexturedQuad(R.drawable.button_ok_shadow2);
        bannerSprite2 = new TexturedQuad(R.drawable.victory);
        winBonus = new TexturedQuad(R.drawable.win_bonus);
        archerSprite = new TexturedQuad(R.drawable.defeat_message);
        boardBackground = new TexturedQuad(R.drawable.board_bg);
        alternateTitleBar = new TexturedQuad(R.drawable.defeated);
        gameOverPanel = new TexturedQuad(R.drawable.paused);
        buttonMainGlow = new TexturedQuad(R.drawable.button_main_glow);
        arrowSprite = new TexturedQuad(R.drawable.button_main_shadow);
        buttonResumeGlow = new TexturedQuad(R.drawable.button_resume_glow);
        buttonResumeShadow = new TexturedQuad(R.drawable.button_resume_shadow);
        ninjaDefender = new TexturedQuad(R.drawable.ninja_defender);
        cursorSprite = new TexturedQuad(R.drawable.satellite);
        barrelSprite = new TexturedQuad(R.drawable.frost_mist);
        crateSprite = new TexturedQuad(R.drawable.tesla);
        alertIcon = new TexturedQuad(R.drawable.tank);
        candleSprite = new TexturedQuad(R.drawable.charge_bar);
        chestSprite = new TexturedQuad(R.drawable.waves_left);
        coinSprite = new TexturedQuad(R.drawable.final_wave);
        buttonFocusFireOrange = new TexturedQuad(R.drawable.button_focus_fire_orange);
        fireArrowSpinner = new TexturedQuad(R.drawable.fire_arrow_spinner);
        focusAreaGreen = new TexturedQuad(R.drawable.focus_area_green_2);
        bonusIconOn = new TexturedQuad(R.drawable.hint_tap);
        bonusLabel = new TexturedQuad(R.drawable.hint_drag);
        banner2Sprite = new TexturedQuad(R.drawable.hint_swap);
        cancelSprite = new TexturedQuad(R.drawable.hint_release);
        crosshair = new TexturedQuad(R.drawable.hint_arrow_down);
        dashSprite = new TexturedQuad(R.drawable.hint_arrow_left);
        bombFade = 1.0f;

        // Animation frames per enemy type
        animatedSprites = new TexturedQuad[40][5][1];

        // Enemy sprites
        int[] types = BattleManager.getInstance().getWaveTypes();
        // animatedSprites was just sized to 40 type rows of 5 slots, each slot a one-element
        // array. loadAnimations is called once per entry in the wave's type list, so a type listed
        // twice is passed twice.
        for (int type : types) {
            loadAnimations(type);
        }

        // Level 0 always needs type 3
        if (ammo == 0) {
            // Type 3 is loaded for level 0 whether or not the wave list already holds it. If it
            // does, loadAnimations runs for type 3 twice.
            loadAnimations(3);
        }

        // Every row starts as a one-element array. Rows that need more frames are swapped for a
        // longer array before they are filled, and rows that get only index 0 keep the default.
        // Any row never assigned keeps a single null slot, so only index 0 exists there.
        projectileSprites = new TexturedQuad[12][1];
        // Row 0 holds six shuriken frames, row 9 two and row 10 three. All other rows hold one
        // sprite at index 0.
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
        // Rows 4, 5 and 7 each get a separate quad built from the same hand_cannon_ball drawable.
        // They are distinct objects, not shared references.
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

        // Only rows 0 and 1 are filled, and rows 2 to 9 keep one null slot each.
        enemyFrames = new TexturedQuad[10][1];
        enemyFrames[0][0] = new TexturedQuad(R.drawable.caltrop);
        enemyFrames[1][0] = new TexturedQuad(R.drawable.spike);

        // Enemy projectile sprites
        explosiveSprites = new TexturedQuad[10][1];
        // Rows 0, 1 and 3 use their default one-element arrays, while rows 2, 4 and 5 are replaced
        // to hold extra frames. Rows 8 and 9 are never assigned and keep one null slot.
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
        // Rows 0, 1, 5, 7 and 10 keep their default one-element arrays. The other rows are
        // replaced with arrays sized to their frame count before filling.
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
        tileRowsD[9] = new TexturedQuad[9];
        tileRowsD[9][0] = new TexturedQuad(R.drawable.wasp0);
        tileRowsD[9][1] = new TexturedQuad(R.drawable.wasp1);
        tileRowsD[9][2] = new TexturedQuad(R.drawable.wasp2);
        // Slot 3 reuses the quad from slot 1 and slot 7 reuses slot 5, so slots 0 to 7 play wasp0,
        // wasp1, wasp2, wasp1, then wasp3, wasp4, wasp5, wasp4 as two four-frame cycles. Slot 8
        // holds the bolt sprite, so a nine-slot row is needed.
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
        // Rows 15 to 18 are filled through their default one-element arrays. Rows 9 and 19 are
        // never assigned and keep one null slot.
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
        // The index equals the digit value, so digitGlyphs[d] draws digit d for d from 0 to 9.
        // customSprites below uses the same 0 to 9 layout.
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
        // Each splatter row is replaced with an array matching its frame count, three or four, and
        // all four rows are filled.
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
        gemFrames = new TexturedQuad[10];
        // The entries are assigned out of index order, but every index from 0 to 9 ends up filled.
        gemFrames[0] = new TexturedQuad(R.drawable.icon_shuriken_strike);
        gemFrames[1] = new TexturedQuad(R.drawable.icon_instant_repair);
        gemFrames[2] = new TexturedQuad(R.drawable.icon_caltrops);
        gemFrames[3] = new TexturedQuad(R.drawable.icon_spike_trap);
        gemFrames[5] = new TexturedQuad(R.drawable.icon_shuriken_saw);
        gemFrames[6] = new TexturedQuad(R.drawable.icon_boulder);
        gemFrames[8] = new TexturedQuad(R.drawable.icon_meteor);
        gemFrames[9] = new TexturedQuad(R.drawable.icon_air_spirit);
        gemFrames[7] = new TexturedQuad(R.drawable.icon_freeze);
        gemFrames[4] = new TexturedQuad(R.drawable.icon_puffer);
        // Weapon sprites
        gridB = new TexturedQuad[10][1];
        // Rows 2, 4, 6, 7, 8 and 9 keep their default one-element arrays with a single sprite.
        // Rows 0, 1, 3 and 5 are replaced to hold four, three, five and four frames.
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
        // This row is the very same array object as tileRowsD[6], not a copy, so a frame set in
        // one row shows up in the other. tileRowsD must be fully built before this line runs, or
        // gridC[4] would pick up an unfilled row.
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
        // Row 0 holds six saw frames and row 2 three meteor frames, while rows 1 and 3 hold one
        // sprite each. Rows 4 to 9 are never assigned and keep one null slot.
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
        coinSprites[0][0] = new TexturedQuad(R.drawable.intro_ninja_jump3);
        coinSprites[1] = new TexturedQuad[4];
        coinSprites[1][0] = new TexturedQuad(R.drawable.intro_ninja_jump0);
        coinSprites[1][1] = new TexturedQuad(R.drawable.intro_ninja_jump1);
        coinSprites[1][2] = new TexturedQuad(R.drawable.intro_ninja_jump2);
        // The fourth jump frame is the same quad as coinSprites[0][0], so row 0 has to be filled
        // before this line.
        coinSprites[1][3] = coinSprites[0][0];
        coinSprites[2][0] = new TexturedQuad(R.drawable.intro_ninja_slide);
        coinSprites[3][0] = new TexturedQuad(R.drawable.intro_ninja_turn);
        coinSprites[4] = new TexturedQuad[8];
        coinSprites[4][0] = new TexturedQuad(R.drawable.intro_ninja_front0);
        coinSprites[4][1] = new TexturedQuad(R.drawable.intro_ninja_front1);
        coinSprites[4][2] = new TexturedQuad(R.drawable.intro_ninja_front2);
        // Slots 3, 4 and 7 point at quads already built in this row, giving the eight-slot
        // sequence front0, front1, front2, front1, front0, front3, front4, front3. Each reused
        // slot must be assigned after the slot it copies.
        coinSprites[4][3] = coinSprites[4][1];
        coinSprites[4][4] = coinSprites[4][0];
        coinSprites[4][5] = new TexturedQuad(R.drawable.intro_ninja_front3);
        coinSprites[4][6] = new TexturedQuad(R.drawable.intro_ninja_front4);
        coinSprites[4][7] = coinSprites[4][5];

        // Icon frames for ability
        focusFireIconSprites = new TexturedQuad[4];
        focusFireIconSprites[0] = new TexturedQuad(R.drawable.focus_fire_icon_0);
        focusFireIconSprites[1] = new TexturedQuad(R.drawable.focus_fire_icon_1);
        focusFireIconSprites[2] = new TexturedQuad(R.drawable.focus_fire_icon_2);
        focusFireIconSprites[3] = new TexturedQuad(R.drawable.focus_fire_icon_3);

        // pendingClear is set only when unlock 6 is held and more than one equipment slot is
        // filled. Otherwise it keeps its default of false.
        if (Game.getInstance().getProfile().isUnlocked(6)) {
            if (canRestart2) {
                pendingClear = true;
            }
        }
    }
}
