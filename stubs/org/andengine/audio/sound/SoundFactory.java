// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.audio.sound.SoundFactory.
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {

	/** The asset must exist; a missing one throws IOException (FileNotFoundException). */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Sound sound = new Sound(pSoundManager, pAssetPath);
		pSoundManager.add(sound);
		return sound;
	}
}
