// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.audio.sound.Sound. No audio output; only the state is kept.
package org.andengine.audio.sound;

/** A short sound from an asset. Using it after release() throws IllegalStateException. */
public class Sound {

	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mPaused;
	private boolean mReleased;
	private int mPlayCount;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mSoundManager = pSoundManager;
		this.mAssetPath = pAssetPath;
	}

	private void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException("Sound already released: " + this.mAssetPath);
		}
	}

	/** How many times play() has been called. */
	public int getPlayCount() { return this.mPlayCount; }

	public boolean isPaused() { return this.mPaused; }

	public void play() {
		this.assertNotReleased();
		this.mPlayCount++;
		this.mPaused = false;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPaused = false;
	}

	public void pause() {
		this.assertNotReleased();
		this.mPaused = true;
	}

	public void resume() {
		this.assertNotReleased();
		this.mPaused = false;
	}

	/**
	 * Dropped here; AndEngine's Sound keeps the flag as its loop count.
	 */
	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
	}

	public void release() {
		if (!this.mReleased) {
			this.mReleased = true;
			this.mSoundManager.remove(this);
		}
	}
}
