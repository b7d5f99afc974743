/*
 * Result callback for image loads: a decoded bitmap, or a failure notice.
 */
package com.garretia.cardgames.helper;

import android.graphics.Bitmap;

public interface ImageCallback
{
	void onImageLoaded(Bitmap bitmap);
	void onImageFailed();
}
