/*
 * Each test builds one Host and then calls frames and tap freely, because the constructor has
 * already created the surface and sized it to 800 x 480. No other setup call is needed first.
 */
package uk.norratra.ninja.siege;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.norratra.ninja.siege.host.PlainGL10;

/**
 * Runs the launcher Activity in the host: its renderer's surface and frames through the GL10
 * stand-in, touches through the Activity, and every tracker message kept in order.
 */
public class Host {

	public final GameActivity activity;
	public final PlainGL10 gl = PlainGL10.create();
	public final List<Object> messages = new ArrayList<>();

	public Host() {
		// The host's MediaPlayer plays only sources it was told of: every sound lasts a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The observer is added before the surface calls, so messages sent while the surface comes
		// up are kept too.
		activity.renderer.getTracker().addObserver((source, message) -> messages.add(message));
		activity.renderer.onSurfaceCreated(gl.gl(), null);
		activity.renderer.onSurfaceChanged(gl.gl(), 800, 480);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			activity.renderer.onDrawFrame(gl.gl());
	}

	public void tap(float x, float y) {
		// A tap is one down event then one up event at the same point, with zero times and no move
		// between.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
