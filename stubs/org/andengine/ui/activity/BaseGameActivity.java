// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.ui.activity.BaseGameActivity. No GL surface.
package org.andengine.ui.activity;

import java.io.IOException;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * An Activity hosting an Engine. onCreate asks onCreateEngineOptions for the options and makes the
 * Engine (onCreateEngine). The first onResume creates the game: onCreateResources, then (from its
 * callback) onCreateScene, whose callback sets the scene on the engine, then onPopulateScene, whose
 * callback marks the game created (onGameCreated) and, while resumed, starts the engine's loop
 * (onResumeGame). Later resumes restart the loop and pauses stop it (onPauseGame).
 * There is no render surface: onSetContentView sets an empty FrameLayout.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {

	protected Engine mEngine;
	private boolean mGamePaused = true;
	private boolean mGameCreated;
	private boolean mCreateGameCalled;
	private boolean mResumed;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mGamePaused = true;
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.applyEngineOptions();
		this.onSetContentView();
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	private void applyEngineOptions() {
		final EngineOptions engineOptions = this.mEngine.getEngineOptions();
		if (engineOptions.getScreenOrientation() != null) {
			// Only orientation is applied; AndEngine also requests full screen and sets the volume
			// stream here.
			this.setRequestedOrientation(engineOptions.getScreenOrientation().getActivityInfoOrientation());
		}
	}

	/** Stands where the render surface would be set; override to lay out views over it. */
	protected void onSetContentView() {
		this.setContentView(new FrameLayout(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mResumed = true;
		if (!this.mCreateGameCalled) {
			this.mCreateGameCalled = true;
			// Creation starts at the first resume, on the UI thread; AndEngine starts it once the
			// GL surface is created, on the GL thread.
			this.onCreateGame();
		} else if (this.mGameCreated && this.mGamePaused) {
			this.onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		if (this.mGameCreated && !this.mGamePaused) {
			this.onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mEngine != null) {
			// AndEngine also destroys the engine and calls onDestroyResources and onGameDestroyed
			// here.
			this.mEngine.stop();
		}
	}

	private void onCreateGame() {
		final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				BaseGameActivity.this.mGameCreated = true;
				BaseGameActivity.this.onGameCreated();
				if (BaseGameActivity.this.mResumed && BaseGameActivity.this.mGamePaused) {
					BaseGameActivity.this.onResumeGame();
				}
			}
		};

		final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
				} catch (final IOException e) {
					throw new RuntimeException("onPopulateScene failed", e);
				}
			}
		};

		final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
				} catch (final IOException e) {
					throw new RuntimeException("onCreateScene failed", e);
				}
			}
		};

		try {
			this.onCreateResources(onCreateResourcesCallback);
		} catch (final IOException e) {
			throw new RuntimeException("onCreateResources failed", e);
		}
	}

	public void onGameCreated() {
	}

	public synchronized void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	public synchronized void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	/** Queues the Runnable for the engine's next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
