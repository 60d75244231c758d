/*
 * Plays the game's sound effects through one SoundPool and its two music tracks through
 * MediaPlayer, from a single instance created on first request. load must run before any effect
 * can sound: it builds the pool, loads each raw resource, keeps the returned sample IDs in fields
 * and resets the list of looping stream IDs. Most play methods check the sound setting on Game,
 * pick a playback rate with a small random spread and, where a sample has two variants, one of
 * them by coin flip, then pass everything to playSound, which calls SoundPool.play on a new
 * thread. The two looping methods call the pool directly and record their stream IDs so stopSound
 * and stopAll can end them. The music methods each release the other track's player before
 * starting their own, and release tears down the pool and both players until load runs again.
 */
package uk.norratra.ninja.siege.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.norratra.ninja.siege.R;

/**
 * Manages all game sound effects and music.
 * Uses SoundPool for short sound effects and MediaPlayer for background music.
 * <p>
 * One-shot sound effects are played through playSound, which runs each play call
 * on a new background Thread so it doesn't block the calling thread.
 */
public class SoundManager {

    /**
     * Once getInstance creates it, this instance stays in place; release empties its pool and
     * players but keeps the object, so a later load reuses it.
     */
    private static SoundManager instance;

    /**
     * Replaced on every load and set to null by release; playSound, the looping methods,
     * pause/resume and stopAll check for null before using it.
     */
    private SoundPool soundPool;
    /**
     * Created in load and used only for the coin flip between two sample variants; the rate spread
     * uses Math.random instead.
     */
    private Random random;

    // Music
    private MediaPlayer menuMusic;
    /**
     * Created by startBattleMusic when absent; null whenever no battle player is held, which
     * startMenuMusic, stopAll and release rely on.
     */
    private MediaPlayer battleMusic;

    private Thread _thread = new Thread();

	/**
	 * Holds the stream IDs returned by the two looping methods. A CopyOnWriteArrayList lets
	 * stopAll iterate a snapshot while other calls add or remove entries, without a
	 * ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<Integer> activeStreamIds;

    // Sound IDs for SoundPool
    private int gong1Id;
    /**
     * Each of these fields holds the sample ID that SoundPool.load returned for one raw resource.
     * They keep the int default of 0 until load runs.
     */
    private int ninjaShout1Id;
    private int ninjaShout2Id;
    private int chomp1Id;
    private int chomp2Id;
    private int explosion1Id;
    private int explosion2Id;
    private int smokePuff1Id;
    private int smokePuff2Id;
    private int buffId;
    private int chingId;
    private int woodImpact1Id;
    private int woodImpact2Id;
    private int stoneImpact1Id;
    private int stoneImpact2Id;
    private int forceFieldImpact1Id;
    private int forceFieldImpact2Id;
    private int swooshId;
    private int swoosh2Id;
    private int arrowSwooshId;
    private int arrowSwoosh2Id;
    private int catapultLaunchId;
    private int meteorWhooshId;
    private int freezeCrackleId;
    private int bigSplatId;
    private int ramHitId;
    private int spikeTrapActivateId;
    private int hammerSawId;
    private int flameRoar1Id;
    private int flameRoar2Id;
    private int bombWhistleId;
    private int bottleBreakId;
    private int pufferInflateId;
    private int rocketFire1Id;
    private int rocketFire2Id;
    private int guardianSpinId;
    private int shotgunFire1Id;
    private int shotgunFire2Id;
    private int gunfireId;
    private int uziFire1Id;
    private int uziFire2Id;
    private int rifleFireId;
    private int minigunFireId;
    private int ammoClickId;
    private int blaster1Id;
    private int blaster2Id;
    private int helicopterRotorId;
    private int c4BeepId;
    private int minerDrillId;
    private int sawRevId;
    private int sawRev2Id;
    private int teslaZapId;
    private int smartPistolFireId;
    private int laserDroneId;
    private int warpInId;
    private int warpOutId;
    private int spiderWalkId;
    private int spiderBirthId;
    private int electricChargeId;
    private int battleHornId;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private SoundManager() { _thread.start(); }

