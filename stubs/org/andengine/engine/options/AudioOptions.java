// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.options.AudioOptions.
package org.andengine.engine.options;

/** Whether the engine provides a SoundManager and a MusicManager (both off by default). */
public class AudioOptions {

	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public boolean needsSound() { return this.mNeedsSound; }
	public boolean needsMusic() { return this.mNeedsMusic; }

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}
}
