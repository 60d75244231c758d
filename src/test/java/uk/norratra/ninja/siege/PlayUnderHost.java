package uk.norratra.ninja.siege;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in the host: the real launcher Activity in Robolectric, its renderer driven
 * through the GL10 stand-in. Not one of the tests: run it with mvn test -Dtest=PlayUnderHost.
 * -Dtaps="x,y;x,y" taps those points (800 x 480) after the title intro, 60 frames apart.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayUnderHost {

	@Test
	public void play() {
		Host host = new Host();
		host.activity.renderer.getTracker().addObserver((source, message) -> System.out.println("message: " + message));
		System.out.println("textures decoded: " + host.gl.getTexturesMade());
		host.frames(130);
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			host.frames(60);
			System.out.println("tap " + tap + ": mode " + host.activity.renderer.getMode());
		}
		System.out.println("draw calls: " + host.gl.getDrawCalls() + ", finishing: " + host.activity.isFinishing());
	}
}
