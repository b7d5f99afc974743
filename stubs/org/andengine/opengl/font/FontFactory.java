// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.font.FontFactory.
package org.andengine.opengl.font;

import java.io.IOException;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {

	/** The font file must exist in the assets; a missing one throws RuntimeException (like Typeface.createFromAsset). */
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			pAssetManager.open(pAssetPath).close();
		} catch (final IOException e) {
			throw new RuntimeException("Font asset not found " + pAssetPath, e);
		}
		return new Font(pFontManager, pTexture, pAssetPath, pSize, pAntiAlias, pColor);
	}
}
