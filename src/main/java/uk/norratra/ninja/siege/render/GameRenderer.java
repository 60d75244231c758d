package uk.norratra.ninja.siege.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import uk.norratra.ninja.siege.R;
import uk.norratra.ninja.siege.effects.Fuse;
import uk.norratra.ninja.siege.transitions.Curtain;
import uk.norratra.ninja.siege.transitions.Ramp;
import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.GameProgress;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.TextNotifier;
import uk.norratra.ninja.siege.audio.UpgradeTable;
import uk.norratra.ninja.siege.audio.TexturedQuad;

/**
 * Renderer for the title menu, equipment screen, village map, shop and options, selected by mode.
 * All drawing and all touch handling use one 800 × 480 virtual screen, so each hit rectangle in
 * onTouch repeats a draw position found in the draw methods.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

    private Context context;

    private boolean signInPending = true;
    private int blinkTimer;
    private boolean blinkOn;
    private TextNotifier tracker;

    private int mode = 0; // 0 = menu, 1 = main, 2 = world, 3 = shop, 4 =
                          // options

    // textures
    private TexturedQuad introBg;
    private TexturedQuad introMobs;
    private TexturedQuad ninjaTitle;
    private TexturedQuad siegeTitle;
    private TexturedQuad earnGoldButton;
    private TexturedQuad buttonShadow;
    private TexturedQuad buttonGlow;
    private TexturedQuad achievementsShadow;
    private TexturedQuad achievementsGlow;
    private TexturedQuad leaderboardsShadow;
    private TexturedQuad leaderboardsGlow;
    private TexturedQuad gamesController;

    public GameRenderer(Context context) {

        // save context
        this.context = context;
        tracker = new TextNotifier();

        // define initial camera settings
        zoom = 0.5f;

        // define textures
        introBg = new TexturedQuad(R.drawable.intro_bg);
        introMobs = new TexturedQuad(R.drawable.intro_mobs);
        ninjaTitle = new TexturedQuad(R.drawable.ninja_title);
        siegeTitle = new TexturedQuad(R.drawable.siege_title);
        earnGoldButton = new TexturedQuad(R.drawable.button_earn_gold);
        buttonShadow = new TexturedQuad(R.drawable.button_shadow);
        buttonGlow = new TexturedQuad(R.drawable.button_glow);
        achievementsShadow = new TexturedQuad(R.drawable.achievements_icon_shadow);
        achievementsGlow = new TexturedQuad(R.drawable.achievements_icon_glow);
        leaderboardsShadow = new TexturedQuad(R.drawable.leaderboards_icon_shadow);
        leaderboardsGlow = new TexturedQuad(R.drawable.leaderboards_icon_glow);
        gamesController = new TexturedQuad(R.drawable.games_controller);
        mainButtons = new TexturedQuad[4];
        mainButtons[0] = new TexturedQuad(R.drawable.main_new_game);
        mainButtons[1] = new TexturedQuad(R.drawable.shop_continue);
        mainButtons[2] = new TexturedQuad(R.drawable.main_options);
        mainButtons[3] = new TexturedQuad(R.drawable.main_quit);
        flyingButtons = new CopyOnWriteArrayList<Curtain>();

        titlePrepare = new TexturedQuad(R.drawable.title_prepare);
        equipShading = new TexturedQuad(R.drawable.equip_shading);
        buttonMainGlow = new TexturedQuad(R.drawable.button_main_glow);
        buttonMainShadow = new TexturedQuad(R.drawable.button_main_shadow);
        villageSignGlow = new TexturedQuad(R.drawable.village_sign_glow);
        villageSignShadow = new TexturedQuad(R.drawable.village_sign_shadow);
        villageSignDisabled = new TexturedQuad(R.drawable.village_sign_disabled);
        battleGlow = new TexturedQuad(R.drawable.button_battle_glow);
        battleShadow = new TexturedQuad(R.drawable.button_battle_shadow);
        battleGrey = new TexturedQuad(R.drawable.button_battle_grey);
        shopGlow = new TexturedQuad(R.drawable.button_shop_glow);
        shopShadow = new TexturedQuad(R.drawable.button_shop_shadow);
        keyGlow = new TexturedQuad(R.drawable.key_glow);
        keyShadow = new TexturedQuad(R.drawable.key_shadow);
        keyDisabled = new TexturedQuad(R.drawable.key_disabled);
        bonusRewardsTitle = new TexturedQuad(R.drawable.bonus_rewards_title);
        redBoxGlow = new TexturedQuad(R.drawable.box_red_glow);
        redBoxShadow = new TexturedQuad(R.drawable.box_red_shadow);
        greenBoxGlow = new TexturedQuad(R.drawable.box_green_glow);
        greenBoxShadow = new TexturedQuad(R.drawable.box_green_shadow);
        blueBoxGlow = new TexturedQuad(R.drawable.box_blue_glow);
        blueBoxShadow = new TexturedQuad(R.drawable.box_blue_shadow);
        iconShadow = new TexturedQuad(R.drawable.icon_shadow_2);
        padlock = new TexturedQuad(R.drawable.padlock);
        signWeaponsShadow = new TexturedQuad(R.drawable.sign_weapons_shadow);
        signDefendersShadow = new TexturedQuad(R.drawable.sign_defenders_shadow);
        signSkillsShadow = new TexturedQuad(R.drawable.sign_skills_shadow);
        signWeaponsGlow = new TexturedQuad(R.drawable.sign_weapons_glow);
        signDefendersGlow = new TexturedQuad(R.drawable.sign_defenders_glow);
        signSkillsGlow = new TexturedQuad(R.drawable.sign_skills_glow);
        coin = new TexturedQuad(R.drawable.coin);
        smallDiamond = new TexturedQuad(R.drawable.diamond_small);
        levelSymbol = new TexturedQuad(R.drawable.equip_lv);
        xSymbol = new TexturedQuad(R.drawable.equip_x);
        ninjaHead = new TexturedQuad(R.drawable.ninja_head);
        equipMax = new TexturedQuad(R.drawable.equip_max);
        upgradeArrow = new TexturedQuad(R.drawable.upgrade_arrow_corner);
        newBadge = new TexturedQuad(R.drawable.new_icon);
        weaponIcons = new TexturedQuad[12];
        weaponIcons[0] = new TexturedQuad(R.drawable.icon_shuriken);
        weaponIcons[1] = new TexturedQuad(R.drawable.icon_sai);
        weaponIcons[2] = new TexturedQuad(R.drawable.icon_crossbow);
        weaponIcons[3] = new TexturedQuad(R.drawable.icon_bow);
        weaponIcons[4] = new TexturedQuad(R.drawable.icon_uzi);
        weaponIcons[5] = new TexturedQuad(R.drawable.icon_shotgun);
        weaponIcons[6] = new TexturedQuad(R.drawable.icon_tank);
        weaponIcons[7] = new TexturedQuad(R.drawable.icon_napalm);
        weaponIcons[8] = new TexturedQuad(R.drawable.icon_pulse_rifle);
        weaponIcons[9] = new TexturedQuad(R.drawable.icon_smart_pistol);
        weaponIcons[10] = new TexturedQuad(R.drawable.icon_charge_rifle);
        weaponIcons[11] = new TexturedQuad(R.drawable.icon_sat);
        // Indices are filled out of order, but all of 0–9 get a quad. onSurfaceCreated calls
        // loadTexture on every element, so an index left null would throw NullPointerException.
        defenderIcons = new TexturedQuad[10];
        defenderIcons[0] = new TexturedQuad(R.drawable.icon_archer);
        defenderIcons[1] = new TexturedQuad(R.drawable.icon_catapult);
        defenderIcons[2] = new TexturedQuad(R.drawable.icon_bamboo);
        defenderIcons[4] = new TexturedQuad(R.drawable.icon_molotov);
        defenderIcons[5] = new TexturedQuad(R.drawable.icon_mortar);
        defenderIcons[6] = new TexturedQuad(R.drawable.icon_tesla);
        defenderIcons[7] = new TexturedQuad(R.drawable.icon_freeze_grenade);
        defenderIcons[8] = new TexturedQuad(R.drawable.icon_cluster_missile);
        defenderIcons[3] = new TexturedQuad(R.drawable.icon_ninja_defender);
        defenderIcons[9] = new TexturedQuad(R.drawable.icon_drone);
        skillIcons = new TexturedQuad[10];
        // All of 0–9 are filled here too, in a different order, for the same reason.
        skillIcons[2] = new TexturedQuad(R.drawable.icon_caltrops);
        skillIcons[0] = new TexturedQuad(R.drawable.icon_shuriken_strike);
        skillIcons[1] = new TexturedQuad(R.drawable.icon_instant_repair);
        skillIcons[3] = new TexturedQuad(R.drawable.icon_spike_trap);
        skillIcons[4] = new TexturedQuad(R.drawable.icon_puffer);
        skillIcons[5] = new TexturedQuad(R.drawable.icon_shuriken_saw);
        skillIcons[6] = new TexturedQuad(R.drawable.icon_boulder);
        skillIcons[7] = new TexturedQuad(R.drawable.icon_freeze);
        skillIcons[8] = new TexturedQuad(R.drawable.icon_meteor);
        skillIcons[9] = new TexturedQuad(R.drawable.icon_air_spirit);
        rarityBackgrounds = new TexturedQuad[6];
        rarityBackgrounds[0] = new TexturedQuad(R.drawable.icon_bg_red);
        rarityBackgrounds[1] = new TexturedQuad(R.drawable.icon_bg_green);
        rarityBackgrounds[2] = new TexturedQuad(R.drawable.icon_bg_purple);
        rarityBackgrounds[3] = new TexturedQuad(R.drawable.icon_bg_azure);
        rarityBackgrounds[4] = new TexturedQuad(R.drawable.icon_bg_blue);
        rarityBackgrounds[5] = new TexturedQuad(R.drawable.icon_bg_brown);
        // Each value indexes rarityBackgrounds and must stay within 0–5. The array runs parallel
        // to weaponIcons, just as defenderRarity and skillRarity run parallel to their icon
        // arrays.
        weaponRarity = new int[12];
        weaponRarity[0] = 4;
        weaponRarity[1] = 4;
        weaponRarity[2] = 5;
        weaponRarity[3] = 5;
        weaponRarity[4] = 0;
        weaponRarity[5] = 5;
        weaponRarity[6] = 1;
        weaponRarity[7] = 2;
        weaponRarity[8] = 2;
        weaponRarity[9] = 3;
        weaponRarity[10] = 3;
        weaponRarity[11] = 4;
        defenderRarity = new int[10];
        defenderRarity[0] = 5;
        defenderRarity[1] = 5;
        defenderRarity[2] = 5;
        defenderRarity[4] = 2;
        defenderRarity[5] = 1;
        defenderRarity[6] = 2;
        defenderRarity[7] = 4;
        defenderRarity[8] = 2;
        defenderRarity[3] = 4;
        defenderRarity[9] = 0;
        skillRarity = new int[10];
        skillRarity[2] = 5;
        skillRarity[0] = 4;
        skillRarity[1] = 3;
        skillRarity[3] = 5;
        skillRarity[4] = 4;
        skillRarity[5] = 5;
        skillRarity[6] = 5;
        skillRarity[7] = 4;
        skillRarity[8] = 2;
        skillRarity[9] = 4;
        customDigits = new TexturedQuad[10];
        customDigits[0] = new TexturedQuad(R.drawable.custom_0);
        customDigits[1] = new TexturedQuad(R.drawable.custom_1);
        customDigits[2] = new TexturedQuad(R.drawable.custom_2);
        customDigits[3] = new TexturedQuad(R.drawable.custom_3);
        customDigits[4] = new TexturedQuad(R.drawable.custom_4);
        customDigits[5] = new TexturedQuad(R.drawable.custom_5);
        customDigits[6] = new TexturedQuad(R.drawable.custom_6);
        customDigits[7] = new TexturedQuad(R.drawable.custom_7);
        customDigits[8] = new TexturedQuad(R.drawable.custom_8);
        customDigits[9] = new TexturedQuad(R.drawable.custom_9);
        domoDigits = new TexturedQuad[10];
        domoDigits[0] = new TexturedQuad(R.drawable.domo_0);
        domoDigits[1] = new TexturedQuad(R.drawable.domo_1);
        domoDigits[2] = new TexturedQuad(R.drawable.domo_2);
        domoDigits[3] = new TexturedQuad(R.drawable.domo_3);
        domoDigits[4] = new TexturedQuad(R.drawable.domo_4);
        domoDigits[5] = new TexturedQuad(R.drawable.domo_5);
        domoDigits[6] = new TexturedQuad(R.drawable.domo_6);
        domoDigits[7] = new TexturedQuad(R.drawable.domo_7);
        domoDigits[8] = new TexturedQuad(R.drawable.domo_8);
        domoDigits[9] = new TexturedQuad(R.drawable.domo_9);

        villageMap = new TexturedQuad(R.drawable.village_map);
        useGlow = new TexturedQuad(R.drawable.button_use_glow);
        useShadow = new TexturedQuad(R.drawable.button_use_shadow);
        backGlow = new TexturedQuad(R.drawable.back_symbol_glow);
        backShadow = new TexturedQuad(R.drawable.back_symbol_shadow);
        ring = new TexturedQuad(R.drawable.ring);
        ringWall = new TexturedQuad(R.drawable.ring_wall);
        hammerUp = new TexturedQuad(R.drawable.hammer_up);
        hammerDown = new TexturedQuad(R.drawable.hammer_down);
        upgradeHammerUp = new TexturedQuad(R.drawable.upgrade_hammer_up);
        upgradeHammerDown = new TexturedQuad(R.drawable.upgrade_hammer_down);
        unlocksAtBattle = new TexturedQuad(R.drawable.unlocks_at_battle);

        // set initial selected village
        int[] villages = Game.getInstance().getProgress().getVillageLevels();
        // selectedVillage defaults to 0; while village 7 is unbuilt the map opens on it instead.
        if (villages[7] == 0) {
            selectedVillage = 7;
        }

        // define village positions and sizes
        villageX = new float[9];
        // World coordinates at zoom 1, relative to the map centre: screen (400, 240) with the
        // camera at (0, 0), y pointing down. villageX/Y place the building sprite. builtTargetX/Y
        // are the camera target for a built village. emptyX/Y are the plot point used for rings,
        // markers, taps and the camera on unbuilt ones. Index 8 is the chest.
        villageX[0] = 222;
        villageX[1] = -310;
        villageX[2] = -232;
        villageX[3] = -92;
        villageX[4] = 50;
        villageX[5] = 228;
        villageX[6] = 120;
        villageX[7] = 52;
        villageX[8] = -148;
        villageY = new float[9];
        villageY[0] = -208;
        villageY[1] = 105;
        villageY[2] = -64;
        villageY[3] = -36;
        villageY[4] = 50;
        villageY[5] = 26;
        villageY[6] = -104;
        villageY[7] = -234;
        villageY[8] = -194;
        builtTargetX = new float[9];
        builtTargetX[0] = 255;
        builtTargetX[1] = -270;
        builtTargetX[2] = -235;
        builtTargetX[3] = -58;
        builtTargetX[4] = 75;
        builtTargetX[5] = 290;
        builtTargetX[6] = 120;
        builtTargetX[7] = 90;
        builtTargetX[8] = -130;
        builtTargetY = new float[9];
        builtTargetY[0] = -216;
        builtTargetY[1] = 80;
        builtTargetY[2] = -70;
        builtTargetY[3] = -10;
        builtTargetY[4] = 75;
        builtTargetY[5] = 30;
        builtTargetY[6] = -115;
        builtTargetY[7] = -220;
        builtTargetY[8] = -194;
        emptyX = new float[9];
        emptyX[0] = 231;
        emptyX[1] = -258;
        emptyX[2] = -226;
        emptyX[3] = -60;
        emptyX[4] = 75;
        emptyX[5] = 280;
        emptyX[6] = 122;
        emptyX[7] = 88;
        emptyX[8] = -128;
        emptyY = new float[9];
        emptyY[0] = -147;
        emptyY[1] = 148;
        emptyY[2] = -28;
        emptyY[3] = 36;
        emptyY[4] = 142;
        emptyY[5] = 62;
        emptyY[6] = -84;
        emptyY[7] = -188;
        emptyY[8] = -180;
        // Ring width and height per village, in world units at zoom 1.
        villageWidth = new float[9];
        villageWidth[0] = 235;
        villageWidth[1] = 328;
        villageWidth[2] = 328;
        villageWidth[3] = 216;
        villageWidth[4] = 216;
        villageWidth[5] = 266;
        villageWidth[6] = 216;
        villageWidth[7] = 232;
        villageWidth[8] = 228;
        villageHeight = new float[9];
        villageHeight[0] = 214;
        villageHeight[1] = 86;
        villageHeight[2] = 96;
        villageHeight[3] = 56;
        villageHeight[4] = 66;
        villageHeight[5] = 100;
        villageHeight[6] = 54;
        villageHeight[7] = 68;
        villageHeight[8] = 68;
        // Square sprite size per village, in world units at zoom 1.
        villageScale = new float[9];
        villageScale[0] = 200;
        villageScale[1] = 352;
        villageScale[2] = 460;
        villageScale[3] = 380;
        villageScale[4] = 300;
        villageScale[5] = 382;
        villageScale[6] = 268;
        villageScale[7] = 294;
        villageScale[8] = 200;

        // define village sprites
        villageSprites = new TexturedQuad[9][1];
        villageSprites[0] = new TexturedQuad[4];
        villageSprites[0][0] = new TexturedQuad(R.drawable.village_wall0);
        villageSprites[0][1] = new TexturedQuad(R.drawable.village_wall1);
        villageSprites[0][2] = new TexturedQuad(R.drawable.village_wall2);
        villageSprites[0][3] = new TexturedQuad(R.drawable.village_wall3);
        villageSprites[1] = new TexturedQuad[3];
        villageSprites[1][0] = new TexturedQuad(R.drawable.bounty0);
        villageSprites[1][1] = new TexturedQuad(R.drawable.bounty1);
        villageSprites[1][2] = new TexturedQuad(R.drawable.bounty2);
        villageSprites[2] = new TexturedQuad[3];
        villageSprites[2][0] = new TexturedQuad(R.drawable.lab0);
        villageSprites[2][1] = new TexturedQuad(R.drawable.lab1);
        villageSprites[2][2] = new TexturedQuad(R.drawable.lab2);
        villageSprites[3] = new TexturedQuad[3];
        villageSprites[3][0] = new TexturedQuad(R.drawable.temple0);
        villageSprites[3][1] = new TexturedQuad(R.drawable.temple1);
        villageSprites[3][2] = new TexturedQuad(R.drawable.temple2);
        villageSprites[4] = new TexturedQuad[3];
        villageSprites[4][0] = new TexturedQuad(R.drawable.statue0);
        villageSprites[4][1] = new TexturedQuad(R.drawable.statue1);
        villageSprites[4][2] = new TexturedQuad(R.drawable.statue2);
        villageSprites[5] = new TexturedQuad[3];
        villageSprites[5][0] = new TexturedQuad(R.drawable.blacksmith0);
        villageSprites[5][1] = new TexturedQuad(R.drawable.blacksmith1);
        villageSprites[5][2] = new TexturedQuad(R.drawable.blacksmith2);
        villageSprites[6] = new TexturedQuad[3];
        villageSprites[6][0] = new TexturedQuad(R.drawable.training0);
        villageSprites[6][1] = new TexturedQuad(R.drawable.training1);
        villageSprites[6][2] = new TexturedQuad(R.drawable.training2);
        villageSprites[7] = new TexturedQuad[3];
        villageSprites[7][0] = new TexturedQuad(R.drawable.repair0);
        villageSprites[7][1] = new TexturedQuad(R.drawable.repair1);
        villageSprites[7][2] = new TexturedQuad(R.drawable.repair2);
        villageSprites[8] = new TexturedQuad[1];
        villageSprites[8][0] = new TexturedQuad(R.drawable.ninja_chest);

        titleSprites = new TexturedQuad[9];
        titleSprites[0] = new TexturedQuad(R.drawable.wall_title);
        titleSprites[1] = new TexturedQuad(R.drawable.bounty_title);
        titleSprites[2] = new TexturedQuad(R.drawable.workshop_title);
        titleSprites[3] = new TexturedQuad(R.drawable.temple_title);
        titleSprites[4] = new TexturedQuad(R.drawable.statue_title);
        titleSprites[5] = new TexturedQuad(R.drawable.blacksmith_title);
        titleSprites[6] = new TexturedQuad(R.drawable.training_title);
        titleSprites[7] = new TexturedQuad(R.drawable.repair_shop_title);
        titleSprites[8] = new TexturedQuad(R.drawable.bonus_chest_title);

        // define smokes
        smokeSprites = new TexturedQuad[6];
        smokeSprites[0] = new TexturedQuad(R.drawable.smoke0);
        smokeSprites[1] = new TexturedQuad(R.drawable.smoke1);
        smokeSprites[2] = new TexturedQuad(R.drawable.smoke2);
        smokeSprites[3] = new TexturedQuad(R.drawable.smoke3);
        smokeSprites[4] = new TexturedQuad(R.drawable.smoke4);
        smokeSprites[5] = new TexturedQuad(R.drawable.smoke5);
        smokes = new CopyOnWriteArrayList<Fuse>();
        goldChest = new TexturedQuad(R.drawable.gold_chest);
        shopIcon = new TexturedQuad(R.drawable.shop_icon);
        decor1Glow = new TexturedQuad(R.drawable.decor_1_glow);
        decor1Shadow = new TexturedQuad(R.drawable.decor_1_shadow);
        decor2Glow = new TexturedQuad(R.drawable.decor_2_glow);
        decor2Shadow = new TexturedQuad(R.drawable.decor_2_shadow);
        decor3Glow = new TexturedQuad(R.drawable.decor_3_glow);
        decor3Shadow = new TexturedQuad(R.drawable.decor_3_shadow);
        decor4Glow = new TexturedQuad(R.drawable.decor_4_glow);
        decor4Shadow = new TexturedQuad(R.drawable.decor_4_shadow);
        shopBoard = new TexturedQuad(R.drawable.shop_board);
        shopBoardGlow = new TexturedQuad(R.drawable.shop_board_glow);
        shopBoardShadow = new TexturedQuad(R.drawable.shop_board_shadow);
        premiumBoard = new TexturedQuad(R.drawable.premium_board);
        premiumBoardGlow = new TexturedQuad(R.drawable.premium_board_glow);
        premiumBoardShadow = new TexturedQuad(R.drawable.premium_board_shadow);
        premiumDetails = new TexturedQuad(R.drawable.premium_details);
        shopBuy = new TexturedQuad(R.drawable.shop_buy);
        shopGetFree = new TexturedQuad(R.drawable.shop_get_free);
        shopGoldExchange = new TexturedQuad(R.drawable.shop_gold_exchange);
        shopWatch = new TexturedQuad(R.drawable.shop_watch);
        shopNoAdsGrey = new TexturedQuad(R.drawable.shop_no_ads_grey);
        shopContinue = new TexturedQuad(R.drawable.shop_continue);
        shopContinueGrey = new TexturedQuad(R.drawable.shop_continue_grey);
        shopConvert = new TexturedQuad(R.drawable.shop_convert);
        shopConvertGrey = new TexturedQuad(R.drawable.shop_convert_grey);
        tick = new TexturedQuad(R.drawable.tick);
        bonus = new TexturedQuad(R.drawable.bonus);
        bonusStar = new TexturedQuad(R.drawable.bonus_star);
        bonusStarEmpty = new TexturedQuad(R.drawable.bonus_star_empty);
        changeDetails1 = new TexturedQuad(R.drawable.change_details_1);
        changeDetails10 = new TexturedQuad(R.drawable.change_details_10);
        shopDiamonds50 = new TexturedQuad(R.drawable.shop_diamonds_50);
        shopDiamonds325 = new TexturedQuad(R.drawable.shop_diamonds_325);
        shopDiamonds750 = new TexturedQuad(R.drawable.shop_diamonds_750);
        plusPremium = new TexturedQuad(R.drawable.plus_premium);
        titleOptions = new TexturedQuad(R.drawable.title_options);
        buttonOnGlow = new TexturedQuad(R.drawable.button_on_glow);
        buttonOnShadow = new TexturedQuad(R.drawable.button_on_shadow);
        buttonOffGlow = new TexturedQuad(R.drawable.button_off_glow);
        buttonOffShadow = new TexturedQuad(R.drawable.button_off_shadow);
        musicLabel = new TexturedQuad(R.drawable.music);
        soundLabel = new TexturedQuad(R.drawable.sound);
        adPreferences = new TexturedQuad(R.drawable.ad_preferences);
        privacyPolicy = new TexturedQuad(R.drawable.privacy_policy);
        musicBy = new TexturedQuad(R.drawable.music_by);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Each mode clears the buffers, resets the modelview matrix and draws back to front, so
        // later draws cover earlier ones. The update calls come after drawing, so their changes
        // show on the next frame.
        if (mode == 0) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity(); // reset the matrix to its default state
            drawIntroBackground(gl);
            drawTitle(gl);
            drawMenuButtons(gl);

            // The intro animation advances only while mode 0 is showing.
            updateIntro();
        } else if (mode == 1) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity(); // reset the matrix to its default state
            drawBackground(gl);
            drawBonusHeader(gl);
            drawPanel(gl);
            updateAdTimer();
            updateBlink();
        } else if (mode == 2) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity(); // reset the matrix to its default state
            // The camera is advanced before drawing, so the map, rings, villages and markers of
            // one frame all use the same cameraX/cameraY.
            updateCamera();
            drawBackground(gl);
            drawMap(gl);
            drawRing(gl);
            drawVillages(gl);
            drawVillageMarkers(gl);
            drawBonusBanner(gl);
            drawSmokes(gl);

            updateBob();
            updateSmokes();
            updateVillageSelection();
        } else if (mode == 3) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity(); // reset the matrix to its default state
            drawBackground(gl);
            drawShop(gl);
            updateAdTimer();
            updateBlink();
        } else if (mode == 4) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity(); // reset the matrix to its default state
            drawBackground(gl);
            drawOptions(gl);
        }

        // signInPending starts true and setMode sets it again. After each mode change the next
        // frame sends a single showSignIn (menu) or hideSignIn (any other mode) from the rendering
        // thread.
        if (signInPending) {
            if (mode == 0) {
                tracker.setText("showSignIn");
                tracker.broadcast();
            } else {
                tracker.setText("hideSignIn");
                tracker.broadcast();
            }
            signInPending = false;
        }

        // Both run every frame whatever the mode; checkAchievements tests the mode itself.
        updateLoader();
        checkAchievements();
    }

    // video ad for bonus is ready
    private boolean videoAvailable;
    private int loaderStage;
    private int loaderTimer;

    // number of completed blink cycles
    private int blinkCycles;

    private void updateBlink() {
        // Blinking stops once three on-phases have passed and the stage is 3 or more; before stage
        // 3 it never stops. The check comes before the toggle, so it halts right after the third
        // switch to on and blinkOn stays true. Every glow that depends on blinkOn then stays lit.
        if (blinkCycles < 3 || Game.getInstance().getProgress().getStage() < 3) {
            blinkTimer++;
            // blinkTimer > 40 flips the state on the 41st frame, so each on or off phase lasts 41
            // frames and a full cycle 82.
            if (blinkTimer > 40) {
                blinkOn = !blinkOn;
                blinkTimer = 0;
                if (blinkOn)
                    blinkCycles++;
            }
        }
    }

    // update timer for video ad checker
    private int adTimer = 60;

    private void updateAdTimer() {
        adTimer++;
        // adTimer starts at 60, so the first call sends checkAdReady at once and later calls send
        // it every 60 frames. setMode doesn't reset it, so the cadence carries across screens that
        // call this.
        if (adTimer >= 60) {
            tracker.setText("checkAdReady");
            tracker.broadcast();
            adTimer = 0;
        }
    }

    private Ramp ninjaBanner;
    private Ramp siegeBanner;

    // miscellaneous textures
    private TexturedQuad[] mainButtons;
    private CopyOnWriteArrayList<Curtain> flyingButtons;

    // panels, buttons, icons, etc.
    private TexturedQuad titlePrepare;
    private TexturedQuad equipShading;
    private TexturedQuad buttonMainGlow;
    private TexturedQuad buttonMainShadow;
    private TexturedQuad villageSignGlow;
    private TexturedQuad villageSignShadow;
    private TexturedQuad villageSignDisabled;
    private TexturedQuad battleGlow;
    private TexturedQuad battleShadow;
    private TexturedQuad battleGrey;
    private TexturedQuad shopGlow;
    private TexturedQuad shopShadow;
    private TexturedQuad keyGlow;
    private TexturedQuad keyShadow;
    private TexturedQuad keyDisabled;

    // bonus panel
    private TexturedQuad bonusRewardsTitle;

    // page backgrounds
    private TexturedQuad redBoxGlow;
    private TexturedQuad redBoxShadow;
    private TexturedQuad greenBoxGlow;
    private TexturedQuad greenBoxShadow;
    private TexturedQuad blueBoxGlow;
    private TexturedQuad blueBoxShadow;
    private TexturedQuad iconShadow;
    private TexturedQuad padlock;

    // sub-display signs
    private TexturedQuad signWeaponsShadow;
    private TexturedQuad signDefendersShadow;
    private TexturedQuad signSkillsShadow;
    private TexturedQuad signWeaponsGlow;
    private TexturedQuad signDefendersGlow;
    private TexturedQuad signSkillsGlow;

    // throughout
    private TexturedQuad coin;
    private TexturedQuad smallDiamond;
    private TexturedQuad levelSymbol;
    private TexturedQuad xSymbol;
    private TexturedQuad ninjaHead;
    private TexturedQuad equipMax;
    private TexturedQuad[] weaponIcons;
    private TexturedQuad[] defenderIcons;
    private TexturedQuad[] skillIcons;
    private TexturedQuad[] customDigits;
    private TexturedQuad[] domoDigits;
    private TexturedQuad[] rarityBackgrounds;
    private TexturedQuad upgradeArrow;
    private TexturedQuad newBadge;

    private int[] weaponRarity;
    private int[] defenderRarity;
    private int[] skillRarity;

    // world map
    private TexturedQuad[] titleSprites;
    private TexturedQuad[] smokeSprites;
    private TexturedQuad[][] villageSprites;
    private TexturedQuad villageMap;
    private TexturedQuad ring;
    private TexturedQuad ringWall;
    private TexturedQuad useGlow;
    private TexturedQuad useShadow;
    private TexturedQuad backGlow;
    private TexturedQuad backShadow;
    private TexturedQuad hammerUp;
    private TexturedQuad hammerDown;
    private TexturedQuad upgradeHammerUp;
    private TexturedQuad upgradeHammerDown;
    private TexturedQuad unlocksAtBattle;

    // note 9 villages (last one is bonus chest)
    private int selectedVillage;

    // alternate villages locations
    private float[] villageX;
    private float[] villageY;
    private float[] builtTargetX;
    private float[] builtTargetY;
    private float[] emptyX;
    private float[] emptyY;
    private float[] villageWidth;
    private float[] villageHeight;

    // village image scaling
    private float[] villageScale;

    // frames elapsed during the intro
    private int frameCount;
    private CopyOnWriteArrayList<Fuse> smokes;
    private boolean introDone;
    private boolean bannersSpawned;

    // state variables for popup panels
    private int selectedSlot;
    private int selectedItem;
    private int panelMode;
    private boolean keyUsed;
    private boolean bonusShown;
    private boolean bobUp;
    private int bobTimer;

    // touch coordinates
    private int dragX;
    private int dragY;
    private int releaseX;
    private int releaseY;
    private int pressX;
    private int pressY;
    private boolean touching;

    // inspection flag (prevent panning while panel open)
    private boolean inspecting;

    // camera variables
    private float zoom;
    private int phaseTimer;
    private boolean panStarted;
    private boolean zoomDone;
    private float zoomStep;
    private boolean villageReady;
    private boolean cameraMoving;
    private int cameraFrames;
    private float cameraX;
    private float cameraY;
    private float cameraStepX;
    private float cameraStepY;
    private float cameraTargetX;
    private float cameraTargetY;

    // shop
    private int shopPanel;
    private TexturedQuad shopIcon;
    private TexturedQuad goldChest;
    private TexturedQuad decor1Glow;
    private TexturedQuad decor1Shadow;
    private TexturedQuad decor2Glow;
    private TexturedQuad decor2Shadow;
    private TexturedQuad decor3Glow;
    private TexturedQuad decor3Shadow;
    private TexturedQuad decor4Glow;
    private TexturedQuad decor4Shadow;
    private TexturedQuad shopBoard;
    private TexturedQuad shopBoardGlow;
    private TexturedQuad shopBoardShadow;
    private TexturedQuad premiumBoard;
    private TexturedQuad premiumBoardGlow;
    private TexturedQuad premiumBoardShadow;
    private TexturedQuad premiumDetails;
    private TexturedQuad shopBuy;
    private TexturedQuad shopGetFree;
    private TexturedQuad shopGoldExchange;
    private TexturedQuad shopWatch;
    private TexturedQuad shopNoAdsGrey;
    private TexturedQuad shopContinue;
    private TexturedQuad shopContinueGrey;
    private TexturedQuad shopConvert;
    private TexturedQuad shopConvertGrey;
    private TexturedQuad tick;
    private TexturedQuad bonus;
    private TexturedQuad bonusStar;
    private TexturedQuad bonusStarEmpty;
    private TexturedQuad changeDetails1;
    private TexturedQuad changeDetails10;
    private TexturedQuad shopDiamonds50;
    private TexturedQuad shopDiamonds325;
    private TexturedQuad shopDiamonds750;
    private TexturedQuad plusPremium;
    private TexturedQuad titleOptions;
    private TexturedQuad buttonOnGlow;
    private TexturedQuad buttonOnShadow;
    private TexturedQuad buttonOffGlow;
    private TexturedQuad buttonOffShadow;
    private TexturedQuad musicLabel;
    private TexturedQuad soundLabel;
    private TexturedQuad adPreferences;
    private TexturedQuad privacyPolicy;
    private TexturedQuad musicBy;

    // camera zoom and pan animation
    private void updateCamera() {
        if (!villageReady) {
            if (!zoomDone) {
                phaseTimer++;

                // phaseTimer counts map frames before the zoom starts. The pan test below reads it
                // right after this increment, so the zoom and the pan both begin on the 31st frame
                // in mode 2.
                if (phaseTimer > 30) {
                    if (zoom < 1) {
                        // The step itself grows by 7.02e-5 each frame, so the zoom accelerates.
                        // After n frames zoom = 0.5 + 7.02e-5 × n(n+1)/2, which passes 1 at n =
                        // 119 (7.02e-5 × 7140 ≈ 0.501). That is about as long as the 118-frame pan
                        // below, so both phases end close together.
                        zoomStep += 7.02e-5f;
                        zoom += zoomStep;
                    } else {
                        zoom = 1;
                        zoomDone = true;
                        phaseTimer = 0;
                    }
                }
            }

            if (!panStarted) {
                if (phaseTimer > 30) {
                    // The intro pan heads for the built-state target of the selected village even
                    // when it isn't built. Taps and snap-backs later use emptyX/emptyY for unbuilt
                    // ones.
                    cameraTargetX = builtTargetX[selectedVillage];
                    cameraTargetY = builtTargetY[selectedVillage];
                    // Dividing by 118 and stopping after exactly 118 steps lands the camera on the
                    // target, up to float rounding, so the two numbers must change together.
                    // Example: from 0 to builtTargetX[7] = 90 the step is about 0.763 per frame.
                    cameraStepX = (cameraTargetX - cameraX) / 118f;
                    cameraStepY = (cameraTargetY - cameraY) / 118f;
                    cameraMoving = true;
                    panStarted = true;
                }
            } else {
                if (cameraMoving) {
                    cameraX += cameraStepX;
                    cameraY += cameraStepY;

                    cameraFrames++;
                    // The pan ends on an exact count, so cameraFrames must be 0 whenever a pan
                    // begins. It is reset here and wherever onTouch sets up a pan.
                    if (cameraFrames == 118) {
                        cameraMoving = false;
                        cameraFrames = 0;
                    }
                }
            }

            // villageReady gates map input, the hammers, the banner and the selection logic. It
            // turns true on the first frame where the zoom has finished and no pan is running.
            // zoomDone forces zoom to exactly 1, so code guarded by villageReady can treat world
            // coordinates as unscaled.
            if (zoomDone && !cameraMoving) {
                villageReady = true;
            }
        } else {
            // Pans started from onTouch after the intro run for 15 steps. The divisor 15f used
            // there has to match this count.
            if (cameraMoving) {
                cameraX += cameraStepX;
                cameraY += cameraStepY;

                cameraFrames++;
                if (cameraFrames == 15) {
                    cameraMoving = false;
                    cameraFrames = 0;
                }
            }
        }
    }

    // sends the close loader command three times, ten frames apart
    public void updateLoader() {
        // closeLoader is sent on the 1st, 12th and 23rd call, because after each send the timer
        // needs ten decrements before the next. This runs every frame whatever the mode.
        if (loaderStage < 3) {
            if (loaderTimer <= 0) {
                tracker.setText("closeLoader");
                tracker.broadcast();
                loaderStage++;
                loaderTimer = 10;
            } else
                loaderTimer--;
        }
    }

    /**
     * The mode 4 branch of onTouch mirrors these positions. The sound buttons are at (340, 125)
     * and (510, 125) and the music buttons at y 225, each 110 × 110. The ad preferences row is at
     * y 325 and the privacy row at y 375.
     */
    private void drawOptions(GL10 gl) {
        // draw title
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(300, 15, 0); // move to pixel coordinate
        gl.glScalef(200, 50, 0); // scale to pixel size
        titleOptions.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state

        // draw sound
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(100, 150, 0); // move to pixel coordinate
        gl.glScalef(200, 50, 0); // scale to pixel size
        soundLabel.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(340, 125, 0); // move to pixel coordinate
        gl.glScalef(110, 110, 0); // scale to pixel size
        // The on button glows when the setting is on and the off button when it is off, so exactly
        // one of each pair is lit.
        if (Game.getInstance().getSettings().isSoundOn()) {
            buttonOnGlow.draw(gl); // draw rectangle
        } else {
            buttonOnShadow.draw(gl); // draw rectangle
        }
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(510, 125, 0); // move to pixel coordinate
        gl.glScalef(110, 110, 0); // scale to pixel size
        if (Game.getInstance().getSettings().isSoundOn()) {
            buttonOffShadow.draw(gl); // draw rectangle
        } else {
            buttonOffGlow.draw(gl); // draw rectangle
        }
        gl.glPopMatrix(); // revert to original state

        // draw music
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(100, 250, 0); // move to pixel coordinate
        gl.glScalef(200, 50, 0); // scale to pixel size
        musicLabel.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(340, 225, 0); // move to pixel coordinate
        gl.glScalef(110, 110, 0); // scale to pixel size
        if (Game.getInstance().getSettings().isMusicOn()) {
            buttonOnGlow.draw(gl); // draw rectangle
        } else {
            buttonOnShadow.draw(gl); // draw rectangle
        }
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(510, 225, 0); // move to pixel coordinate
        gl.glScalef(110, 110, 0); // scale to pixel size
        if (Game.getInstance().getSettings().isMusicOn()) {
            buttonOffShadow.draw(gl); // draw rectangle
        } else {
            buttonOffGlow.draw(gl); // draw rectangle
        }
        gl.glPopMatrix(); // revert to original state

        // show ad preferences
        if (Game.getInstance().getSettings().hasPrivacyOptions()) {
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(420, 325, 0); // move to pixel coordinate
            gl.glScalef(400, 50, 0); // scale to pixel size
            adPreferences.draw(gl); // draw rectangle
            gl.glPopMatrix(); // revert to original state
        }

        // show privacy policy
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(420, 375, 0); // move to pixel coordinate
        gl.glScalef(400, 50, 0); // scale to pixel size
        privacyPolicy.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state

        // song credits
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(388, 425, 0); // move to pixel coordinate
        gl.glScalef(400, 50, 0); // scale to pixel size
        musicBy.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state
        drawBackButton(gl);
    }

    // reports achievements that became due
    private void checkAchievements() {
        // Called every frame. Each block fires on every frame its conditions hold while
        // isLocked stays true, so unlock is what stops a grant from
        // repeating. Most grants wait for the equipment screen (mode 1); achievement 11 waits for
        // the map intro to finish.
        GameProgress progress = Game.getInstance().getProgress();

        // Achievement 16 needs stage 1 with the tutorial lock already lifted, the same state that
        // makes the battle button glow.
        if (progress.isLocked(16) && progress.getStage() == 1 && !isTutorialLocked() && mode == 1) {
            progress.unlock(16);
            tracker.setAchievement(16);
            tracker.broadcast();
        }

        if (progress.isLocked(1) && mode == 1) {
            progress.unlock(1);
            tracker.setAchievement(1);
            tracker.broadcast();
        }

        // Achievement 4 needs the key not yet used on this visit and more than zero diamonds.
        if (progress.isLocked(4) && mode == 1 && !keyUsed && progress.getCoins() > 0) {
            progress.unlock(4);
            tracker.setAchievement(4);
            tracker.broadcast();
        }

        if (progress.isLocked(11) && mode == 2 && villageReady) {
            progress.unlock(11);
            tracker.setAchievement(11);
            tracker.broadcast();
        }

        if (progress.isLocked(9) && mode == 1 && progress.isCompleted() && progress.meetsBonusCondition()) {
            progress.unlock(9);
            tracker.setAchievement(9);
            tracker.broadcast();
        }

        // These stage checks use equality, so each grant needs the equipment screen to be showing
        // while getStage() is exactly that value.
        if (progress.isLocked(5) && mode == 1 && progress.getStage() == 2) {
            progress.unlock(5);
            tracker.setAchievement(5);
            tracker.broadcast();
        }

        if (progress.isLocked(8) && mode == 1 && progress.isCompleted()) {
            progress.unlock(8);
            tracker.setAchievement(8);
            tracker.broadcast();
        }

        if (progress.isLocked(10) && mode == 1 && progress.getStage() == 9) {
            progress.unlock(10);
            tracker.setAchievement(10);
            tracker.broadcast();
        }

        if (progress.isLocked(13) && mode == 1 && progress.getStage() == 7) {
            progress.unlock(13);
            tracker.setAchievement(13);
            tracker.broadcast();
        }

        if (progress.isLocked(12) && mode == 1 && progress.getStage() == 8) {
            progress.unlock(12);
            tracker.setAchievement(12);
            tracker.broadcast();
        }

        if (progress.isLocked(18) && mode == 1 && progress.getStage() == 6) {
            progress.unlock(18);
            tracker.setAchievement(18);
            tracker.broadcast();
        }

        if (progress.isLocked(17) && mode == 1 && progress.getStage() == 5) {
            progress.unlock(17);
            tracker.setAchievement(17);
            tracker.broadcast();
        }

        if (progress.isLocked(14) && mode == 1 && progress.getAmmo() > 0) {
            progress.unlock(14);
            tracker.setAchievement(14);
            tracker.broadcast();
        }

        if (progress.isLocked(3) && mode == 1 && progress.getStage() == 49) {
            progress.unlock(3);
            tracker.setAchievement(3);
            tracker.broadcast();
        }
    }

    private void drawShopIcon(GL10 gl) {
        // draw shop icon
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(590, 0, 0); // move to pixel coordinate
        gl.glScalef(200, 100, 0); // scale to pixel size
        shopIcon.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state
    }

    /**
     * Drawn while bonusShown is set, either by the key press in onTouch or through setBonusShown.
     * drawPanel draws nothing after the key press.
     */
    private void drawBonusHeader(GL10 gl) {
        // draw sprite if opened
        if (bonusShown) {
            // draw rewards title
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(200, 0, 0); // move to pixel coordinate
            gl.glScalef(400, 100, 0); // scale to pixel size
            bonusRewardsTitle.draw(gl); // draw rectangle
            gl.glPopMatrix(); // revert to original state

            // draw chest
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(-65, 230, 0); // move to pixel coordinate
            gl.glScalef(320, 320, 0); // scale to pixel size
            villageSprites[8][0].draw(gl); // draw rectangle
            gl.glPopMatrix(); // revert to original state
        }
    }

    private void drawGoldChest(GL10 gl) {
        // draw chest
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(-65, 230, 0); // move to pixel coordinate
        gl.glScalef(320, 320, 0); // scale to pixel size
        goldChest.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state
    }

    private void drawBackButton(GL10 gl) {
        // draw back symbol
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(2, 400, 0); // move to pixel coordinate
        gl.glScalef(80, 80, 0); // scale to pixel size
        // Drawn at (2, 400), 80 × 80, matching the rectangle y 400–480, x 2–82 that every back
        // check in onTouch uses.
        if (touching && isTouchInRect(400, 480, 2, 82)) {
            backGlow.draw(gl);
        } else {
            backShadow.draw(gl);
        }
        gl.glPopMatrix(); // revert to original state
    }

    private void drawShop(GL10 gl) {
        // shopPanel 0 is the hub, 1 the diamond packs, 2 the video reward, 3 the exchange and 4
        // the premium details. Each board's hit rectangle is repeated in the shop branch of
        // onTouch.
        if (shopPanel == 0) {
            // draw gold pack control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(180, 40, 0); // move to pixel coordinate
            gl.glScalef(440, 110, 0); // scale to pixel size
            // The hit rectangle is the inner band of the 440 × 110 board at (180, 40): y 50–140, x
            // 250–580.
            if (touching && isTouchInRect(50, 140, 250, 580)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopBuy.draw(gl);
                decor1Glow.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopBuy.draw(gl);
                decor1Shadow.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw exchange control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(-20, 170, 0); // move to pixel coordinate
            gl.glScalef(440, 110, 0); // scale to pixel size
            if (touching && isTouchInRect(180, 270, 50, 380)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopGoldExchange.draw(gl);
                decor3Glow.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopGoldExchange.draw(gl);
                decor3Shadow.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw video control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(380, 170, 0); // move to pixel coordinate
            gl.glScalef(440, 110, 0); // scale to pixel size
            // Even without a touch, the board blinks when a video is ready and isUnlocked(4)
            // holds.
            if (touching && isTouchInRect(180, 270, 450, 780)
                    || Game.getInstance().getProgress().isUnlocked(4) && blinkOn && videoAvailable) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopGetFree.draw(gl);
                decor2Glow.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopGetFree.draw(gl);
                decor2Shadow.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw premium control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(185, 270, 0); // move to pixel coordinate
            gl.glScalef(400, 200, 0); // scale to pixel size
            if (touching && isTouchInRect(330, 435, 245, 570)) {
                premiumBoardGlow.draw(gl);
                premiumBoard.draw(gl);
            } else {
                premiumBoardShadow.draw(gl);
                premiumBoard.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw tick
            if (Game.getInstance().getSettings().isPremium()) {
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(525, 315, 0); // move to pixel coordinate
                gl.glScalef(80, 80, 0); // scale to pixel size
                tick.draw(gl);
                gl.glPopMatrix(); // revert to original state
            }

            drawBackButton(gl);
        } else if (shopPanel == 1) {
            drawShopIcon(gl);
            drawGoldChest(gl);

            // draw 50 gems control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(20, 40, 0); // move to pixel coordinate
            gl.glScalef(480, 120, 0); // scale to pixel size
            if (touching && isTouchInRect(52, 148, 80, 440)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopDiamonds50.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopDiamonds50.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw 325 gems control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(160, 160, 0); // move to pixel coordinate
            gl.glScalef(480, 120, 0); // scale to pixel size
            if (touching && isTouchInRect(172, 268, 220, 580)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopDiamonds325.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopDiamonds325.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw 750 gems control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(300, 280, 0); // move to pixel coordinate
            gl.glScalef(480, 120, 0); // scale to pixel size
            if (touching && isTouchInRect(292, 388, 360, 720)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopDiamonds750.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopDiamonds750.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw premium text if necessary
            if (!Game.getInstance().getSettings().isPremium()) {
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(420, 390, 0); // move to pixel coordinate
                gl.glScalef(240, 60, 0); // scale to pixel size
                plusPremium.draw(gl);
                gl.glPopMatrix(); // revert to original state
            }

            drawBackButton(gl);
        } else if (shopPanel == 2) {
            drawGold(gl);
            drawGoldChest(gl);

            // draw video control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(80, 155, 0); // move to pixel coordinate
            gl.glScalef(480, 120, 0); // scale to pixel size
            if (!videoAvailable) {
                shopBoard.draw(gl);
                shopNoAdsGrey.draw(gl);
            } else if (touching && isTouchInRect(170, 260, 170, 500)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopWatch.draw(gl);
                decor1Glow.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopWatch.draw(gl);
                decor1Shadow.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw stars
            for (int i = 0; i < 5; i++) {
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(500 + i * 40, 175, 0); // move to pixel coordinate
                gl.glScalef(40, 40, 0); // scale to pixel size
                // Stars fill from the left; a getTurn() of 3 fills stars 0–2.
                if (Game.getInstance().getProgress().getTurn() > i) {
                    bonusStar.draw(gl);
                } else {
                    bonusStarEmpty.draw(gl);
                }
                gl.glPopMatrix(); // revert to original state
            }

            // draw bonus text
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(550, 215, 0); // move to pixel coordinate
            gl.glScalef(100, 25, 0); // scale to pixel size
            bonus.draw(gl);
            gl.glPopMatrix(); // revert to original state

            drawBackButton(gl);
        } else if (shopPanel == 3) {
            drawGold(gl);
            drawGoldChest(gl);

            // draw change details 1
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(200, 80, 0); // move to pixel coordinate
            gl.glScalef(400, 50, 0); // scale to pixel size
            changeDetails1.draw(gl);
            gl.glPopMatrix(); // revert to original state

            // draw convert one control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(180, 120, 0); // move to pixel coordinate
            gl.glScalef(440, 110, 0); // scale to pixel size
            // The board is greyed while hasCoins(1) is false, and onTouch checks hasCoins again
            // before sending.
            if (!Game.getInstance().getProgress().hasCoins(1)) {
                shopBoard.draw(gl);
                shopConvertGrey.draw(gl);
            } else if (touching && isTouchInRect(130, 220, 250, 580)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopConvert.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopConvert.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            // draw change details 10
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(200, 260, 0); // move to pixel coordinate
            gl.glScalef(400, 50, 0); // scale to pixel size
            changeDetails10.draw(gl);
            gl.glPopMatrix(); // revert to original state

            // draw convert ten control
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(180, 300, 0); // move to pixel coordinate
            gl.glScalef(440, 110, 0); // scale to pixel size
            if (!Game.getInstance().getProgress().hasCoins(10)) {
                shopBoard.draw(gl);
                shopConvertGrey.draw(gl);
            } else if (touching && isTouchInRect(310, 400, 250, 580)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopConvert.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopConvert.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            drawBackButton(gl);
        } else if (shopPanel == 4) {
            // draw details panel
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(-40, -20, 0); // move to pixel coordinate
            gl.glScalef(800, 400, 0); // scale to pixel size
            premiumDetails.draw(gl);
            gl.glPopMatrix(); // revert to original state

            // draw continue button
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(180, 340, 0); // move to pixel coordinate
            gl.glScalef(440, 110, 0); // scale to pixel size
            // Premium owners see a grey continue button, and onTouch ignores the press in that
            // state too.
            if (Game.getInstance().getSettings().isPremium()) {
                shopBoard.draw(gl);
                shopContinueGrey.draw(gl);
            } else if (touching && isTouchInRect(350, 440, 250, 580)) {
                shopBoardGlow.draw(gl);
                shopBoard.draw(gl);
                shopContinue.draw(gl);
            } else {
                shopBoardShadow.draw(gl);
                shopBoard.draw(gl);
                shopContinue.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state

            drawBackButton(gl);
        }
    }

    // draw equipment setup panel
    private void drawPanel(GL10 gl) {
        // Nothing is drawn on the equipment screen after the key has been used. onTouch ignores
        // mode 1 input in the same state, until setMode(1) or setKeyUsed clears the flag.
        if (!keyUsed) {
            // retrieve game variables in order to determine what to draw
            int[] availableWeapons = Game.getInstance().getProgress().getWeaponSlots();
            int[] availableDefenders = Game.getInstance().getProgress().getDefenderSlots();
            int[] availableSkills = Game.getInstance().getProgress().getSkillSlots();
            int[] weaponLevels = Game.getInstance().getProgress().getWeaponLevels();
            int[] defenderLevels = Game.getInstance().getProgress().getDefenderLevels();
            int[] skillShots = Game.getInstance().getProgress().getRemaining();
            int[] villages = Game.getInstance().getProgress().getVillageLevels();
            int gold = Game.getInstance().getProgress().getScore();
            int stage = Game.getInstance().getProgress().getStage();

            if (panelMode == 0) {
                // draw title of the panel
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(50, 16, 0); // move to pixel coordinate
                gl.glScalef(200, 50, 0); // scale to pixel size
                titlePrepare.draw(gl); // draw rectangle
                gl.glPopMatrix(); // revert to original state

                // draw level number
                drawLevelNumber(gl);

                // draw gold
                drawGold(gl);

                // determine if 4th equipment is unlocked
                int slots = 3;
                // Slot centres are startX + i × 86, and each box is 86 wide. Three slots put the
                // centres at 349, 435 and 521. Four slots shift everything 55 left, to 294, 380,
                // 466 and 552, so the row ends at x 595. onTouch repeats these numbers and must
                // change with them.
                float startX = 349;
                if (Game.getInstance().getProgress().isCompleted()) {
                    slots = 4;
                    startX = startX - 55;
                }

                // has weapon or defender upgrade or added village
                boolean weaponUpgrade = false;
                // Each flag turns true if any entry qualifies. The lengths of the level arrays set
                // the index range passed to UpgradeTable.
                for (int i = 0; i < weaponLevels.length; i++) {
                    if (UpgradeTable.getInstance().canUpgrade(i)) {
                        weaponUpgrade = true;
                    }
                }
                boolean defenderUpgrade = false;
                for (int i = 0; i < defenderLevels.length; i++) {
                    if (UpgradeTable.getInstance().canAltUpgrade(i)) {
                        defenderUpgrade = true;
                    }
                }

                // has village upgrade
                boolean repairsToDo = false;
                boolean addedVillage = false;
                // villages.length - 1 leaves out the last entry, the chest. addedVillage means a
                // repairable plot that is built or unlockable, and it makes the village sign
                // blink. repairsToDo means a repairable plot that is unlockable and still unbuilt,
                // and it adds the new badge.
                for (int i = 0; i < villages.length - 1; i++) {
                    if (UpgradeTable.getInstance().canRepair(i)) {
                        if (UpgradeTable.getInstance().canUnlock(i) || villages[i] > 0)
                            addedVillage = true;
                        if (UpgradeTable.getInstance().canUnlock(i) && villages[i] == 0) {
                            repairsToDo = true;
                        }
                    }
                }

                // sub-display buttons
                gl.glPushMatrix(); // save current state
                // The sign buttons sit 274 left of startX and are 240 wide. That gives x 75–315
                // with three slots and 20–260 with four, and the touch rectangles use the same
                // offsets.
                gl.glTranslatef(startX - 274, 60, 0); // move to pixel coordinate
                gl.glScalef(240, 120, 0); // scale to pixel size
                if (touching && isTouchInRectF(80, 160, startX - 274, startX - 34) || weaponUpgrade
                        && blinkOn) {
                    signWeaponsGlow.draw(gl); // draw rectangle
                } else {
                    signWeaponsShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state
                if (weaponUpgrade) {
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(startX - 274, 60, 0); // move to pixel coordinate
                    gl.glScalef(60, 60, 0); // scale to pixel size
                    newBadge.draw(gl); // draw rectangle
                    gl.glPopMatrix(); // revert to original state
                }

                gl.glPushMatrix(); // save current state
                gl.glTranslatef(startX - 274, 150, 0); // move to pixel coordinate
                gl.glScalef(240, 120, 0); // scale to pixel size
                if (touching && isTouchInRectF(170, 250, startX - 274, startX - 34)
                        || defenderUpgrade && blinkOn) {
                    signDefendersGlow.draw(gl); // draw rectangle
                } else {
                    signDefendersShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state
                if (defenderUpgrade) {
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(startX - 274, 150, 0); // move to pixel coordinate
                    gl.glScalef(60, 60, 0); // scale to pixel size
                    newBadge.draw(gl); // draw rectangle
                    gl.glPopMatrix(); // revert to original state
                }

                gl.glPushMatrix(); // save current state
                gl.glTranslatef(startX - 274, 240, 0); // move to pixel coordinate
                gl.glScalef(240, 120, 0); // scale to pixel size
                if (touching && isTouchInRectF(260, 340, startX - 274, startX - 34)) {
                    signSkillsGlow.draw(gl); // draw rectangle
                } else {
                    signSkillsShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state

                // padlocks on the locked fourth slot
                if (Game.getInstance().getProgress().isCompleted()) {
                    if (!Game.getInstance().getSettings().isPremium()) {
                        gl.glPushMatrix(); // save current state
                        // The padlocks sit over the fourth column: 552 - 41 = 511, the same x as
                        // the fourth icon.
                        gl.glTranslatef(511, 77, 0); // move to pixel coordinate
                        gl.glScalef(82, 82, 0); // scale to pixel size
                        padlock.draw(gl); // draw rectangle
                        gl.glPopMatrix(); // revert to original state

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(511, 167, 0); // move to pixel coordinate
                        gl.glScalef(82, 82, 0); // scale to pixel size
                        padlock.draw(gl); // draw rectangle
                        gl.glPopMatrix(); // revert to original state

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(511, 257, 0); // move to pixel coordinate
                        gl.glScalef(82, 82, 0); // scale to pixel size
                        padlock.draw(gl); // draw rectangle
                        gl.glPopMatrix(); // revert to original state
                    }
                }

                // draw background (only 3 or 4)
                for (int i = 0; i < slots; i++) {
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(startX + i * 86 - 43, 77, 0); // move to pixel coordinate
                    gl.glScalef(86, 86, 0); // scale to pixel size

                    if (touching && isTouchInRectF(77, 163, startX + i * 86 - 43, startX + i * 86 + 43)) {
                        redBoxGlow.draw(gl); // draw rectangle
                    } else {
                        redBoxShadow.draw(gl); // draw rectangle
                    }
                    gl.glPopMatrix(); // revert to original state
                }

                // draw background (only 3 or 4)
                for (int i = 0; i < slots; i++) {
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(startX + i * 86 - 43, 167, 0); // move to pixel coordinate
                    gl.glScalef(86, 86, 0); // scale to pixel size

                    if (touching && isTouchInRectF(167, 253, startX + i * 86 - 43, startX + i * 86 + 43)) {
                        greenBoxGlow.draw(gl); // draw rectangle
                    } else {
                        greenBoxShadow.draw(gl); // draw rectangle
                    }
                    gl.glPopMatrix(); // revert to original state
                }

                // draw background (only 3 or 4)
                for (int i = 0; i < slots; i++) {
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(startX + i * 86 - 43, 257, 0); // move to pixel coordinate
                    gl.glScalef(86, 86, 0); // scale to pixel size

                    if (touching && isTouchInRectF(257, 343, startX + i * 86 - 43, startX + i * 86 + 43)) {
                        blueBoxGlow.draw(gl); // draw rectangle
                    } else {
                        blueBoxShadow.draw(gl); // draw rectangle
                    }
                    gl.glPopMatrix(); // revert to original state
                }

                // draw weapons
                for (int i = 0; i < slots; i++) {
                    // -1 marks an empty slot. Any other value indexes weaponIcons and
                    // weaponRarity, so it must be 0–11, and the rarity it maps to must be 0–5.
                    if (availableWeapons[i] != -1) {
                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(startX + i * 86 - 41, 79, 0); // move to pixel coordinate
                        gl.glScalef(82, 82, 0); // scale to pixel size
                        rarityBackgrounds[weaponRarity[availableWeapons[i]]].draw(gl); // draw rectangle
                        weaponIcons[availableWeapons[i]].draw(gl); // draw rectangle
                        // The upgrade arrow blinks from stage 5 on when the gold held covers the
                        // item's upgrade cost.
                        if (stage >= 5 && availableWeapons[i] != -1
                                && gold >= UpgradeTable.getInstance().getUpgradeCost(availableWeapons[i])
                                && blinkOn) {
                            upgradeArrow.draw(gl); // draw rectangle
                        }
                        gl.glPopMatrix(); // revert to original state
                    }
                }

                // draw defenders
                for (int i = 0; i < slots; i++) {
                    if (availableDefenders[i] != -1) {
                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(startX + i * 86 - 41, 169, 0); // move to pixel coordinate
                        gl.glScalef(82, 82, 0); // scale to pixel size
                        rarityBackgrounds[defenderRarity[availableDefenders[i]]].draw(gl); // draw rectangle
                        defenderIcons[availableDefenders[i]].draw(gl); // draw rectangle
                        if (stage >= 5 && availableDefenders[i] != -1
                                && gold >= UpgradeTable.getInstance().getAltUpgradeCost(availableDefenders[i])
                                && blinkOn) {
                            upgradeArrow.draw(gl); // draw rectangle
                        }
                        gl.glPopMatrix(); // revert to original state
                    }
                }

                // draw skills
                for (int i = 0; i < slots; i++) {
                    if (availableSkills[i] != -1) {
                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(startX + i * 86 - 41, 259, 0); // move to pixel coordinate
                        gl.glScalef(82, 82, 0); // scale to pixel size
                        rarityBackgrounds[skillRarity[availableSkills[i]]].draw(gl); // draw rectangle
                        skillIcons[availableSkills[i]].draw(gl); // draw rectangle
                        gl.glPopMatrix(); // revert to original state
                    }
                }

                // draw slot item amount
                for (int i = 0; i < slots; i++) {
                    if (availableSkills[i] != -1) {
                        // Charges of 98 or more show the MAX label instead of a count.
                        if (skillShots[availableSkills[i]] < 98) {
                            // 268 and 323 equal startX - 26 for four and three slots, and 292 and
                            // 347 below equal startX - 2. They have to follow any change to
                            // startX.
                            float countX = 268;
                            if (!Game.getInstance().getProgress().isCompleted()) {
                                countX = 323;
                            }
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(countX + i * 86 - 11, 315, 0); // move to pixel coordinate
                            gl.glScalef(22, 22, 0); // scale to pixel size
                            xSymbol.draw(gl); // draw rectangle

                            // This translate is in scaled units, so the first digit starts 0.75 ×
                            // 22 = 16.5 pixels right of the x symbol.
                            gl.glTranslatef(0.75f, 0, 0);
                            drawNumber(gl, skillShots[availableSkills[i]]);

                            gl.glPopMatrix(); // revert to original state
                        } else {
                            float maxX = 292;
                            if (!Game.getInstance().getProgress().isCompleted()) {
                                maxX = 347;
                            }
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(maxX + i * 86 - 41, 315, 0); // move to pixel coordinate
                            gl.glScalef(88, 22, 0); // scale to pixel size
                            equipMax.draw(gl); // draw rectangle
                            gl.glPopMatrix(); // revert to original state
                        }
                    }
                }

                // draw main menu control
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(-10, 410, 0); // move to pixel coordinate
                gl.glScalef(280, 70, 0); // scale to pixel size
                if (touching && isTouchInRect(400, 480, 5, 290)) {
                    buttonMainGlow.draw(gl); // draw rectangle
                } else {
                    buttonMainShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state

                // draw village sign
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(300, 320, 0); // move to pixel coordinate
                gl.glScalef(180, 180, 0); // scale to pixel size
                if (!Game.getInstance().getProgress().isCompleted()) {
                    villageSignDisabled.draw(gl);
                } else if (touching && isTouchInRect(360, 470, 300, 460) || addedVillage
                        && blinkOn) {
                    villageSignGlow.draw(gl);
                } else {
                    villageSignShadow.draw(gl);
                }
                gl.glPopMatrix(); // revert to original state

                // draw add village new
                if (repairsToDo) {
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(420, 350, 0); // move to pixel coordinate
                    gl.glScalef(60, 60, 0); // scale to pixel size
                    newBadge.draw(gl); // draw rectangle
                    gl.glPopMatrix(); // revert to original state
                }

                // draw begin battle control
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(520, 410, 0); // move to pixel coordinate
                gl.glScalef(280, 70, 0); // scale to pixel size
                // The button is grey while the tutorial lock holds. At stage 1 with the lock
                // lifted it glows without a touch.
                if (isTutorialLocked()) {
                    battleGrey.draw(gl); // draw rectangle
                } else if (touching && isTouchInRect(400, 480, 480, 800)
                        || Game.getInstance().getProgress().getStage() == 1 && !isTutorialLocked()) {
                    battleGlow.draw(gl); // draw rectangle
                } else {
                    battleShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state

                // draw shop button
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(582, 25, 0); // move to pixel coordinate
                gl.glScalef(220, 220, 0); // scale to pixel size
                // The shop button blinks while a rewarded video is ready, for non-premium players
                // when isUnlocked(4) holds. A touch makes it glow too.
                if (!Game.getInstance().getSettings().isPremium() && Game.getInstance().getProgress().isUnlocked(4)
                        && blinkOn && videoAvailable) {
                    shopGlow.draw(gl); // draw rectangle
                } else if (touching && isTouchInRect(80, 200, 600, 780)) {
                    shopGlow.draw(gl); // draw rectangle
                } else {
                    shopShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state

                // draw use secret key
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(587, 185, 0); // move to pixel coordinate
                gl.glScalef(200, 200, 0); // scale to pixel size
                // The key is disabled when total ammo is 0, blinks while getAmmo() is above 0, and
                // is plain otherwise.
                if (Game.getInstance().getProgress().getTotalAmmo() == 0) {
                    keyDisabled.draw(gl); // draw rectangle
                } else if (Game.getInstance().getProgress().getAmmo() > 0 && blinkOn) {
                    keyGlow.draw(gl); // draw rectangle
                } else {
                    keyShadow.draw(gl); // draw rectangle
                }
                gl.glPopMatrix(); // revert to original state

                // draw key ammo
                if (Game.getInstance().getProgress().getTotalAmmo() > 0) {
                    int ammo = Game.getInstance().getProgress().getAmmo();
                    gl.glPushMatrix(); // save current state
                    gl.glTranslatef(620, 330, 0); // move to pixel coordinate
                    gl.glScalef(40, 40, 0); // scale to pixel size
                    xSymbol.draw(gl);
                    gl.glTranslatef(0.75f, 0, 0);
                    drawNumber(gl, ammo);
                    gl.glPopMatrix(); // revert to original state
                }
            } else if (panelMode == 1) {
                // draw backgrounds first
                int k = 0;
                // Weapon grid: 3 rows of 4, with k = row × 4 + column running 0–11. Centres are at
                // x = 235 + 110 × column and y = 130 + 110 × row. The three loops below and the
                // weapon branch of onTouch use the same grid.
                for (int i = 0; i < 3; i++) {
                    float iconY = i * 110 + 130;

                    for (int j = 0; j < 4; j++) {
                        float iconX = j * 110 + 235;

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 55, iconY - 55, 0); // move to pixel coordinate
                        gl.glScalef(110, 110, 0); // scale to pixel size

                        // toggle equipment background
                        if (UpgradeTable.getInstance().canUpgrade(k)) {
                            if (blinkOn) {
                                redBoxGlow.draw(gl); // draw rectangle
                            } else {
                                redBoxShadow.draw(gl); // draw rectangle
                            }
                        } else if (touching && isTouchInRectF(iconY - 55, iconY + 55, iconX - 55, iconX + 55)) {
                            redBoxGlow.draw(gl); // draw rectangle
                        } else {
                            redBoxShadow.draw(gl); // draw rectangle
                        }
                        gl.glPopMatrix(); // revert to original state

                        k++;
                    }
                }

                // draw equipment next
                k = 0;
                for (int i = 0; i < 3; i++) {
                    float iconY = i * 110 + 130;

                    for (int j = 0; j < 4; j++) {
                        float iconX = j * 110 + 235;

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 52.5f, iconY - 52.5f, 0); // move to pixel coordinate
                        gl.glScalef(105, 105, 0); // scale to pixel size

                        rarityBackgrounds[weaponRarity[k]].draw(gl); // draw rectangle

                        gl.glPopMatrix(); // revert to original state
                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 49, iconY - 49, 0); // move to pixel coordinate
                        gl.glScalef(98, 98, 0); // scale to pixel size

                        weaponIcons[k].draw(gl); // draw rectangle

                        if (stage >= 5 && weaponLevels[k] > 0
                                && gold >= UpgradeTable.getInstance().getUpgradeCost(k) && blinkOn) {
                            upgradeArrow.draw(gl); // draw rectangle
                        }

                        gl.glPopMatrix(); // revert to original state

                        // Weapons with no level that can't be upgraded yet are dimmed with a
                        // shadow overlay.
                        if (weaponLevels[k] == 0 && !UpgradeTable.getInstance().canUpgrade(k)) {
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(iconX - 54, iconY - 54, 0); // move to pixel coordinate
                            gl.glScalef(108, 108, 0); // scale to pixel size
                            iconShadow.draw(gl); // draw rectangle
                            gl.glPopMatrix(); // revert to original state
                        }
                        k++;
                    }
                }

                // draw level symbols
                k = 0;
                for (int i = 0; i < 3; i++) {
                    float iconY = i * 110 + 163;

                    for (int j = 0; j < 4; j++) {
                        if (weaponLevels[k] > 0) {
                            // The level badge sits at the cell's lower left, 32 left of and 33
                            // below the centre.
                            float iconX = j * 110 + 203;
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(iconX - 13, iconY - 13, 0); // move to pixel coordinate
                            gl.glScalef(26, 26, 0); // scale to pixel size

                            levelSymbol.draw(gl);

                            gl.glTranslatef(0.8f, 0, 0);
                            drawNumber(gl, weaponLevels[k]);

                            gl.glPopMatrix(); // revert to original state
                        }
                        k++;
                    }
                }

                // draw equip heads
                k = 0;
                for (int i = 0; i < 3; i++) {
                    float iconY = i * 110 + 97;

                    for (int j = 0; j < 4; j++) {
                        // Heads mark items placed in any of the four slots, so availableWeapons
                        // needs at least four entries here even when three slots are shown.
                        for (int m = 0; m < 4; m++) {
                            if (availableWeapons[m] == k) {
                                float iconX = j * 110 + 205;
                                gl.glPushMatrix(); // save current state
                                gl.glTranslatef(iconX - 17.5f, iconY - 17.5f, 0); // move to pixel coordinate
                                gl.glScalef(35, 35, 0); // scale to pixel size
                                ninjaHead.draw(gl); // draw rectangle
                                gl.glPopMatrix(); // revert to original state
                            }
                        }
                        k++;
                    }
                }

                drawBackButton(gl);
            } else if (panelMode == 2) {
                // draw backgrounds first
                int k = 0;
                // Defender grid: 2 rows of 5, with k = row × 5 + column running 0–9. Centres are
                // at x = 180 + 110 × column and y = 185 + 110 × row. The skill grid and the
                // defender and skill branches of onTouch use the same layout.
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 185;

                    for (int i = 0; i < 5; i++) {
                        float iconX = i * 110 + 180;

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 55, iconY - 55, 0); // move to pixel coordinate
                        gl.glScalef(110, 110, 0); // scale to pixel size

                        // toggle equipment background
                        if (UpgradeTable.getInstance().canAltUpgrade(k)) {
                            if (blinkOn) {
                                greenBoxGlow.draw(gl); // draw rectangle
                            } else {
                                greenBoxShadow.draw(gl); // draw rectangle
                            }
                        } else if (touching && isTouchInRectF(iconY - 55, iconY + 55, iconX - 55, iconX + 55)) {
                            greenBoxGlow.draw(gl); // draw rectangle
                        } else {
                            greenBoxShadow.draw(gl); // draw rectangle
                        }
                        gl.glPopMatrix(); // revert to original state

                        k++;
                    }
                }

                // draw equipment next
                k = 0;
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 185;

                    for (int i = 0; i < 5; i++) {
                        float iconX = i * 110 + 180;

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 52.5f, iconY - 52.5f, 0); // move to pixel coordinate
                        gl.glScalef(105, 105, 0); // scale to pixel size

                        rarityBackgrounds[defenderRarity[k]].draw(gl); // draw rectangle

                        gl.glPopMatrix(); // revert to original state
                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 49, iconY - 49, 0); // move to pixel coordinate
                        gl.glScalef(98, 98, 0); // scale to pixel size

                        defenderIcons[k].draw(gl); // draw rectangle

                        if (stage >= 5 && defenderLevels[k] > 0
                                && gold >= UpgradeTable.getInstance().getAltUpgradeCost(k) && blinkOn) {
                            upgradeArrow.draw(gl); // draw rectangle
                        }

                        gl.glPopMatrix(); // revert to original state

                        if (defenderLevels[k] == 0 && !UpgradeTable.getInstance().canAltUpgrade(k)) {
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(iconX - 54, iconY - 54, 0); // move to pixel coordinate
                            gl.glScalef(108, 108, 0); // scale to pixel size
                            iconShadow.draw(gl); // draw rectangle
                            gl.glPopMatrix(); // revert to original state
                        }
                        k++;
                    }
                }

                // draw level symbols
                k = 0;
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 218;

                    for (int i = 0; i < 5; i++) {
                        if (defenderLevels[k] > 0) {
                            float iconX = i * 110 + 148;
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(iconX - 13, iconY - 13, 0); // move to pixel coordinate
                            gl.glScalef(26, 26, 0); // scale to pixel size
                            levelSymbol.draw(gl);

                            gl.glTranslatef(0.8f, 0, 0);
                            drawNumber(gl, defenderLevels[k]);

                            gl.glPopMatrix(); // revert to original state
                        }
                        k++;
                    }
                }

                // draw defender heads
                k = 0;
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 152;

                    for (int i = 0; i < 5; i++) {
                        for (int m = 0; m < 4; m++) {
                            if (availableDefenders[m] == k) {
                                float iconX = i * 110 + 150;
                                gl.glPushMatrix(); // save current state
                                gl.glTranslatef(iconX - 17.5f, iconY - 17.5f, 0); // move to pixel coordinate
                                gl.glScalef(35, 35, 0); // scale to pixel size
                                ninjaHead.draw(gl); // draw rectangle
                                gl.glPopMatrix(); // revert to original state
                            }
                        }
                        k++;
                    }
                }

                drawBackButton(gl);
            } else if (panelMode == 3) {
                // draw backgrounds first
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 185;

                    for (int i = 0; i < 5; i++) {
                        float iconX = i * 110 + 180;

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 55, iconY - 55, 0); // move to pixel coordinate
                        gl.glScalef(110, 110, 0); // scale to pixel size

                        if (touching && isTouchInRectF(iconY - 55, iconY + 55, iconX - 55, iconX + 55)) {
                            blueBoxGlow.draw(gl); // draw rectangle
                        } else {
                            blueBoxShadow.draw(gl); // draw rectangle
                        }
                        gl.glPopMatrix(); // revert to original state
                    }
                }

                // draw skills next
                int k = 0;
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 185;

                    for (int i = 0; i < 5; i++) {
                        float iconX = i * 110 + 180;

                        gl.glPushMatrix(); // save current state
                        gl.glTranslatef(iconX - 52.5f, iconY - 52.5f, 0); // move to pixel coordinate
                        gl.glScalef(105, 105, 0); // scale to pixel size

                        rarityBackgrounds[skillRarity[k]].draw(gl); // draw rectangle background
                        skillIcons[k].draw(gl); // draw rectangle icon

                        gl.glPopMatrix(); // revert to original state

                        k++;
                    }
                }

                // draw number of uses if used
                k = 0;
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 218;

                    for (int i = 0; i < 5; i++) {
                        // At 98 or more the MAX label spans the cell instead of a count.
                        if (skillShots[k] < 98) {
                            float iconX = i * 110 + 148;
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(iconX - 13, iconY - 13, 0); // move to pixel coordinate
                            gl.glScalef(26, 26, 0); // scale to pixel size
                            xSymbol.draw(gl);

                            gl.glTranslatef(0.75f, 0, 0);
                            drawNumber(gl, skillShots[k]);

                            gl.glPopMatrix(); // revert to original state

                            k++;
                        } else {
                            float iconX = i * 110 + 178;
                            gl.glPushMatrix(); // save current state
                            gl.glTranslatef(iconX - 52.5f, iconY - 13, 0); // move to pixel coordinate
                            gl.glScalef(104, 26, 0); // scale to pixel size
                            equipMax.draw(gl); // draw rectangle
                            gl.glPopMatrix(); // revert to original state

                            k++;
                        }
                    }
                }

                // draw skill heads
                k = 0;
                for (int j = 0; j < 2; j++) {
                    float iconY = j * 110 + 152;

                    for (int i = 0; i < 5; i++) {
                        for (int m = 0; m < 4; m++) {
                            if (availableSkills[m] == k) {
                                float iconX = i * 110 + 150;
                                gl.glPushMatrix(); // save current state
                                gl.glTranslatef(iconX - 17.5f, iconY - 17.5f, 0); // move to pixel coordinate
                                gl.glScalef(35, 35, 0); // scale to pixel size
                                ninjaHead.draw(gl); // draw rectangle
                                gl.glPopMatrix(); // revert to original state
                            }
                        }
                        k++;
                    }
                }

                drawBackButton(gl);
            }
        }
    }

    public void drawLevelNumber(GL10 gl) {
        // draw level number
        int showLevel = Game.getInstance().getProgress().getStage() + 1;
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(250, 16, 0); // move to pixel coordinate
        gl.glScalef(50, 50, 0); // scale to pixel size
        // Each digit comes from the decimal string of showLevel, up to five digits. At scale 50
        // the 0.75 step puts digits 37.5 pixels apart. Stage 0 shows as 1.
        customDigits[Integer.parseInt(Character.toString(Integer.toString(showLevel).charAt(0)))].draw(gl);
        if (showLevel >= 10) {
            gl.glTranslatef(0.75f, 0, 0);
            customDigits[Integer.parseInt(Character.toString(Integer.toString(showLevel).charAt(1)))].draw(gl);
        }
        if (showLevel >= 100) {
            gl.glTranslatef(0.75f, 0, 0);
            customDigits[Integer.parseInt(Character.toString(Integer.toString(showLevel).charAt(2)))].draw(gl);
        }
        if (showLevel >= 1000) {
            gl.glTranslatef(0.75f, 0, 0);
            customDigits[Integer.parseInt(Character.toString(Integer.toString(showLevel).charAt(3)))].draw(gl);
        }
        if (showLevel >= 10000) {
            gl.glTranslatef(0.75f, 0, 0);
            customDigits[Integer.parseInt(Character.toString(Integer.toString(showLevel).charAt(4)))].draw(gl);
        }
        gl.glPopMatrix(); // revert to original state
    }

    public void drawGold(GL10 gl) {
        int showGold = Game.getInstance().getProgress().getScore();
        // The layout runs right to left from x = 790, 30 pixels per digit (0.75 × scale 40).
        // Example: gold 1234 has four digits, so the gold digits start at 670 and the coin at 630.
        // With 56 diamonds, the diamond digits start at 630 - 25 - 60 = 545 and the diamond icon
        // at 495.
        float goldX = 790 - getDigitCount(showGold) * 30;

        int showDiamonds = Game.getInstance().getProgress().getCoins();
        float coinX = goldX - 40;

        float diamondsX = coinX - 25 - getDigitCount(showDiamonds) * 30;
        gl.glPushMatrix(); // save current state
        gl.glTranslatef(diamondsX - 50, 15, 0); // move to pixel coordinate
        gl.glScalef(50, 50, 0); // scale to pixel size
        smallDiamond.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(diamondsX, 20, 0); // move to pixel coordinate
        gl.glScalef(40, 40, 0); // scale to pixel size
        // Digits are read one by one from the decimal string. The eight branches match
        // getDigitCount, so the reserved width and the drawn width agree up to eight digits.
        domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(0)))].draw(gl);
        if (showDiamonds >= 10) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(1)))].draw(gl);
        }
        if (showDiamonds >= 100) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(2)))].draw(gl);
        }
        if (showDiamonds >= 1000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(3)))].draw(gl);
        }
        if (showDiamonds >= 10000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(4)))].draw(gl);
        }
        if (showDiamonds >= 100000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(5)))].draw(gl);
        }
        if (showDiamonds >= 1000000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(6)))].draw(gl);
        }
        if (showDiamonds >= 10000000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showDiamonds).charAt(7)))].draw(gl);
        }
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(coinX, 15, 0); // move to pixel coordinate
        gl.glScalef(50, 50, 0); // scale to pixel size
        coin.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state

        gl.glPushMatrix(); // save current state
        gl.glTranslatef(goldX, 20, 0); // move to pixel coordinate
        gl.glScalef(40, 40, 0); // scale to pixel size
        domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(0)))].draw(gl);
        if (showGold >= 10) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(1)))].draw(gl);
        }
        if (showGold >= 100) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(2)))].draw(gl);
        }
        if (showGold >= 1000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(3)))].draw(gl);
        }
        if (showGold >= 10000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(4)))].draw(gl);
        }
        if (showGold >= 100000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(5)))].draw(gl);
        }
        if (showGold >= 1000000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(6)))].draw(gl);
        }
        if (showGold >= 10000000) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(showGold).charAt(7)))].draw(gl);
        }
        gl.glPopMatrix(); // revert to original state
    }

    private void updateIntro() {
        if (!introDone) {
            if (!bannersSpawned) {
                // frameCount is 0 on the first call, so the ninja banner is created on the second
                // frame. The siege banner follows when the ninja one finishes, and the buttons
                // when the siege one finishes.
                if (frameCount > 0) {
                    // initialize ninja banner
                    if (ninjaBanner == null) {
                        ninjaBanner = new Ramp(0);
                        SoundManager.getInstance().playGong();
                    }

                    // initialize siege banner on ninja banner finish
                    if (ninjaBanner.isFinished() && siegeBanner == null) {
                        siegeBanner = new Ramp(1);
                    }

                    // initialize buttons on siege banner finish
                    if (siegeBanner != null && siegeBanner.isFinished()) {

                        // set banners spawned to true
                        bannersSpawned = true;

                        // create flying buttons
                        flyingButtons.add(new Curtain(0, 1002, 72, 582, 10));
                        // The first argument is the button kind and indexes mainButtons (0 new
                        // game, 1 continue, 2 options, 3 quit); onTouch switches on the same
                        // values.
                        flyingButtons.add(new Curtain(1, 1002, 162, 642, 15));
                        flyingButtons.add(new Curtain(2, 1002, 252, 562, 20));
                        flyingButtons.add(new Curtain(3, 1002, 342, 622, 25));
                    }
                }
            }

            // update ninja banner
            if (ninjaBanner != null) {
                ninjaBanner.update();
            }

            // update siege banner
            if (siegeBanner != null) {
                siegeBanner.update();
            }

            // update frames elapsed
            frameCount++;

            // check if all curtains are done
            int totalDone = 0;

            for (Curtain c : flyingButtons) {
                c.update();
                if (c.isDone())
                    totalDone++;
            }

            // Four curtains are added, so the intro ends on the first frame all four report done.
            if (totalDone == 4) {
                introDone = true;
            }
        }
    }

    private void drawMenuButtons(GL10 gl) {
        for (Curtain c : flyingButtons) {
            gl.glPushMatrix(); // save current state
            float buttonWidth = c.getWidth();
            // Button height is a quarter of the width. The hit area here and in onTouch is the
            // central 80 % on each axis, 0.4 of the size either side of the centre.
            float buttonHeight = buttonWidth / 4f;
            gl.glTranslatef(Math.round(c.getX() - buttonWidth / 2), c.getY() - buttonHeight / 2, 0); // move to pixel coordinate
            gl.glScalef(buttonWidth, buttonHeight, 0); // scale to pixel size

            // Continue (kind 1) is grey while isUnlocked(0) is false at stage 0, and onTouch does
            // nothing for it in that state.
            if (c.getKind() == 1 && !Game.getInstance().getProgress().isUnlocked(0)
                    && Game.getInstance().getProgress().getStage() == 0) {
                shopBoard.draw(gl); // draw rectangle
                shopContinueGrey.draw(gl); // draw rectangle
            } else {

                // draw up or down
                if (touching && introDone) {
                    if (isTouchInRectF(c.getY() - buttonHeight * 0.4f, c.getY() + buttonHeight * 0.4f, c.getX()
                            - buttonWidth * 0.4f, c.getX() + buttonWidth * 0.4f)) {
                        shopBoardGlow.draw(gl); // draw rectangle
                    } else {
                        shopBoardShadow.draw(gl); // draw rectangle
                    }
                } else {
                    shopBoardShadow.draw(gl); // draw rectangle
                }
                shopBoard.draw(gl); // draw rectangle

                mainButtons[c.getKind()].draw(gl); // draw text
            }

            gl.glPopMatrix(); // revert to original state
        }

        if (introDone) {
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(165, 260, 0); // move to pixel coordinate
            gl.glScalef(80, 80, 0); // scale to pixel size
            gamesController.draw(gl); // draw rectangle
            gl.glPopMatrix(); // revert to original state

            gl.glPushMatrix(); // save current state
            gl.glTranslatef(20, 220, 0); // move to pixel coordinate
            gl.glScalef(180, 180, 0); // scale to pixel size
            // The hit rectangle is the central 90 × 90 of the 180 × 180 icon drawn at (20, 220),
            // and onTouch uses the same numbers.
            if (touching && isTouchInRect(265, 355, 65, 155)) {
                achievementsGlow.draw(gl); // draw rectangle
            } else {
                achievementsShadow.draw(gl); // draw rectangle
            }
            gl.glPopMatrix(); // revert to original state

            gl.glPushMatrix(); // save current state
            gl.glTranslatef(220, 220, 0); // move to pixel coordinate
            gl.glScalef(180, 180, 0); // scale to pixel size
            if (touching && isTouchInRect(265, 355, 265, 355)) {
                leaderboardsGlow.draw(gl); // draw rectangle
            } else {
                leaderboardsShadow.draw(gl); // draw rectangle
            }
            gl.glPopMatrix(); // revert to original state
        }
    }

    private void drawTitle(GL10 gl) {
        // draw ninja title
        if (ninjaBanner != null) {
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(ninjaBanner.getX(), ninjaBanner.getY(), 0); // move to pixel coordinate
            gl.glScalef(256, 128, 0); // scale to pixel size
            ninjaTitle.draw(gl); // draw rectangle
            gl.glPopMatrix(); // revert to original state
        }

        // draw siege title
        if (siegeBanner != null) {
            gl.glPushMatrix(); // save current state
            gl.glTranslatef(siegeBanner.getX(), siegeBanner.getY(), 0); // move to pixel coordinate
            gl.glScalef(256, 128, 0); // scale to pixel size
            siegeTitle.draw(gl); // draw rectangle
            gl.glPopMatrix(); // revert to original state
        }
    }

    private void updateSmokes() {
        // smokes is a CopyOnWriteArrayList, so removing from it inside this for-each is allowed.
        // The loop keeps walking the snapshot taken when it began, and each remove copies the
        // backing array.
        for (Fuse f : smokes) {
            f.update();

            if (f.isDead()) {
                smokes.remove(f);
            }
        }
    }

    private void drawSmokes(GL10 gl) {
        for (Fuse f : smokes) {
            float smokeSize = f.getSize();

            gl.glPushMatrix();
            gl.glTranslatef(-cameraX, -cameraY, 0);
            // Smoke positions are world coordinates at zoom 1. They are centred around the same
            // (400, 240) screen point as the villages, but without the zoom factor.
            gl.glTranslatef(Math.round(f.getX()) - smokeSize / 2 + 400, f.getY() - smokeSize / 2 + 240, 0);
            gl.glScalef(smokeSize, smokeSize, 0);

            // getFrame() indexes smokeSprites, so it must stay within 0–5.
            smokeSprites[f.getFrame()].draw(gl);
            gl.glPopMatrix();
        }
    }

    private void drawVillageMarkers(GL10 gl) {
        // get village upgrades
        int[] villages = Game.getInstance().getProgress().getVillageLevels();

        // draw special buildings if not built
        for (int i = 0; i < 8; i++) {
            if (villages[i] == 0) {
                gl.glPushMatrix(); // save current state

                // fix width for build images
                float iconSize = 55 * zoom;
                if (UpgradeTable.getInstance().canUnlock(i)) {
                    iconSize = 70 * zoom;
                }

                float xPos;
                float yPos;
                // The wall's marker sits 20 left and 20 below its build target rather than at its
                // emptyX/emptyY plot.
                if (i == 0) {
                    xPos = (builtTargetX[i] - 20) * zoom;
                    yPos = (builtTargetY[i] + 20) * zoom;
                } else {
                    xPos = emptyX[i] * zoom;
                    yPos = emptyY[i] * zoom;
                }

                gl.glTranslatef(-cameraX, -cameraY, 0);
                // The icon is placed so it spans from 0.8 of its size above the plot point to 0.2
                // below it.
                gl.glTranslatef(xPos - iconSize / 2 + 400, yPos - iconSize * 0.8f + 240, 0);
                gl.glScalef(iconSize, iconSize, 0);

                if (!UpgradeTable.getInstance().canUnlock(i)) {
                    padlock.draw(gl);
                } else {
                    // Because this comes after glScalef, it lifts the badge by 0.3 of the icon
                    // size.
                    gl.glTranslatef(0, -0.3f, 0);
                    newBadge.draw(gl);
                }
                gl.glPopMatrix(); // revert to original state
            }
        }

        // Hammers appear once the camera has settled, and bobUp switches between their two poses.
        if (villageReady) {
            if (selectedVillage != 8) {
                // check if marker needs to be drawn
                if (villages[selectedVillage] == 0) {
                    // village can be built
                    if (UpgradeTable.getInstance().canUnlock(selectedVillage)
                            && UpgradeTable.getInstance().canRepair(selectedVillage)) {
                        gl.glPushMatrix(); // save current state

                        float iconSize = 55 * zoom;
                        float xPos;
                        float yPos;
                        if (selectedVillage == 0) {
                            xPos = (builtTargetX[selectedVillage] - 20) * zoom;
                            yPos = (builtTargetY[selectedVillage] + 20) * zoom;
                        } else {
                            xPos = emptyX[selectedVillage] * zoom;
                            yPos = emptyY[selectedVillage] * zoom;
                        }

                        gl.glTranslatef(-cameraX, -cameraY, 0);
                        gl.glTranslatef(xPos - iconSize / 2 + 400, yPos - iconSize + 240, 0);
                        gl.glScalef(iconSize, iconSize, 0);
                        if (!bobUp) {
                            hammerUp.draw(gl);
                        } else {
                            hammerDown.draw(gl);
                        }
                        gl.glPopMatrix(); // revert to original state
                    }
                } else if (UpgradeTable.getInstance().canRepair(selectedVillage)) {
                    gl.glPushMatrix(); // save current state

                    // The upgrade hammer on a built village is twice the build hammer's size: 110
                    // against 55.
                    float iconSize = 110 * zoom;
                    float xPos;
                    float yPos;
                    if (selectedVillage == 0) {
                        xPos = (builtTargetX[selectedVillage] - 20) * zoom;
                        yPos = (builtTargetY[selectedVillage] + 40) * zoom;
                    } else {
                        xPos = emptyX[selectedVillage] * zoom;
                        yPos = emptyY[selectedVillage] * zoom;
                    }

                    gl.glTranslatef(-cameraX, -cameraY, 0);
                    gl.glTranslatef(xPos - iconSize / 2 + 400, yPos - iconSize + 240, 0);
                    gl.glScalef(iconSize, iconSize, 0);
                    if (!bobUp) {
                        upgradeHammerUp.draw(gl);
                    } else {
                        upgradeHammerDown.draw(gl);
                    }
                    gl.glPopMatrix(); // revert to original state
                }
            }
        }

        // draw key whether or not village selected
        if (Game.getInstance().getProgress().getAmmo() > 0) {
            gl.glPushMatrix(); // save current state

            float iconSize = 80 * zoom;
            // The key marker sits 54 world units right of the chest plot.
            float xPos = (emptyX[8] + 54) * zoom;
            float yPos = emptyY[8] * zoom;
            gl.glTranslatef(-cameraX, -cameraY, 0);
            gl.glTranslatef(xPos - iconSize / 2 + 400, yPos - iconSize * 0.75f + 240, 0);
            gl.glScalef(iconSize, iconSize, 0);
            if (!bobUp) {
                keyShadow.draw(gl);
            } else {
                keyGlow.draw(gl);
            }
            gl.glPopMatrix(); // revert to original state
        }
    }

    private void drawBonusBanner(GL10 gl) {
        // draw back button along with banner
        if (villageReady) {
            // The back button is hidden while a village panel is open.
            if (!inspecting) {
                drawBackButton(gl);
            }

            // retrieve villages
            int[] villages = Game.getInstance().getProgress().getVillageLevels();

            // draw banner if not bonus chest
            if (selectedVillage != 8 && !UpgradeTable.getInstance().canUnlock(selectedVillage)
                    && villages[selectedVillage] <= 0) {
                // draw unlocks at text
                gl.glPushMatrix(); // save current state
                // The unlock banner shows for a village that is neither built nor unlockable. The
                // chest and every other village show their title sprite instead.
                gl.glTranslatef(210, 10, 0); // move to pixel coordinate
                gl.glScalef(320, 80, 0); // scale to pixel size
                unlocksAtBattle.draw(gl); // draw rectangle
                gl.glPopMatrix(); // revert to original state

                // The +1 matches drawLevelNumber, which also shows stage + 1.
                int requiredLevel = UpgradeTable.getInstance().getUnlockLevel(selectedVillage) + 1;

                // draw level underneath
                gl.glPushMatrix(); // save current state
                // A second digit adds 30 pixels at scale 40, so two-digit numbers start 8 pixels
                // further left.
                if (requiredLevel < 10) {
                    gl.glTranslatef(512, 30, 0); // move to pixel coordinate
                } else {
                    gl.glTranslatef(504, 30, 0); // move to pixel coordinate
                }
                gl.glScalef(40, 40, 0); // scale to pixel size
                drawNumber(gl, requiredLevel);
                gl.glPopMatrix(); // revert to original state
            } else {
                // draw village title
                gl.glPushMatrix(); // save current state
                gl.glTranslatef(200, 0, 0); // move to pixel coordinate
                gl.glScalef(400, 100, 0); // scale to pixel size
                titleSprites[selectedVillage].draw(gl); // draw rectangle
                gl.glPopMatrix(); // revert to original state
            }
        }
    }

    private void updateBob() {
        if (!inspecting) {
            bobTimer++;
            // bobTimer > 45 flips bobUp on the 46th frame, so each pose lasts 46 frames. The timer
            // holds while a panel is open.
            if (bobTimer > 45) {
                bobUp = !bobUp;
                bobTimer = 0;
            }
        }
    }

    private void drawMap(GL10 gl) {
        gl.glPushMatrix(); // save current state
        // The map quad is 960 × zoom wide and half as high, centred on (400, 240) before the
        // camera offset. At zoom 0.5 it covers 480 × 240 from (160, 120); at zoom 1 it covers 960
        // × 480 from (-80, 0).
        float mapWidth = 960 * zoom;
        gl.glTranslatef(-cameraX, -cameraY, 0);
        gl.glTranslatef(400 - mapWidth / 2, 240 - mapWidth / 4, 0);
        gl.glScalef(mapWidth, mapWidth / 2, 0);

        villageMap.draw(gl); // draw rectangle
        gl.glPopMatrix(); // revert to original state
    }

    private void drawVillages(GL10 gl) {
        // query for village upgrades
        int[] villages = Game.getInstance().getProgress().getVillageLevels();

        // draw buildings and special villages
        for (int i = 0; i < villageSprites.length; i++) {
            // This covers all nine rows including the chest, so getVillageLevels() must have at
            // least nine entries. A level of 0 or below draws nothing.
            if (villages[i] > 0) {
                gl.glPushMatrix(); // save current state
                float villageSize = villageScale[i] * zoom;
                // Screen position = world × zoom - camera + (400, 240), with the square sprite
                // centred there. Example: at zoom 1 with the camera at (0, 0), village 4 at (50,
                // 50) with scale 300 covers (300, 140) to (600, 440).
                float xPos = villageX[i] * zoom;
                float yPos = villageY[i] * zoom;
                gl.glTranslatef(-cameraX, -cameraY, 0);
                gl.glTranslatef(xPos - villageSize / 2 + 400, yPos - villageSize / 2 + 240, 0);
                gl.glScalef(villageSize, villageSize, 0);

                int stage;

                // wall sprite changes every five levels
                if (i == 0) {
                    // The wall sprite index is level / 5: level 7 gives 1, and level 23 gives 4.
                    // Index 4 is past the four wall sprites, so it is clamped to the last one
                    // below. The other buildings use 0 for levels 1–2, 1 for levels 3–4 and 2 from
                    // level 5 up.
                    stage = villages[i] / 5;
                } else if (villages[i] >= 5) {
                    stage = 2;
                } else if (villages[i] >= 3) {
                    stage = 1;
                } else {
                    stage = 0;
                }
                // The clamp keeps the index inside rows shorter than the computed stage. The chest
                // row holds a single sprite, so the chest always draws [8][0].
                if (stage < villageSprites[i].length) {
                    villageSprites[i][stage].draw(gl);
                } else {
                    villageSprites[i][villageSprites[i].length - 1].draw(gl);
                }

                gl.glPopMatrix(); // revert to original state
            }
        }
    }

    private void drawRing(GL10 gl) {
        // query for village upgrades
        int[] villages = Game.getInstance().getProgress().getVillageLevels();

        // draw ring if not selected
        for (int i = 0; i < 8; i++) {
            // Rings mark the other repairable villages that are built or unlockable. The selected
            // one is skipped here and drawn last, so it lands on top.
            if (UpgradeTable.getInstance().canRepair(i)) {
                if (i != selectedVillage && i != 8 && (villages[i] > 0 || UpgradeTable.getInstance().canUnlock(i))) {
                    gl.glPushMatrix(); // save current state
                    float ringWidth = villageWidth[i] * zoom;
                    float ringHeight = villageHeight[i] * zoom;
                    float xPos = emptyX[i] * zoom;
                    float yPos = emptyY[i] * zoom;
                    gl.glTranslatef(-cameraX, -cameraY, 0);
                    gl.glTranslatef(xPos - ringWidth / 2 + 400, yPos - ringHeight / 2 + 240, 0);
                    gl.glScalef(ringWidth, ringHeight, 0);
                    // Index 0 is the wall and uses its own ring texture, as in the selection ring
                    // below.
                    if (i == 0) {
                        ringWall.draw(gl); // draw rectangle
                    } else {
                        ring.draw(gl); // draw rectangle
                    }

                    gl.glPopMatrix(); // revert to original state
                }
            }
        }

        // The chest ring shows while there is key ammo, unless the chest is selected and gets the
        // selection ring instead.
        if (Game.getInstance().getProgress().getAmmo() > 0) {
            if (selectedVillage != 8) {
                gl.glPushMatrix(); // save current state
                float ringWidth = villageWidth[8] * zoom;
                float ringHeight = villageHeight[8] * zoom;
                float xPos = emptyX[8] * zoom;
                float yPos = emptyY[8] * zoom;
                gl.glTranslatef(-cameraX, -cameraY, 0);
                gl.glTranslatef(xPos - ringWidth / 2 + 400, yPos - ringHeight / 2 + 240, 0);
                gl.glScalef(ringWidth, ringHeight, 0);
                ring.draw(gl); // draw rectangle

                gl.glPopMatrix(); // revert to original state
            }
        }

        // draw selection is last
        gl.glPushMatrix(); // save current state
        // Layering comes from draw order, so the selection ring must stay after the other rings.
        float ringWidth = villageWidth[selectedVillage] * zoom;
        float ringHeight = villageHeight[selectedVillage] * zoom;
        float xPos = emptyX[selectedVillage] * zoom;
        float yPos = emptyY[selectedVillage] * zoom;
        gl.glTranslatef(-cameraX, -cameraY, 0);
        gl.glTranslatef(xPos - ringWidth / 2 + 400, yPos - ringHeight / 2 + 240, 0);
        gl.glScalef(ringWidth, ringHeight, 0);
        if (selectedVillage == 0) {
            ringWall.draw(gl); // draw rectangle
        } else {
            ring.draw(gl); // draw rectangle
        }

        gl.glPopMatrix(); // revert to original state
    }

    // draw background
    private void drawIntroBackground(GL10 gl) {
        gl.glPushMatrix(); // save current state
        // The 1024 × 512 quad extends past the 800 × 480 view, so its right 224 and bottom 32
        // pixels are clipped.
        gl.glScalef(1024, 512, 0); // scale to pixel size

        // draw texture
        introBg.draw(gl);
        introMobs.draw(gl);

        gl.glPopMatrix(); // revert to original state
    }

    private void drawBackground(GL10 gl) {
        gl.glPushMatrix(); // save current state
        gl.glScalef(1024, 512, 0); // scale to pixel size

        // draw texture
        introBg.draw(gl);

        gl.glPopMatrix(); // revert to original state
    }

    // surface size
    private int surfaceWidth, surfaceHeight;

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (height == 0)
            height = 1; // avoid division by zero

        surfaceWidth = width;
        surfaceHeight = height;

        gl.glViewport(0, 0, width, height); // define drawable area
        gl.glMatrixMode(GL10.GL_PROJECTION); // choose projection matrix
        gl.glLoadIdentity(); // reset the matrix to its default state
        // The projection maps an 800 × 480 virtual screen onto the surface, whatever its real
        // size. The origin is at the top left and y grows downward. Every glTranslatef in this
        // class is a position on that screen and every glScalef a size in its pixels. toVirtualX
        // and toVirtualY map touches into the same space, so draw positions and hit rectangles can
        // be compared directly.
        GLU.gluOrtho2D(gl, 0, 800, 480, 0);
        gl.glMatrixMode(GL10.GL_MODELVIEW); // choose modelview matrix
        gl.glLoadIdentity(); // reset the matrix to its default state
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // load assets for intro
        introBg.loadTexture(gl, context);
        introMobs.loadTexture(gl, context);
        ninjaTitle.loadTexture(gl, context);
        siegeTitle.loadTexture(gl, context);
        earnGoldButton.loadTexture(gl, context);
        buttonShadow.loadTexture(gl, context);
        buttonGlow.loadTexture(gl, context);
        achievementsShadow.loadTexture(gl, context);
        achievementsGlow.loadTexture(gl, context);
        leaderboardsShadow.loadTexture(gl, context);
        leaderboardsGlow.loadTexture(gl, context);
        gamesController.loadTexture(gl, context);
        for (int i = 0; i < mainButtons.length; i++) {
            mainButtons[i].loadTexture(gl, context);
        }

        // load interface assets
        titlePrepare.loadTexture(gl, context);
        equipShading.loadTexture(gl, context);
        buttonMainGlow.loadTexture(gl, context);
        buttonMainShadow.loadTexture(gl, context);
        villageSignGlow.loadTexture(gl, context);
        villageSignShadow.loadTexture(gl, context);
        villageSignDisabled.loadTexture(gl, context);
        battleGlow.loadTexture(gl, context);
        battleShadow.loadTexture(gl, context);
        battleGrey.loadTexture(gl, context);
        shopGlow.loadTexture(gl, context);
        shopShadow.loadTexture(gl, context);
        keyGlow.loadTexture(gl, context);
        keyShadow.loadTexture(gl, context);
        keyDisabled.loadTexture(gl, context);
        bonusRewardsTitle.loadTexture(gl, context);
        redBoxGlow.loadTexture(gl, context);
        redBoxShadow.loadTexture(gl, context);
        greenBoxGlow.loadTexture(gl, context);
        greenBoxShadow.loadTexture(gl, context);
        blueBoxGlow.loadTexture(gl, context);
        blueBoxShadow.loadTexture(gl, context);
        iconShadow.loadTexture(gl, context);
        padlock.loadTexture(gl, context);
        signWeaponsShadow.loadTexture(gl, context);
        signDefendersShadow.loadTexture(gl, context);
        signSkillsShadow.loadTexture(gl, context);
        signWeaponsGlow.loadTexture(gl, context);
        signDefendersGlow.loadTexture(gl, context);
        signSkillsGlow.loadTexture(gl, context);
        coin.loadTexture(gl, context);
        smallDiamond.loadTexture(gl, context);
        levelSymbol.loadTexture(gl, context);
        xSymbol.loadTexture(gl, context);
        ninjaHead.loadTexture(gl, context);
        equipMax.loadTexture(gl, context);
        upgradeArrow.loadTexture(gl, context);
        newBadge.loadTexture(gl, context);
        for (int i = 0; i < weaponIcons.length; i++) {
            weaponIcons[i].loadTexture(gl, context);
        }
        for (int i = 0; i < defenderIcons.length; i++) {
            defenderIcons[i].loadTexture(gl, context);
        }
        for (int i = 0; i < skillIcons.length; i++) {
            skillIcons[i].loadTexture(gl, context);
        }
        for (int i = 0; i < customDigits.length; i++) {
            customDigits[i].loadTexture(gl, context);
        }
        for (int i = 0; i < domoDigits.length; i++) {
            domoDigits[i].loadTexture(gl, context);
        }
        for (int i = 0; i < rarityBackgrounds.length; i++) {
            rarityBackgrounds[i].loadTexture(gl, context);
        }

        // load world map assets
        villageMap.loadTexture(gl, context);
        ring.loadTexture(gl, context);
        ringWall.loadTexture(gl, context);
        useGlow.loadTexture(gl, context);
        useShadow.loadTexture(gl, context);
        backGlow.loadTexture(gl, context);
        backShadow.loadTexture(gl, context);
        hammerUp.loadTexture(gl, context);
        hammerDown.loadTexture(gl, context);
        upgradeHammerUp.loadTexture(gl, context);
        upgradeHammerDown.loadTexture(gl, context);
        unlocksAtBattle.loadTexture(gl, context);

        // load every village image
        for (int i = 0; i < villageSprites.length; i++) {
            for (int j = 0; j < villageSprites[i].length; j++) {
                if (villageSprites[i][j] != null) {
                    villageSprites[i][j].loadTexture(gl, context);
                }
            }
        }

        for (int i = 0; i < titleSprites.length; i++) {
            titleSprites[i].loadTexture(gl, context);
        }

        for (int i = 0; i < smokeSprites.length; i++) {
            smokeSprites[i].loadTexture(gl, context);
        }

        // load shop assets
        goldChest.loadTexture(gl, context);
        shopIcon.loadTexture(gl, context);
        decor1Glow.loadTexture(gl, context);
        decor1Shadow.loadTexture(gl, context);
        decor2Glow.loadTexture(gl, context);
        decor2Shadow.loadTexture(gl, context);
        decor3Glow.loadTexture(gl, context);
        decor3Shadow.loadTexture(gl, context);
        decor4Glow.loadTexture(gl, context);
        decor4Shadow.loadTexture(gl, context);
        shopBoard.loadTexture(gl, context);
        shopBoardGlow.loadTexture(gl, context);
        shopBoardShadow.loadTexture(gl, context);
        premiumBoard.loadTexture(gl, context);
        premiumBoardGlow.loadTexture(gl, context);
        premiumBoardShadow.loadTexture(gl, context);
        premiumDetails.loadTexture(gl, context);
        shopBuy.loadTexture(gl, context);
        shopGetFree.loadTexture(gl, context);
        shopGoldExchange.loadTexture(gl, context);
        shopWatch.loadTexture(gl, context);
        shopNoAdsGrey.loadTexture(gl, context);
        shopContinue.loadTexture(gl, context);
        shopContinueGrey.loadTexture(gl, context);
        shopConvert.loadTexture(gl, context);
        shopConvertGrey.loadTexture(gl, context);
        tick.loadTexture(gl, context);
        bonus.loadTexture(gl, context);
        bonusStar.loadTexture(gl, context);
        bonusStarEmpty.loadTexture(gl, context);
        changeDetails1.loadTexture(gl, context);
        changeDetails10.loadTexture(gl, context);
        shopDiamonds50.loadTexture(gl, context);
        shopDiamonds325.loadTexture(gl, context);
        shopDiamonds750.loadTexture(gl, context);
        plusPremium.loadTexture(gl, context);
        titleOptions.loadTexture(gl, context);
        buttonOnGlow.loadTexture(gl, context);
        buttonOnShadow.loadTexture(gl, context);
        buttonOffGlow.loadTexture(gl, context);
        buttonOffShadow.loadTexture(gl, context);
        musicLabel.loadTexture(gl, context);
        soundLabel.loadTexture(gl, context);
        adPreferences.loadTexture(gl, context);
        privacyPolicy.loadTexture(gl, context);
        musicBy.loadTexture(gl, context);

        gl.glEnable(GL10.GL_TEXTURE_2D); // enable texture mapping
        gl.glShadeModel(GL10.GL_SMOOTH); // enable smooth shading
        gl.glClearColor(0, 0, 0, 1); // black background as default
        gl.glClearDepthf(1.0f); // depth buffer setup
        // With depth testing off, overlap depends on draw order alone, which every draw method
        // relies on.
        gl.glDisable(GL10.GL_DEPTH_TEST); // disable depth test for 2D
        gl.glDepthFunc(GL10.GL_LEQUAL); // the type of depth test to do
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_BLEND);
        // Standard alpha blending, so transparent texture edges show whatever was drawn earlier.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Arguments are top, bottom, left, right, so y comes before x. The bounds are exclusive, so a
     * point exactly on an edge misses. This tests the last down or move point; the release
     * variants test the up point.
     */
    public boolean isTouchInRect(int top, int bottom, int left, int right) {
        if (touchY > top && touchY < bottom) {
            if (touchX > left && touchX < right) {
                return true;
            }
        }
        return false;
    }

    public boolean isTouchInRectF(float top, float bottom, float left, float right) {
        if (touchY > top && touchY < bottom) {
            if (touchX > left && touchX < right) {
                return true;
            }
        }
        return false;
    }

    public boolean isReleaseInRect(int top, int bottom, int left, int right) {
        if (releaseY > top && releaseY < bottom) {
            if (releaseX > left && releaseX < right) {
                return true;
            }
        }
        return false;
    }

    public boolean isReleaseInRectF(float top, float bottom, float left, float right) {
        if (releaseY > top && releaseY < bottom) {
            if (releaseX > left && releaseX < right) {
                return true;
            }
        }
        return false;
    }

    // screen taps
    private int touchX;
    private int touchY;

    /**
     * Converts the event's X coordinate to the 800 pixel wide virtual screen.
     */
    public int toVirtualX(MotionEvent event) {
        // Example: on a 1600-pixel-wide surface, a touch at x = 400 becomes round(800 × 400 /
        // 1600) = 200. surfaceWidth is 0 until onSurfaceChanged has run, and then the float
        // quotient is Infinity or NaN.
        return Math.round(800f * (event.getX() / surfaceWidth));
    }

    /**
     * Converts the event's Y coordinate to the 480 pixel high virtual screen.
     */
    public int toVirtualY(MotionEvent event) {
        // Example: on a 1080-pixel-high surface, a touch at y = 540 becomes round(480 × 540 /
        // 1080) = 240. onSurfaceChanged never stores a height of 0.
        return Math.round(480f * (event.getY() / surfaceHeight));
    }

    /**
     * Called once per MotionEvent. Down and move store the touch point used for highlights; up
     * stores the release point and acts on it.
     */
    public void onTouch(MotionEvent e) {
        // handle main menu and title screen
        if (mode == 0) {
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                touching = true;
                touchX = toVirtualX(e);
                touchY = toVirtualY(e);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                touching = false;
                releaseX = toVirtualX(e);
                releaseY = toVirtualY(e);

                // buttons only respond once the intro has finished
                if (introDone) {
                    // loop through each button
                    int idx = 0;
                    boolean buttonPressed = false;
                    for (Curtain c : flyingButtons) {
                        // don't check buttons if found one
                        if (!buttonPressed) {
                            // if outside bounds, can pass
                            float buttonWidth = c.getWidth();
                            float buttonHeight = buttonWidth / 4f;
                            if (isReleaseInRectF(c.getY() - buttonHeight * 0.4f, c.getY() + buttonHeight * 0.4f, c.getX()
                                    - buttonWidth * 0.4f, c.getX() + buttonWidth * 0.4f)) {
                                buttonPressed = true;
                                idx = c.getKind();
                            }
                        }
                    }

                    if (buttonPressed) {
                        // new game button
                        if (idx == 0) {
                            tracker.setText("startNewGame");
                            tracker.broadcast();
                        } else
                        // continue button
                        if (idx == 1) {
                            if (Game.getInstance().getProgress().isUnlocked(0)
                                    && Game.getInstance().getProgress().getStage() == 0) {
                                tracker.setText("startLevel");
                                tracker.broadcast();
                                return;
                            } else {
                                if (Game.getInstance().getProgress().getStage() > 0) {
                                    setMode(1);
                                }
                            }
                        } else
                        // options button
                        if (idx == 2) {
                            setMode(4);
                        } else
                        // quit button
                        if (idx == 3) {
                            tracker.setText("exitGame");
                            tracker.broadcast();
                        }
                    } else {
                        // check achievements button
                        if (isReleaseInRect(265, 355, 65, 155)) {
                            tracker.setText("showAchievements");
                            tracker.broadcast();
                        }

                        // check leaderboards button
                        else if (isReleaseInRect(265, 355, 265, 355)) {
                            tracker.setText("showLeaderboards");
                            tracker.broadcast();
                        }
                    }
                }
            }
        }

        // handle main game screen
        else if (mode == 1) {
            // ignore input once the key has been used
            if (!keyUsed) {
                // In mode 1 all input is ignored after the key is used, until keyUsed is cleared.
                if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                    touchX = toVirtualX(e);
                    touchY = toVirtualY(e);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                    releaseX = toVirtualX(e);
                    releaseY = toVirtualY(e);

                    if (panelMode == 0) {
                        // village sign
                        if (Game.getInstance().getProgress().isCompleted() && isReleaseInRect(360, 470, 300, 460)) {
                            setMode(2);
                        } else

                        // check main menu button
                        if (isReleaseInRect(400, 480, 5, 290)) {
                            setMode(0);
                        }

                        // check shop button
                        else if (isReleaseInRect(80, 200, 600, 780)) {
                            if (!isTutorialLocked()) {
                                setMode(3);
                            }
                        }

                        // pressed secret key button
                        else if (Game.getInstance().getProgress().getAmmo() > 0 && isReleaseInRect(200, 390, 645, 745)) {
                            if (!keyUsed) {
                                keyUsed = true;
                                bonusShown = true;
                                tracker.setText("consumeKey");
                                tracker.broadcast();
                                return;
                            }
                        }

                        // check go to next level button (must be unlocked)
                        else if (isReleaseInRect(400, 480, 480, 800) && !isTutorialLocked()) {
                            tracker.setText("startLevel");
                            tracker.broadcast();
                            return;
                        }

                        // determine if accessible
                        int slots = 4;
                        float startX = 294;
                        if (!Game.getInstance().getProgress().isCompleted()) {
                            startX = 349;
                            slots = 3;
                        }

                        // if one of the sub-display buttons is pressed
                        if (isReleaseInRectF(80, 160, startX - 274, startX - 34)) {
                            setPanelMode(1);
                        } else if (isReleaseInRectF(170, 250, startX - 274, startX - 34)) {
                            if (!isTutorialLocked()) {
                                setPanelMode(2);
                            }
                        } else if (isReleaseInRectF(260, 340, startX - 274, startX - 34)) {
                            if (!isTutorialLocked()) {
                                setPanelMode(3);
                            }
                        }

                        // check selected equips etc
                        else {
                            for (int i = 0; i < slots; i++) {
                                // equip pressed
                                if (isReleaseInRectF(77, 163, startX + i * 86 - 43, startX + i * 86 + 43)) {
                                    selectWeaponSlot(i);
                                    return;
                                }
                            }

                            for (int i = 0; i < slots; i++) {
                                // alt equip pressed
                                if (isReleaseInRectF(167, 253, startX + i * 86 - 43, startX + i * 86 + 43)) {
                                    selectDefenderSlot(i);
                                    return;
                                }
                            }

                            for (int i = 0; i < slots; i++) {
                                // skill pressed
                                if (isReleaseInRectF(257, 343, startX + i * 86 - 43, startX + i * 86 + 43)) {
                                    selectSkillSlot(i);
                                    return;
                                }
                            }
                        }
                    }

                    // weapon select panel showing
                    else if (panelMode == 1) {
                        // check back button
                        if (isReleaseInRect(400, 480, 2, 82)) {
                            panelMode = 0;
                        } else {
                            // check equips
                            int k = 0;
                            for (int i = 0; i < 3; i++) {
                                float iconY = i * 110 + 130;

                                for (int j = 0; j < 4; j++) {
                                    float iconX = j * 110 + 235;

                                    // see if this one is pressed
                                    if (isReleaseInRectF(iconY - 55, iconY + 55, iconX - 55, iconX + 55)) {
                                        // remember the selected item
                                        selectedItem = k;

                                        // first weapon is locked during the tutorial
                                        if (isTutorialLocked() && k == 0) {
                                            return;
                                        }

                                        tracker.setText("inspectWeapon");
                                        tracker.broadcast();
                                        return;
                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // defenders panel showing
                    else if (panelMode == 2) {
                        // check back button
                        if (isReleaseInRect(400, 480, 2, 82)) {
                            panelMode = 0;
                        } else {
                            // check defenders
                            int k = 0;
                            for (int i = 0; i < 2; i++) {
                                float iconY = i * 110 + 185;

                                for (int j = 0; j < 5; j++) {
                                    float iconX = j * 110 + 180;

                                    // see if this one is pressed
                                    if (isReleaseInRectF(iconY - 55, iconY + 55, iconX - 55, iconX + 55)) {
                                        // remember the selected item
                                        selectedItem = k;

                                        tracker.setText("inspectDefender");
                                        tracker.broadcast();
                                        return;
                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // skills panel showing
                    else if (panelMode == 3) {
                        // check back button
                        if (isReleaseInRect(400, 480, 2, 82)) {
                            panelMode = 0;
                        } else {
                            // check skills
                            int k = 0;
                            for (int i = 0; i < 2; i++) {
                                float iconY = i * 110 + 185;

                                for (int j = 0; j < 5; j++) {
                                    float iconX = j * 110 + 180;

                                    // see if this one is pressed
                                    if (isReleaseInRectF(iconY - 55, iconY + 55, iconX - 55, iconX + 55)) {
                                        // remember the selected item
                                        selectedItem = k;

                                        tracker.setText("inspectSkill");
                                        tracker.broadcast();
                                        return;
                                    }
                                    k++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // handle map screen
        else if (mode == 2) {
            if (villageReady) {
                // touch started
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                    touchX = toVirtualX(e);
                    touchY = toVirtualY(e);
                    pressX = touchX;
                    pressY = touchY;
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    dragX = toVirtualX(e); // calculate current x
                    dragY = toVirtualY(e); // calculate current y

                    // adjust camera (disabled during inspection)
                    if (!inspecting) {
                        // A drag to the right lowers cameraX, so the map follows the finger. The
                        // camera doesn't move while a village panel is open, but touchX/touchY
                        // still advance, so the next drag doesn't jump.
                        cameraX += touchX - dragX;
                        cameraY += touchY - dragY;
                    }

                    // update touch variables for next camera movement
                    touchX = dragX; // backup current x coordinate
                    touchY = dragY; // backup current y coordinate
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                    releaseX = toVirtualX(e);
                    releaseY = toVirtualY(e);

                    // if no camera movement
                    if (Math.abs(pressX - releaseX) < 15 && Math.abs(pressY - releaseY) < 15) {

                        // check back button
                        if (isReleaseInRect(400, 480, 2, 82) && !cameraMoving) {
                            setMode(1);
                        } else {
                            int[] villages = Game.getInstance().getProgress().getVillageLevels();

                            // check which one is near touchpoint
                            int villageIndex = 0;
                            // Nearest village to the release point, using emptyX/emptyY for every
                            // index whether built or not. Positions are converted to screen pixels
                            // as world × zoom - camera + (400, 240). If every distance is 10000 or
                            // more, index 0 is kept.
                            float smallestDistance = 10000;
                            for (int i = 0; i < 9; i++) {
                                float xPos = emptyX[i] * zoom;
                                float yPos = emptyY[i] * zoom;

                                float xPix = xPos - cameraX + 400;
                                float yPix = yPos - cameraY + 240;

                                float distance = (float) Math.hypot(releaseX - xPix, releaseY - yPix);
                                if (distance < smallestDistance) {
                                    smallestDistance = distance;
                                    villageIndex = i;
                                }
                            }

                            // if same village selected
                            if (villageIndex == selectedVillage) {
                                // check if chest is chosen
                                if (selectedVillage == 8) {
                                    if (!inspecting) {
                                        tracker.setText("chestInspect");
                                        tracker.broadcast();
                                    }
                                } else {
                                    if (!inspecting && (UpgradeTable.getInstance().canUnlock(selectedVillage)
                                            || villages[selectedVillage] > 0)) {
                                        inspecting = true;
                                        tracker.setText("villageInspect");
                                        tracker.broadcast();
                                    }
                                }
                            } else {
                                if (!inspecting) {
                                    selectedVillage = villageIndex;

                                    // set camera parameters
                                    if (villages[selectedVillage] > 0) {
                                        cameraTargetX = builtTargetX[selectedVillage];
                                        cameraTargetY = builtTargetY[selectedVillage];
                                    } else {
                                        cameraTargetX = emptyX[selectedVillage];
                                        cameraTargetY = emptyY[selectedVillage];
                                    }

                                    cameraStepX = (cameraTargetX - cameraX) / 15f;
                                    cameraStepY = (cameraTargetY - cameraY) / 15f;
                                    cameraFrames = 0;
                                    cameraMoving = true;
                                }
                            }
                        }
                    }

                    // snap back to selected camera
                    else {
                        // After a drag the camera returns to the selected village over 15 frames.
                        // updateVillageSelection may already have moved the selection to the
                        // village nearest the camera during the drag.
                        int[] villages = Game.getInstance().getProgress().getVillageLevels();
                        if (villages[selectedVillage] > 0) {
                            cameraTargetX = builtTargetX[selectedVillage];
                            cameraTargetY = builtTargetY[selectedVillage];
                        } else {
                            cameraTargetX = emptyX[selectedVillage];
                            cameraTargetY = emptyY[selectedVillage];
                        }

                        cameraStepX = (cameraTargetX - cameraX) / 15f;
                        cameraStepY = (cameraTargetY - cameraY) / 15f;
                        cameraFrames = 0;
                        cameraMoving = true;
                    }
                }
            }
        }

        // handle shop screen
        else if (mode == 3) {
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                touching = true;
                touchX = toVirtualX(e);
                touchY = toVirtualY(e);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                touching = false;
                releaseX = toVirtualX(e);
                releaseY = toVirtualY(e);

                if (shopPanel == 0) {
                    // check back button
                    if (isReleaseInRect(400, 480, 2, 82)) {
                        setMode(1);
                    } else if (isReleaseInRect(50, 140, 250, 580)) {
                        shopPanel = 1;
                    } else if (isReleaseInRect(180, 270, 50, 380)) {
                        // The exchange board opens panel 3. The video board opens panel 2 and asks
                        // for an ad check at once.
                        shopPanel = 3;
                    } else if (isReleaseInRect(180, 270, 450, 780)) {
                        shopPanel = 2;
                        tracker.setText("checkAdReady");
                        tracker.broadcast();
                    } else if (isReleaseInRect(330, 435, 245, 570)) {
                        shopPanel = 4;
                    }
                } else if (shopPanel == 1) {
                    // check back button
                    if (isReleaseInRect(400, 480, 2, 82)) {
                        shopPanel = 0;
                    } else if (isReleaseInRect(52, 148, 80, 440)) {
                        tracker.setText("buy_50");
                        tracker.broadcast();
                    } else if (isReleaseInRect(172, 268, 220, 580)) {
                        tracker.setText("buy_325");
                        tracker.broadcast();
                    } else if (isReleaseInRect(292, 388, 360, 720)) {
                        // buy 750 diamonds if premium, otherwise offer
                        // premium plus
                        if (Game.getInstance().getSettings().isPremium()) {
                            tracker.setText("buy_750");
                            tracker.broadcast();
                        } else {
                            tracker.setText("buy_premium_plus");
                            tracker.broadcast();
                        }
                    }
                } else if (shopPanel == 4) {
                    // check back button
                    if (isReleaseInRect(400, 480, 2, 82)) {
                        shopPanel = 0;
                    } else if (isReleaseInRect(350, 440, 250, 580) && !Game.getInstance().getSettings().isPremium()) {
                        tracker.setText("buy_premium");
                        tracker.broadcast();
                    }
                } else if (shopPanel == 3) {
                    // check back button
                    if (isReleaseInRect(400, 480, 2, 82)) {
                        shopPanel = 0;
                    } else if (isReleaseInRect(130, 220, 250, 580)) {
                        if (Game.getInstance().getProgress().hasCoins(1)) {
                            tracker.setText("convertOne");
                            tracker.broadcast();
                        }
                    } else if (isReleaseInRect(310, 400, 250, 580)) {
                        if (Game.getInstance().getProgress().hasCoins(10)) {
                            tracker.setText("convertTen");
                            tracker.broadcast();
                        }
                    }
                } else if (shopPanel == 2) {
                    // check back button
                    if (isReleaseInRect(400, 480, 2, 82)) {
                        shopPanel = 0;
                    } else if (videoAvailable && isReleaseInRect(170, 260, 170, 500)) {
                        tracker.setText("showVideoAd");
                        tracker.broadcast();
                    }
                }
            }
        }

        // handle options screen
        else if (mode == 4) {
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                touching = true;
                touchX = toVirtualX(e);
                touchY = toVirtualY(e);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                touching = false;
                releaseX = toVirtualX(e);
                releaseY = toVirtualY(e);

                // check back button
                if (isReleaseInRect(400, 480, 2, 82)) {
                    setMode(0);
                } else if (isReleaseInRect(125, 235, 340, 450)) {
                    Game.getInstance().getSettings().setSoundOn(true);
                } else if (isReleaseInRect(125, 235, 510, 620)) {
                    Game.getInstance().getSettings().setSoundOn(false);
                } else if (isReleaseInRect(225, 335, 340, 450)) {
                    Game.getInstance().getSettings().setMusicOn(true);
                    SoundManager.getInstance().startMenuMusic(context);
                } else if (isReleaseInRect(225, 335, 510, 620)) {
                    Game.getInstance().getSettings().setMusicOn(false);
                    SoundManager.getInstance().stopAll();
                } else if (isReleaseInRect(325, 375, 450, 780)) {
                    // open ad preferences if available
                    if (Game.getInstance().getSettings().hasPrivacyOptions()) {
                        tracker.setText("adPreferences");
                        tracker.broadcast();
                    }
                } else if (isReleaseInRect(375, 425, 450, 780)) {
                    // show privacy policy
                    tracker.setText("privacy");
                    tracker.broadcast();
                }
            }
        }
    }

    // dynamic way to update village selection as the user pans
    public void updateVillageSelection() {
        // Runs every map frame. While the finger is down and no pan is running, the selection
        // follows the village nearest the camera offset. Built villages are measured at
        // builtTargetX/Y and empty plots at emptyX/Y. Raw world coordinates are compared with
        // cameraX/Y, which holds because villageReady implies zoom 1. Example: with the camera at
        // (80, -210), village 7 built at (90, -220) is about 14.1 away.
        if (villageReady) {
            if (touching && !cameraMoving) {
                // query for village upgrades
                int[] villages = Game.getInstance().getProgress().getVillageLevels();

                // get closest village to camera center
                int villageIndex = 0;
                // If no village is closer than 10000, index 0 ends up selected.
                float smallestDistance = 10000;
                for (int i = 0; i < 9; i++) {
                    float distance;
                    if (villages[i] > 0) {
                        distance = (float) Math.hypot(builtTargetX[i] - cameraX, builtTargetY[i] - cameraY);
                    } else {
                        distance = (float) Math.hypot(emptyX[i] - cameraX, emptyY[i] - cameraY);
                    }

                    // update selection
                    if (distance < smallestDistance) {
                        smallestDistance = distance;
                        villageIndex = i;
                    }
                }

                // update selection if necessary
                selectedVillage = villageIndex;
            }
        }
    }

    /**
     * Mirrors the on-screen back buttons. On the map it waits for a running pan to finish, like
     * the back tap in onTouch.
     */
    public void onBack() {
        // main menu back button
        if (mode == 0) {
            tracker.setText("exitGame");
            tracker.broadcast();
        }

        // options back button
        else if (mode == 4) {
            setMode(0);
        }

        // shop back button
        else if (mode == 3) {
            // if no panel open, return to the equipment panel
            if (shopPanel == 0) {
                setMode(1);
            } else {
                shopPanel = 0;
            }
        }

        // village set back button
        else if (mode == 2) {
            if (!cameraMoving) {
                setMode(1);
            }
        }

        // slot config button
        else if (mode == 1) {
            // if no panel open, return to main menu
            if (panelMode == 0) {
                setMode(0);
            } else {
                setPanelMode(0);
            }
        }
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Same rules as selectWeaponSlot, for skills and the skill grid.
     */
    private void selectSkillSlot(int i) {
        // only if tutorial is not locking
        if (!isTutorialLocked()) {
            // query for current selected slot
            int[] availableSkills = Game.getInstance().getProgress().getSkillSlots();

            // check if slot is armed and available
            if (i == 3 && !Game.getInstance().getSettings().isPremium()) {
                tracker.setText("lockedSlot");
                tracker.broadcast();
                return;
            }

            // check if selected slot is empty and go to parts panel
            selectedSlot = i;
            if (availableSkills[i] != -1) {
                selectedItem = availableSkills[i];
                tracker.setText("inspectSkill");
                tracker.broadcast();
            } else {
                panelMode = 3;
            }
        }
    }

    /**
     * Same rules as selectWeaponSlot, for defenders and the defender grid.
     */
    private void selectDefenderSlot(int i) {
        // only if tutorial is not locking
        if (!isTutorialLocked()) {
            // query for current selected slot
            int[] availableDefenders = Game.getInstance().getProgress().getDefenderSlots();

            // check if slot is armed and available
            if (i == 3 && !Game.getInstance().getSettings().isPremium()) {
                tracker.setText("lockedSlot");
                tracker.broadcast();
                return;
            }

            // check if selected slot is empty and go to parts panel
            selectedSlot = i;
            if (availableDefenders[i] != -1) {
                selectedItem = availableDefenders[i];
                tracker.setText("inspectDefender");
                tracker.broadcast();
            } else {
                panelMode = 2;
            }
        }
    }

    /**
     * The tapped slot is recorded; a filled slot records its item and sends inspectWeapon, while an
     * empty slot opens the weapon grid. For non-premium players the fourth slot (index 3) sends lockedSlot instead.
     * Nothing happens while the tutorial lock holds.
     */
    private void selectWeaponSlot(int i) {
        // only if tutorial is not locking
        if (!isTutorialLocked()) {
            // query for current selected slot
            int[] availableWeapons = Game.getInstance().getProgress().getWeaponSlots();

            // check if slot is armed and available
            if (i == 3 && !Game.getInstance().getSettings().isPremium()) {
                tracker.setText("lockedSlot");
                tracker.broadcast();
                return;
            }

            // check if selected slot is empty and go to parts panel
            selectedSlot = i;
            if (availableWeapons[i] != -1) {
                selectedItem = availableWeapons[i];
                tracker.setText("inspectWeapon");
                tracker.broadcast();
            } else {
                panelMode = 1;
            }
        }
    }

    /**
     * Every mode change schedules a sign-in show or hide for the next frame. Opening the map
     * restarts its zoom and pan intro from zoom 0.5 with the camera centred, keeping
     * selectedVillage. The map plays the menu music.
     */
    public void setMode(int mode) {
        this.mode = mode;
        signInPending = true;

        // reset zoom settings if opening the map
        if (mode == 2) {
            zoom = 0.5f;
            zoomStep = 0;
            panStarted = false;
            zoomDone = false;
            cameraMoving = false;
            villageReady = false;
            phaseTimer = 0;
            cameraX = 0;
            cameraY = 0;
            inspecting = false;
            SoundManager.getInstance().startMenuMusic(context);
        }

        else {
            if (mode == 1) {
                // Entering the equipment screen clears keyUsed and returns to the slot overview.
                keyUsed = false;
                panelMode = 0;
                if (Game.getInstance().getSettings().isPremium()) {
                    int[] defenderLevels = Game.getInstance().getProgress().getDefenderLevels();

                    // premium players start with defender 9 at level one
                    if (defenderLevels[9] == 0) {
                        defenderLevels[9] = 1;
                    }
                }
            }
        }
    }

    /**
     * Raises the selected village by one level and adds a 256-unit smoke at cameraTargetX/Y. After
     * a pan, that point is the selected village's target.
     */
    public void upgradeVillage() {
        Game.getInstance().getProgress().getVillageLevels()[selectedVillage] += 1;
        smokes.add(new Fuse(0, cameraTargetX, cameraTargetY, 256));
        SoundManager.getInstance().playHammerSaw();
    }

    public TextNotifier getTracker() {
        return tracker;
    }

    public void setInspecting(boolean inspecting) {
        this.inspecting = inspecting;
    }

    public int getSelectedVillage() {
        return selectedVillage;
    }

    public void setKeyUsed(boolean keyUsed) {
        this.keyUsed = keyUsed;
    }

    public void setBonusShown(boolean bonusShown) {
        this.bonusShown = bonusShown;
    }

    public void setPanelMode(int panelMode) {
        this.panelMode = panelMode;
    }

    /**
     * True while the stage is 1 and weapon 1 has no level. This greys the battle button and blocks
     * the shop, the defender and skill panels, slot taps and weapon 0 in the grid.
     */
    private boolean isTutorialLocked() {
        int[] weaponLevels = Game.getInstance().getProgress().getWeaponLevels();

        // locked on stage 1 while weapon 1 has no level yet
        return Game.getInstance().getProgress().getStage() == 1 && weaponLevels[1] == 0;
    }

    public int getMode() {
        return mode;
    }

    public void setVideoAvailable(boolean videoAvailable) {
        this.videoAvailable = videoAvailable;
    }

    /**
     * Number of decimal digits for 0 to 99999999. Anything below 10, negatives included, counts as
     * 1, and anything from 100000000 up counts as 8.
     */
    public int getDigitCount(int val) {
        if (val < 10) {
            return 1;
        } else if (val < 100) {
            return 2;
        } else if (val < 1000) {
            return 3;
        } else if (val < 10000) {
            return 4;
        } else if (val < 100000) {
            return 5;
        } else if (val < 1000000) {
            return 6;
        } else if (val < 10000000) {
            return 7;
        } else {
            return 8;
        }
    }

    /**
     * Draws value with domoDigits at the current matrix, each further digit 0.75 of the current
     * scale to the right. At most three digits are drawn, so 1234 draws as 123. A negative value
     * throws NumberFormatException, because the first character of its string is '-'.
     */
    public void drawNumber(GL10 gl, int value) {
        domoDigits[Integer.parseInt(Character.toString(Integer.toString(value).charAt(0)))].draw(gl);

        if (value >= 10) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(value).charAt(1)))].draw(gl);
        }
        if (value >= 100) {
            gl.glTranslatef(0.75f, 0, 0);
            domoDigits[Integer.parseInt(Character.toString(Integer.toString(value).charAt(2)))].draw(gl);
        }
    }
}
