// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/** An atlas source that can produce its pixels as a Bitmap. */
public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig, boolean pMutable);
}
