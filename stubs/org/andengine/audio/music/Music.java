// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.audio.music.Music. No audio output; only the state is kept.
package org.andengine.audio.music;

/**
 * A music track. play() makes it playing until pause() or stop(); resume() continues a paused one.
 * Using it after release() throws IllegalStateException.
 */
public class Music {

	private final MusicManager mMusicManager;
	private final String mPath;
	private boolean mPlaying;
	private boolean mReleased;

	Music(final MusicManager pMusicManager, final String pPath) {
		this.mMusicManager = pMusicManager;
		this.mPath = pPath;
	}

	private void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException("Music already released: " + this.mPath);
		}
	}

	public String getPath() { return this.mPath; }

	public boolean isPlaying() {
		this.assertNotReleased();
		return this.mPlaying;
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void pause() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public void resume() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	/**
	 * Looping is dropped here; AndEngine's Music sets it on its MediaPlayer.
	 */
	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
	}

	public void release() {
		if (!this.mReleased) {
			this.mReleased = true;
			this.mPlaying = false;
			this.mMusicManager.remove(this);
		}
	}
}