    /** Returns the singleton instance, creating it if needed. */
    public static SoundManager getInstance() {
        // The first call builds the instance and every later call returns that same object.
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Initializes the SoundPool and loads all sound resources.
     * Releases any previously created SoundPool first.
     */
    public void load(Context context) {
    	// A fresh list on each load, so stream IDs recorded against a previous pool are dropped
    	// along with that pool.
    	activeStreamIds = new CopyOnWriteArrayList<Integer>();
        // Request 16 concurrent streams for overlapping sound effects
        if (soundPool != null) soundPool.release();
        // At most 16 streams play at once; when a 17th starts, SoundPool stops the lowest-priority
        // stream, which is why a few methods pass priority 1. STREAM_MUSIC puts effects under the
        // media volume, and the last argument is the sample-rate converter quality.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        random = new Random();

        // SoundPool.load returns its ID at once while decoding continues in the background, so a
        // play call made right after load may produce no sound. The trailing 1 is the load
        // priority.
        gong1Id = soundPool.load(context, R.raw.gong1, 1);
        ninjaShout1Id = soundPool.load(context, R.raw.ninja_shout_1, 1);
        ninjaShout2Id = soundPool.load(context, R.raw.ninja_shout_2, 1);
        chomp1Id = soundPool.load(context, R.raw.chomp_1, 1);
        chomp2Id = soundPool.load(context, R.raw.chomp_2, 1);
        explosion1Id = soundPool.load(context, R.raw.explosion_1, 1);
        explosion2Id = soundPool.load(context, R.raw.explosion_2, 1);
        smokePuff1Id = soundPool.load(context, R.raw.smoke_puff_1, 1);
        smokePuff2Id = soundPool.load(context, R.raw.smoke_puff_2, 1);
        buffId = soundPool.load(context, R.raw.buff, 1);
        chingId = soundPool.load(context, R.raw.ching, 1);
        woodImpact1Id = soundPool.load(context, R.raw.wood_impact_1, 1);
        woodImpact2Id = soundPool.load(context, R.raw.wood_impact_2, 1);
        stoneImpact1Id = soundPool.load(context, R.raw.stone_impact_1, 1);
        stoneImpact2Id = soundPool.load(context, R.raw.stone_impact_2, 1);
        forceFieldImpact1Id = soundPool.load(context, R.raw.force_field_impact_1, 1);
        forceFieldImpact2Id = soundPool.load(context, R.raw.force_field_impact_2, 1);
        swooshId = soundPool.load(context, R.raw.swoosh, 1);
        swoosh2Id = soundPool.load(context, R.raw.swoosh_2, 1);
        arrowSwooshId = soundPool.load(context, R.raw.arrow_swoosh, 1);
        arrowSwoosh2Id = soundPool.load(context, R.raw.arrow_swoosh_2, 1);
        catapultLaunchId = soundPool.load(context, R.raw.catapult_launch, 1);
        meteorWhooshId = soundPool.load(context, R.raw.meteor_whoosh, 1);
        freezeCrackleId = soundPool.load(context, R.raw.freeze_crackle, 1);
        bigSplatId = soundPool.load(context, R.raw.big_splat, 1);
        ramHitId = soundPool.load(context, R.raw.ram_hit, 1);
        spikeTrapActivateId = soundPool.load(context, R.raw.spike_trap_activate, 1);
        hammerSawId = soundPool.load(context, R.raw.hammer_saw, 1);
        flameRoar1Id = soundPool.load(context, R.raw.flame_roar_1, 1);
        flameRoar2Id = soundPool.load(context, R.raw.flame_roar_2, 1);
        bombWhistleId = soundPool.load(context, R.raw.bomb_whistle_1, 1);
        bottleBreakId = soundPool.load(context, R.raw.bottle_break, 1);
        pufferInflateId = soundPool.load(context, R.raw.puffer_inflate, 1);
        rocketFire1Id = soundPool.load(context, R.raw.rocket_fire_1, 1);
        rocketFire2Id = soundPool.load(context, R.raw.rocket_fire_2, 1);
        guardianSpinId = soundPool.load(context, R.raw.guardian_spin_1, 1);
        shotgunFire1Id = soundPool.load(context, R.raw.shotgun_fire_1, 1);
        shotgunFire2Id = soundPool.load(context, R.raw.shotgun_fire_2, 1);
        gunfireId = soundPool.load(context, R.raw.gunfire, 1);
        uziFire1Id = soundPool.load(context, R.raw.uzi_fire_1, 1);
        uziFire2Id = soundPool.load(context, R.raw.uzi_fire_2, 1);
        rifleFireId = soundPool.load(context, R.raw.rifle_fire, 1);
        minigunFireId = soundPool.load(context, R.raw.minigun_fire, 1);
        ammoClickId = soundPool.load(context, R.raw.ammo_click, 1);
        blaster1Id = soundPool.load(context, R.raw.blaster_1, 1);
        blaster2Id = soundPool.load(context, R.raw.blaster_2, 1);
        helicopterRotorId = soundPool.load(context, R.raw.helecopter_rotor, 1);
        c4BeepId = soundPool.load(context, R.raw.c4_beep, 1);
        minerDrillId = soundPool.load(context, R.raw.miner_drill, 1);
        sawRevId = soundPool.load(context, R.raw.saw_rev, 1);
        sawRev2Id = soundPool.load(context, R.raw.saw_rev_2, 1);
        teslaZapId = soundPool.load(context, R.raw.tesla_zap, 1);
        smartPistolFireId = soundPool.load(context, R.raw.smart_pistol_fire, 1);
        laserDroneId = soundPool.load(context, R.raw.laser_drone, 1);
        warpInId = soundPool.load(context, R.raw.warp_in, 1);
        warpOutId = soundPool.load(context, R.raw.warp_out, 1);
        spiderWalkId = soundPool.load(context, R.raw.spider_walk, 1);
        spiderBirthId = soundPool.load(context, R.raw.spider_birth, 1);
        electricChargeId = soundPool.load(context, R.raw.electric_charge, 1);
        battleHornId = soundPool.load(context, R.raw.battle_horn, 1);

    }
    
    
    /**
     * 	Plays a sound using a pre-loaded sound resource
     * 
     * @param soundId	Pre loaded sound, from res/raw/
     * @param leftVolume	Left volume from 0.0 to 1.0
     * @param rightVolume	Right volume 0.0 to 1.0
     * @param priority	Stream priority.
     * @param loop	Loop mode (0 = no loop, -1 = loop forever).
     * @param rate	Playback rate.
     */
    public void playSound(final int soundId, final float leftVolume, final float rightVolume, final int priority, final int loop, final float rate) {
    	
    	// The pool is read into a local so the null check and the play call use the same
    	// reference, even if release sets the field to null between them.
    	Runnable r = new Runnable() {
        	@Override
        	public void run() {
        		SoundPool pool = soundPool;
        		if(pool != null) {
        			pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
        		}
        	}
    	};
    	
    	// Each call starts its own thread, so two rapid calls can reach SoundPool in either order.
    	// The stream ID from play is discarded here, so these one-shot sounds cannot be stopped
    	// through stopSound.
    	Thread t = new Thread(r);
    	t.start();
    }

    /**
     * Unlike most methods here, it uses a fixed rate of 1.0 and a single sample.
     */
    public void playGong() {
        if (Game.getInstance().getSettings().isSoundOn())
            playSound(gong1Id, 0.3f, 0.3f, 0, 0, 1.0f);
    }

    public void playChing() {
    	if(Game.getInstance().getSettings().isSoundOn())
    		playSound(chingId, .9f, .9f, 0, 0, 1.0f);
    }
    
    public void playBuff() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate falls in [0.95, 1.05); for example, Math.random 0.3 gives 0.98. The volume of
    		// 0.08 keeps this frequent cue quiet.
    		float rate = (float) (0.95 + (Math.random() * 0.1));
    		playSound(buffId, .08f, .08f, 0, 0, rate);
    	}
    }

    public void playAmmoClick() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate falls in [0.9, 1.0), so the click never plays faster than normal.
            float rate = (float) (0.9 + (Math.random() * 0.1));
            playSound(ammoClickId, 0.5f, 0.5f, 0, 0, rate);
        }
    }
    
    public void playNinjaShout() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.975, 1.025). Priority 1 lets this shout outlast priority-0 streams when
    		// all 16 slots are busy.
    		float rate = (float) (0.975 + (Math.random() * 0.05));
    		// The coin flip picks one of two recordings, and both variants share the rate computed
    		// above.
    		if(random.nextBoolean())
    			playSound(ninjaShout1Id, .2f, .2f, 1, 0, rate);
    		else
    			playSound(ninjaShout2Id, .2f, .2f, 1, 0, rate);
    	}
    }

    public void playSwoosh() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.925, 0.975); Math.random 0.5 gives 0.95.
    		float rate = (float) (0.925 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(swooshId, .2f, .2f, 0, 0, rate);
    		else
    			playSound(swoosh2Id, .2f, .2f, 0, 0, rate);
    	}
    }

    public void playSwooshFast() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.825, 0.875), below playSwoosh's range, using the same two samples and
    		// volume.
    		float rate = (float) (0.825 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(swooshId, .2f, .2f, 0, 0, rate);
    		else
    			playSound(swoosh2Id, .2f, .2f, 0, 0, rate);
    	}
    }

    public void playArrowSwoosh() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.875, 0.925) at a volume of 0.35, louder than the plain swooshes.
    		float rate = (float) (0.875 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(arrowSwooshId, .35f, .35f, 0, 0, rate);
    		else
    			playSound(arrowSwoosh2Id, .35f, .35f, 0, 0, rate);
    	}
    }

    // Higher-pitched variant of the arrow swoosh
    public void playArrowSwooshQuick() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025), about 0.1 above playArrowSwoosh's range, with the same
            // samples and volume.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            if (random.nextBoolean())
                playSound(arrowSwooshId, .35f, .35f, 0, 0, rate);
            else
                playSound(arrowSwoosh2Id, .35f, .35f, 0, 0, rate);
        }
    }

    /**
     * The caller's volume goes to both channels unchanged, so the caller sets loudness, for
     * example by distance or weapon.
     */
    public void playShotgunFire(float volume) {
        if (Game.getInstance().getSettings().isSoundOn()) {
            float rate = (float) (0.975 + (Math.random() * 0.05));
            if (random.nextBoolean())
                playSound(shotgunFire1Id, volume, volume, 0, 0, rate);
            else
                playSound(shotgunFire2Id, volume, volume, 0, 0, rate);
        }
    }

    public void playBlasterFire(float volume) {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Same pattern as playShotgunFire: the caller sets the volume, the rate lies in
            // [0.975, 1.025) and a coin flip picks the sample.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            if (random.nextBoolean())
                playSound(blaster1Id, volume, volume, 0, 0, rate);
            else
                playSound(blaster2Id, volume, volume, 0, 0, rate);
        }
    }

    public void playUziFire(float volume) {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		// Rate in [0.875, 0.925), slightly slowed, at the caller's volume.
    		float rate = (float) (0.875 + (Math.random() * 0.05));
            if (random.nextBoolean())
                playSound(uziFire1Id, volume, volume, 0, 0, rate);
            else
                playSound(uziFire2Id, volume, volume, 0, 0, rate);
    	}
    }

    public void playGunfire() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.95, 1.05) at the same low volume of 0.08 as playBuff.
            float rate = (float) (0.95 + (Math.random() * 0.1));
            playSound(gunfireId, .08f, .08f, 0, 0, rate);
        }
    }

    public void playBattleHorn() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [1.0, 1.05), never slower than normal. It is loud at 0.8 and uses priority
            // 1.
            float rate = (float) (1.0 + (Math.random() * 0.05));
            playSound(battleHornId, .8f, .8f, 1, 0, rate);
        }
    }

    public void playTeslaZap() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.9, 1.0) with priority 1.
            float rate = (float) (0.9 + (Math.random() * 0.1));
            playSound(teslaZapId, .15f, .15f, 1, 0, rate);
        }
    }

    public void playSmartPistolFire() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.8, 0.9); Math.random 0.5 gives 0.85, well below normal speed.
            float rate = (float) (0.8 + (Math.random() * 0.1));
            playSound(smartPistolFireId, .15f, .15f, 0, 0, rate);
        }
    }

    public void playCatapultLaunch() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [1.0, 1.05).
            float rate = (float) (1.0 + (Math.random() * 0.05));
            playSound(catapultLaunchId, .15f, .15f, 0, 0, rate);
        }
    }

    public void playRifleFire() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025).
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(rifleFireId, .15f, .15f, 0, 0, rate);
        }
    }

    // Returns the stream ID so the caller can stop it later
    // Loops continuously at reduced volume
    public int startSawLoop() {
        // Calls the pool directly instead of playSound because the stream ID must come back to the
        // caller right away. A loop value of -1 repeats until stopped.
        if (Game.getInstance().getSettings().isSoundOn() && soundPool != null) {
            int streamId = soundPool.play(sawRev2Id, .15f, .15f, 0, -1, 1.0f); // loop=-1 for infinite
            // Recorded so stopAll can silence the loop even if the caller never calls stopSound.
            activeStreamIds.add(streamId);
            return streamId;
        }
        // A return of -1 means nothing started, either because sound is off or because load has
        // not run or release has run.
        return -1;
    }

    // Starts the Guardian spin sound loop (quieter)
    public int startGuardianSpin() {
        // Same pattern as startSawLoop with the guardian sample.
        if (Game.getInstance().getSettings().isSoundOn() && soundPool != null) {
            int streamId = soundPool.play(guardianSpinId, .05f, .05f, 0, -1, 1.0f); // loop=-1, volume 0.05
            activeStreamIds.add(streamId);
            return streamId;
        }
        return -1;
    }

	/**
	 * autoPause pauses every active stream in the pool, one-shots and loops alike.
	 */
	public void pauseSounds() {
		if(soundPool != null)
			soundPool.autoPause();
	}
	

	/**
	 * autoResume restarts only the streams that autoPause paused.
	 */
	public void resumeSounds() {
		if (soundPool != null)
			soundPool.autoResume();
	}


    public void stopSound(int streamId) {
        soundPool.stop(streamId);
        // Integer.valueOf makes remove match by value; remove(int) would treat the ID as a list
        // index.
        activeStreamIds.remove(Integer.valueOf( streamId ));
    }

    public void playElectricCharge() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.875, 0.925).
            float rate = (float) (0.875 + (Math.random() * 0.05));
            playSound(electricChargeId, 0.4f, 0.4f, 0, 0, rate);
        }
    }

    public void playSpiderWalk() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.875, 0.925) at a volume of 0.2.
            float rate = (float) (0.875 + (Math.random() * 0.05));
            playSound(spiderWalkId, 0.2f, 0.2f, 0, 0, rate);
        }
    }

    public void playSpiderBirth() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025).
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(spiderBirthId, .15f, .15f, 0, 0, rate);
        }
    }

    public void playWarpIn() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025); playWarpOut uses the same settings with its own sample.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(warpInId, 0.2f, 0.2f, 0, 0, rate);
        }
    }

    public void playWarpOut() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(warpOutId, 0.2f, 0.2f, 0, 0, rate);
        }
    }

    public void playMinigunFire() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Fixed rate of 1.25, with no random spread.
            playSound(minigunFireId, 0.12f, 0.12f, 0, 0, 1.25f);
        }
    }

    public void playMinerDrill() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Fixed rate of 0.85, with no random spread.
            playSound(minerDrillId, 0.15f, 0.15f, 0, 0, 0.85f);
        }
    }

    /**
     * Caller-supplied volume at a fixed normal rate.
     */
    public void playLaserDrone( float volume ) {
        if (Game.getInstance().getSettings().isSoundOn()) {
            playSound(laserDroneId, volume, volume, 0, 0, 1.0F);
        }
    }

    public void playHelicopterRotor() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Fixed rate of 1.25 at a volume of 0.2.
            playSound(helicopterRotorId, .2f, .2f, 0, 0, 1.25F);
        }
    }

    public void playC4Beep() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            float rate = (float) (0.975 + (Math.random() * 0.05));
            // Rate in [0.975, 1.025); priority 1 keeps the beep audible when many streams are
            // busy.
            playSound(c4BeepId, .4f, .4f, 1, 0, rate);
        }
    }

    public void playRamHit() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            float rate = (float) (0.975 + (Math.random() * 0.05));
            // Rate in [0.975, 1.025).
            playSound(ramHitId, .2f, .2f, 0, 0, rate);
        }
    }

    public void playSawRev() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// A one-shot saw sound with priority 1, separate from the looping startSawLoop, which
    		// uses the second saw sample.
    		float rate = (float) (0.975 + (Math.random() * 0.05));
    		playSound(sawRevId, .2f, .2f, 1, 0, rate);
    	}
    }

    public void playWoodImpact() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Always uses the second wood sample, while playImpact chooses between both wood
            // variants.
            float rate = (float) (0.95 + (Math.random() * 0.1));
            playSound(woodImpact2Id, .2f, .2f, 0, 0, rate);
        }
    }

    public void playBombWhistle() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.975, 1.025), quiet at 0.1 but with priority 1.
    		float rate = (float) (0.975 + (Math.random() * 0.05));
    		playSound(bombWhistleId, .1f, .1f, 1, 0, rate);
    	}
    }

    public void playBottleBreak() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025).
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(bottleBreakId, .12f, .12f, 0, 0, rate);
        }
    }

    public void playPufferInflate() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025).
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(pufferInflateId, .2f, .2f, 0, 0, rate);
        }
    }

    public void playHammerSaw() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025).
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(hammerSawId, .2f, .2f, 0, 0, rate);
        }
    }

    public void playBigSplat() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025) at a volume of 0.22.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(bigSplatId, .22f, .22f, 0, 0, rate);
        }
    }

    public void playSpikeTrapActivate() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025) at a volume of 0.18.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(spikeTrapActivateId, .18f, .18f, 0, 0, rate);
        }
    }

    public void playFreezeCrackle() {
        if (Game.getInstance().getSettings().isSoundOn()) {
            // Rate in [0.975, 1.025) at a volume of 0.3.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            playSound(freezeCrackleId, .3f, .3f, 0, 0, rate);
        }
    }

    public void playMeteorWhoosh() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.95, 1.05) at a volume of 0.3.
    		float rate = (float) (0.95 + (Math.random() * 0.1));
    		playSound(meteorWhooshId, .3f, .3f, 0, 0, rate);
    	}
    }

    public void playMeteorWhooshLow() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [1.05, 1.15), faster than playMeteorWhoosh, and quieter at 0.25.
    		float rate = (float) (1.05 + (Math.random() * 0.1));
    		playSound(meteorWhooshId, .25f, .25f, 0, 0, rate);
    	}
    }

    public void playChomp() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.975, 1.025), with a coin flip between the two chomp samples.
    		float rate = (float) (0.975 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(chomp1Id, .2f, .2f, 0, 0, rate);
    		else
    			playSound(chomp2Id, .2f, .2f, 0, 0, rate);
    	}
    }

    public void playRocketFire() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.975, 1.025).
    		float rate = (float) (0.975 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(rocketFire1Id, .14f, .14f, 0, 0, rate);
    		else
    			playSound(rocketFire2Id, .14f, .14f, 0, 0, rate);
    	}
    }

    public void playRocketFireAlt() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Same samples and volume as playRocketFire, but the rate is in [0.875, 0.925).
    		float rate = (float) (0.875 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(rocketFire1Id, .14f, .14f, 0, 0, rate);
    		else
    			playSound(rocketFire2Id, .14f, .14f, 0, 0, rate);
    	}
    }

    public void playFlameRoar() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Rate in [0.975, 1.025).
    		float rate = (float) (0.975 + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(flameRoar1Id, .2f, .2f, 0, 0, rate);
    		else
    			playSound(flameRoar2Id, .2f, .2f, 0, 0, rate);
    	}
    }

    public void playExplosion(float intensity) {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		
    		// Intensity sets both values: volume falls 0.1 per unit and rate starts at the
    		// intensity itself. Intensity 1 gives volume 0.3 and rate in [1.0, 1.05); intensity 2
    		// gives 0.2 and [2.0, 2.05); at 4 the volume reaches 0.
    		float volume = .4f - (.1f * intensity);
    		float rate = (float) (intensity + (Math.random() * 0.05));
    		if(random.nextBoolean())
    			playSound(explosion1Id, volume, volume, 0, 0, rate);
    		else
    			playSound(explosion2Id, volume, volume, 0, 0, rate);
    	}
    }

    public void playSmokePuff() {
    	if(Game.getInstance().getSettings().isSoundOn()) {
    		// Plays one of the two puff samples at a fixed 0.7 rate, then layers an explosion
    		// sample on top as a second, independent call.
    		if(random.nextBoolean()) {
    			playSound(smokePuff1Id, .2f, .2f, 0, 0, .7f);
    		} else {
    			playSound(smokePuff2Id, .2f, .2f, 0, 0, .7f);
    		}
            if(random.nextBoolean()) {
                // Requests a rate of 4.0; SoundPool's documented rate range stops at 2.0.
                playSound(explosion1Id, .4f, .4f, 0, 0, 4.f);
            } else {
                playSound(explosion2Id, .4f, .4f, 0, 0, 4.f);
            }
    	}
    }


    public void playImpact() {
        // Don't play impact sounds while the wall is breached
        if (Game.getInstance().getSettings().isSoundOn() && !BattleManager.getInstance().getPower().isBreached()) {
            // Defaults to the wood pair at a volume of 0.2; the wall level may replace both below.
            float rate = (float) (0.975 + (Math.random() * 0.05));
            int sound1 = woodImpact1Id;
            int sound2 = woodImpact2Id;
            float volume = .2f;
            // Wall level 15+ uses force field impacts, 5+ stone impacts, below that wood
            if (Game.getInstance().getProgress().getWallLevel() >= 15) {
                sound1 = forceFieldImpact1Id;
                sound2 = forceFieldImpact2Id;
                volume = .15f;
            } else if (Game.getInstance().getProgress().getWallLevel() >= 5) {
                sound1 = stoneImpact1Id;
                sound2 = stoneImpact2Id;
                volume = .35f;
            }
            // The coin flip picks which of the chosen pair plays, at the shared rate and volume.
            if(random.nextBoolean())
                playSound(sound1, volume, volume, 0, 0, rate);
            else
                playSound(sound2, volume, volume, 0, 0, rate);
        }
    }


    /**
     * Starts playing the battle music loop.
     * Stops menu music if currently playing.
     */
    public void startBattleMusic(Context context) {
    	// When music is off nothing changes, including any menu player that is already held.
    	if(Game.getInstance().getSettings().isMusicOn()) {
	        // The menu player is released and set to null, so a later startMenuMusic builds a new
	        // one.
	        if (menuMusic != null) {
	            menuMusic.stop();
	            menuMusic.release();
	            menuMusic = null;
	        }
	
	        // An existing battle player is reused and its volume keeps the value set at creation.
	        // MediaPlayer.create returns an already prepared player, so start can follow directly.
	        if (battleMusic == null) {
	            battleMusic = MediaPlayer.create(context, R.raw.battle_music);
	            battleMusic.setVolume(.3f, .3f);
	        }
	        
	        // Looping is set again on every call, and start on a paused player continues from
	        // where it stopped.
	        battleMusic.setLooping(true);
	        battleMusic.start();
    	}
    }
    
    public void pauseMusic() {
    	// Uses the current setting, so when music is off neither player is paused.
    	if(Game.getInstance().getSettings().isMusicOn()) {
	    	if(battleMusic != null )
	    		battleMusic.pause();
	    	if(menuMusic != null)
	    		menuMusic.pause();
    	}
    }

	public void resumeMusic() {
    	if(Game.getInstance().getSettings().isMusicOn()) {
	    	// Restarts whichever players exist, continuing from their paused positions.
	    	if(battleMusic != null )
	    		battleMusic.start();
	    	if(menuMusic != null)
	    		menuMusic.start();
    	}
	}

    /**
     * Starts playing the menu/title music loop.
     * Stops battle music if currently playing.
     */
    public void startMenuMusic(Context context) {
    	// Mirror of startBattleMusic: when music is on, the battle player is released and the menu
    	// player is created if needed, then started.
    	if(Game.getInstance().getSettings().isMusicOn()) {
	        if (battleMusic != null) {
	            battleMusic.stop();
	            battleMusic.release();
	            battleMusic = null;
	        }
	
	        if (menuMusic == null) {
	            // Created at a volume of 0.45, louder than battle music at 0.3.
	            menuMusic = MediaPlayer.create(context, R.raw.menu_music);
	            menuMusic.setVolume(.45f, .45f);
	        }
	        
	        menuMusic.setLooping(true);
	        menuMusic.start();
	    }
    }
    
    /**
     * Stops all music playback and all looping sound streams.
     */
    public void stopAll() {
    	// Music is stopped, released and set to null, so the next start method creates a fresh
    	// player.
    	if (battleMusic != null) {
            battleMusic.stop();
            battleMusic.release();
            battleMusic = null;
        }
	
	    if (menuMusic != null) {
	        menuMusic.stop();
	        menuMusic.release();
	        menuMusic = null;
	    }
	    
	    // Stops each recorded looping stream but leaves the IDs in the list; only stopSound
	    // removes entries.
	    for( int streamId : activeStreamIds ) {
	    	if(soundPool != null) 
			    soundPool.stop(streamId);
	    }
    }

    /**
     * Releases the SoundPool and all music players.
     */
    public void release() {
    	// After this, playSound threads and the null-checking methods do nothing, and load must
    	// run again before effects play.
    	if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // Players are released without stop and set to null, so the start methods rebuild them on
        // demand.
        if (battleMusic != null) {
            battleMusic.release();
            battleMusic = null;
        }

        if (menuMusic != null) {
            menuMusic.release();
            menuMusic = null;
        }

    }
}
