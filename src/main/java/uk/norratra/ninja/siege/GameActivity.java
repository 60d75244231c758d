package uk.norratra.ninja.siege;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.Observable;
import java.util.Observer;

import uk.norratra.ninja.siege.audio.Game;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.render.GameRenderer;

/**
 * The launcher: loads the saved game and the sounds, shows the menus' renderer and acts on the
 * messages its tracker sends.
 */
public class GameActivity extends Activity implements Observer {

	GLSurfaceView view;
	GameRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game.getInstance().load(this);
		SoundManager.getInstance().load(this);
		this.renderer = new GameRenderer(this);
		this.renderer.getTracker().addObserver(this);
		this.view = new GLSurfaceView(this);
		this.view.setRenderer(this.renderer);
		setContentView(this.view);
		SoundManager.getInstance().startMenuMusic(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.renderer.onTouch(event);
		return true;
	}

	@Override
	public void onBackPressed() {
		this.renderer.onBack();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.view.onPause();
		SoundManager.getInstance().pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.view.onResume();
		SoundManager.getInstance().resumeMusic();
	}

	/**
	 * Messages come from the GL thread too, so they are handled on the UI thread.
	 */
	@Override
	public void update(Observable source, Object message) {
		runOnUiThread(() -> handleMessage(String.valueOf(message)));
	}

	void handleMessage(String message) {
		if ("exitGame".equals(message)) {
			Game.getInstance().save(this);
			finish();
		}
	}
}
