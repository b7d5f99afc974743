// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.Engine. Update loop only, no drawing.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game's update loop on the main Looper: while started, a frame is posted every 1/60 s
 * of the Looper's clock (SystemClock.uptimeMillis), so whatever advances that clock (a device, or
 * Robolectric's ShadowLooper.idleFor) drives the game. Each update runs, in order: the Runnables
 * queued with runOnUpdateThread before it began (first in, first out), the update handlers, then
 * the current scene (entity modifiers and children). onUpdate(seconds) runs one update directly.
 * Registration, the queue and setScene may be used from any thread.
 */
public class Engine {

	/**
	 * A fixed 60 updates a second here; AndEngine's plain Engine updates as often as its update
	 * thread allows.
	 */
	private static final double FRAME_MILLIS = 1000.0 / 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private volatile Scene mScene;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mStartMillis;
	private long mFrameCount;
	private long mLastTickMillis;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public Camera getCamera() { return this.mCamera; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }

	/** Throws IllegalStateException unless the EngineOptions' AudioOptions asked for sound. */
	public SoundManager getSoundManager() {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	/** Throws IllegalStateException unless the EngineOptions' AudioOptions asked for music. */
	public MusicManager getMusicManager() {
		if (this.mMusicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.mMusicManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	// handlers

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	/** Removes one registration; does nothing when the handler is not registered. */
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
				if (this.mUpdateHandlers.get(i) == pUpdateHandler) {
					this.mUpdateHandlers.remove(i);
					return;
				}
			}
		}
	}

	private boolean isRegistered(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
				if (this.mUpdateHandlers.get(i) == pUpdateHandler) {
					return true;
				}
			}
		}
		return false;
	}

	/** Queues the Runnable to run at the start of the next update, after those queued before it. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	// loop

	/** Starts posting frames on the main Looper; does nothing when already started. */
	public synchronized void start() {
		if (this.mRunning) {
			return;
		}
		this.mRunning = true;
		this.mStartMillis = SystemClock.uptimeMillis();
		this.mLastTickMillis = this.mStartMillis;
		this.mFrameCount = 0;
		this.scheduleNextFrame();
	}

	/** Stops the frames; queued work waits until start(). */
	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	private synchronized void scheduleNextFrame() {
		this.mFrameCount++;
		long next = this.mStartMillis + Math.round(this.mFrameCount * FRAME_MILLIS);
		final long now = SystemClock.uptimeMillis();
		if (next <= now) {
			// Running late: start the frame count again from now instead of catching up.
			this.mStartMillis = now;
			this.mFrameCount = 1;
			next = now + Math.round(FRAME_MILLIS);
		}
		this.mHandler.postAtTime(this.mFrame, next);
	}

	private void onFrame() {
		final float secondsElapsed;
		synchronized (this) {
			if (!this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			secondsElapsed = (now - this.mLastTickMillis) / 1000f;
			this.mLastTickMillis = now;
		}
		try {
			this.onUpdate(secondsElapsed);
		} finally {
			synchronized (this) {
				if (this.mRunning) {
					this.scheduleNextFrame();
				}
			}
		}
	}

	/** One update of the given seconds: queued Runnables, update handlers, then the scene. */
	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[this.mUpdateThreadRunnables.size()]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}

		final IUpdateHandler[] handlers;
		synchronized (this.mUpdateHandlers) {
			handlers = this.mUpdateHandlers.toArray(new IUpdateHandler[this.mUpdateHandlers.size()]);
		}
		for (final IUpdateHandler handler : handlers) {
			if (this.isRegistered(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}

		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}
}
