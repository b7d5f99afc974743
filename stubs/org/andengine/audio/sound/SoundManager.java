// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.audio.sound.SoundManager. No audio output; keeps the sounds made.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {

	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public synchronized boolean remove(final Sound pSound) {
		return this.mSounds.remove(pSound);
	}
}
