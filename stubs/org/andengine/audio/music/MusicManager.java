// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.audio.music.MusicManager. No audio output; keeps the music made.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {

	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public synchronized boolean remove(final Music pMusic) {
		return this.mMusics.remove(pMusic);
	}
}
