package com.garretia.cardgames.game.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the avatar off the main thread and hands the circular bitmap to the callback.
 */
final class AvatarDownloadTask extends AsyncTask{

	final String imageUrl;
	final int size;
	final ImageLoadCallback callback;
	
	AvatarDownloadTask(String imageUrl, int size, ImageLoadCallback callback) {
		this.imageUrl = imageUrl;
		this.size = size;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadImage((Void[]) params);
	}

	protected Void downloadImage(Void... params) {
		// request the image at the target size minus the 4px border
		String replacedImageUrl = imageUrl.replace("?sz=50", "?sz=" + (size - 4));
		Bitmap bitmap;
		try{
			URL url = new URL(replacedImageUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			// The callback fires on the background thread; content that does not decode gives no
			// bitmap and no callback, as a failed request does.
			if (bitmap != null)
				callback.onImageLoaded(AvatarBitmapLoader.makeCircularBitmap(bitmap));
		}
		catch(IOException e){
			e.printStackTrace();
		}
		return null;
	}	
}
