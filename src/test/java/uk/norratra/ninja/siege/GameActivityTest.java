/*
 * Drives the launcher Activity through a Host and checks the title screen. Taps made before the
 * 130-frame intro are ignored. The loader and sign-in messages go out, and drawing leaves the
 * matrix stack balanced. An image that fails to decode still makes a texture, the quit button
 * saves and finishes, and Back on the title finishes the Activity.
 */
package uk.norratra.ninja.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import uk.norratra.ninja.siege.audio.TexturedQuad;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private Host host;
	private GameActivity activity;

	@Before
	public void start() {
		host = new Host();
		activity = host.activity;
	}

	@Test
	public void startShowsTheTitleAndItsButtonsTakeInputOnceTheIntroIsDone() {
		assertTrue(host.gl.getTexturesMade() > 100);
		// No frame has run yet when this tap lands, so the intro is still playing and the mode
		// stays 0.
		host.tap(562, 252);
		host.frames(130);
		assertEquals(0, activity.renderer.getMode());
		assertTrue(host.messages.contains("closeLoader"));
		assertTrue(host.messages.contains("showSignIn"));
		assertTrue(host.gl.getDrawCalls() > 0);
		// Depth 0 after 130 frames means every matrix push made while drawing was matched by a
		// pop.
		assertEquals(0, host.gl.getMatrixDepth());
		host.tap(562, 252);
		assertEquals(4, activity.renderer.getMode());
	}

	@Test
	public void anImageThatWillNotDecodeLoadsAsABlankTexture() {
		int made = host.gl.getTexturesMade();
		// With invalid data refused, the raw sound resource cannot decode as a bitmap, yet the
		// texture count still rises by exactly one.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		TexturedQuad quad = new TexturedQuad(R.raw.ammo_click);
		quad.loadTexture(host.gl.gl(), activity);
		quad.draw(host.gl.gl());
		assertEquals(made + 1, host.gl.getTexturesMade());
	}

	@Test
	public void quitSavesAndFinishes() {
		File save = new File(activity.getFilesDir(), "game.sav");
		host.frames(130);
		assertFalse(save.exists());
		host.tap(622, 342);
		assertTrue(host.messages.contains("exitGame"));
		assertTrue(activity.isFinishing());
		assertTrue(save.exists());
	}

	@Test
	public void backOnTheTitleQuits() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
