// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.audio.music.MusicFactory.
package org.andengine.audio.music;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import android.content.Context;

public class MusicFactory {

	/** The asset must exist; a missing one throws IOException (FileNotFoundException). */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music(pMusicManager, pAssetPath);
		pMusicManager.add(music);
		return music;
	}

	/** The file must exist; a missing one throws FileNotFoundException. */
	public static Music createMusicFromPath(final MusicManager pMusicManager, final String pPath) throws IOException {
		if (!new File(pPath).isFile()) {
			throw new FileNotFoundException(pPath);
		}
		final Music music = new Music(pMusicManager, pPath);
		pMusicManager.add(music);
		return music;
	}
}
