/*
 * Starts an asynchronous avatar download, and crops a bitmap to a circle inside a 2px transparent
 * margin. It then draws a 2px ring over the circle's edge.
 */
package com.garretia.cardgames.game.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class AvatarBitmapLoader {
	
	public static void loadAvatar(String imageUrl, int size, final ImageLoadCallback callback) {

		new AvatarDownloadTask(imageUrl, size, callback).execute(new Void[0]);
	}

	public static Bitmap makeCircularBitmap(Bitmap input) {

		// The output is 4px larger each way, so a 2px margin surrounds the image; for example, a
		// 46x46 input gives 50x50.
		Bitmap output = Bitmap.createBitmap(
				input.getWidth() + 4, 
				input.getHeight() + 4, 
				input.getConfig());

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		Canvas canvas = new Canvas(output);

		canvas.drawARGB(0, 0, 0, 0);

		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(
				input.getWidth() / 2 + 2, 
				input.getHeight() / 2 + 2, 
				input.getWidth() / 2, 
				paint);
	
		// SRC_IN keeps image pixels only where the circle was filled, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		int imageX = 2;
		int imageY = 2;
		canvas.drawBitmap(input, imageX, imageY, paint);

		// Clearing the mode lets the ring stroke draw normally over the image.
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.argb(0xff, 0xff, 0xbe, 0x5a));
		paint.setStrokeWidth(2);
		canvas.drawCircle(
				input.getWidth() / 2 + 2, 
				input.getHeight() / 2 + 2, 
				input.getWidth() / 2, 
				paint);

		return output;
	}
}
