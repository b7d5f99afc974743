/*
 * Receives a decoded, circle-cropped avatar bitmap from the download task.
 */
package com.garretia.cardgames.game.network;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
	void onImageLoaded(Bitmap bitmap);
}
