/*
 * Prints a trace of a scripted session instead of asserting. Each tap from the taps property is
 * followed by 60 frames. The battle renderer draws them when the Activity holds a battle, and the
 * menu renderer draws them otherwise. One line then reports the menu mode or battle state, plus
 * the matrix depth.
 */
package uk.norratra.ninja.siege;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.render.GameRenderer2;

/**
 * Starts the game in the host: the real launcher Activity in Robolectric, its renderer driven
 * through the GL10 stand-in. Not one of the tests: run it with mvn test -Dtest=PlayUnderHost.
 * -Dtaps="x,y;x,y" taps those points (800 x 480) after the title intro, 60 frames apart; once a
 * battle is on show (New game or the battle button), frames and taps go to the battle.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayUnderHost {

	@Test
	public void play() {
		Host host = new Host();
		host.activity.renderer.getTracker().addObserver((source, message) -> System.out.println("message: " + message));
		System.out.println("textures decoded: " + host.gl.getTexturesMade());
		host.frames(130);
		GameRenderer2 shown = null;
		// Empty entries, as from a trailing semicolon or an unset property, are skipped, so no tap
		// is made for them.
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			GameRenderer2 battle = host.activity.battle;
			// A battle is set up only once. It gets its observer and surface calls at 800 x 480
			// only when the Activity's battle differs from the one already shown.
			if (battle != null && battle != shown) {
				shown = battle;
				battle.getNotifier().addObserver((source, message) -> System.out.println("battle message: " + message));
				battle.onSurfaceCreated(host.gl.gl(), null);
				battle.onSurfaceChanged(host.gl.gl(), 800, 480);
			}
			// The Activity's battle is checked on every frame, so a battle that ends partway
			// through hands drawing back to the menu renderer.
			for (int i = 0; i < 60; i++) {
				if (host.activity.battle != null)
					host.activity.battle.onDrawFrame(host.gl.gl());
				else
					host.activity.renderer.onDrawFrame(host.gl.gl());
			}
			// BattleManager is read only for the printout; its numbers are used only while a
			// battle is on show.
			BattleManager manager = BattleManager.getInstance();
			System.out.println("tap " + tap + ": " + (host.activity.battle == null ? "menu mode " + host.activity.renderer.getMode()
					: "battle, waves left " + manager.getWavesLeft() + ", wall " + manager.getPower().getHealthRatio()
							+ ", energy " + manager.getEnergyRatio() + ", won " + manager.isWon() + ", lost " + manager.isLost())
					+ ", matrix depth " + host.gl.getMatrixDepth() + " (lowest " + host.gl.getLowestDepth() + ")");
		}
		System.out.println("draw calls: " + host.gl.getDrawCalls() + ", finishing: " + host.activity.isFinishing());
	}
}
