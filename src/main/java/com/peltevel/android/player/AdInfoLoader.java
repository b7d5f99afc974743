/*
 * Fetches the advertising ID on a background thread into AdPlayer's static adInfo and logs its ID,
 * printing any failure.
 */
package com.peltevel.android.player;

import android.util.Log;

class AdInfoLoader implements Runnable {
	final AdPlayer player;
	
	AdInfoLoader(AdPlayer adplayer) {
		player = adplayer;
	}

	@Override
	public void run() {
		try {
			AdPlayer.adInfo = DeviceInfo.getAdvertisingId(AdPlayer.appContext);
			Log.i("", "adInfo " + AdPlayer.adInfo.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
