/*
 * Handles the answer to the overlay click-through dialog. Accepting opens the click-through URL in
 * an external browser or an in-app panel added to adConfig's layout or the ad container, tracks
 * the click, and asks the overlay timer listener to close the ad. Declining only resumes the
 * content that onOverlayClicked paused.
 */
package com.peltevel.android.player;

import android.content.Intent;
import android.net.Uri;

import com.peltevel.android.view.ResultListener;
import com.peltevel.android.view.WebBrowserPanel;

class OverlayDialogListener implements ResultListener {
	final AdPlayer player;
	
	OverlayDialogListener(AdPlayer adplayer) {
		player = adplayer;
	}

	@Override
	public void onResult(boolean flag) {
		if (flag) {
			if (player.adConfig.isExternalBrowser()) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(player.adSession.getClickThroughUrl()));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
				AdPlayer.getAppContext().startActivity(i);
			} else {
				player.browserView = new WebBrowserPanel(AdPlayer.appContext);			
				
				if (player.adConfig.getLayout() != null) {
					player.adConfig.getLayout().addView(player.browserView, 5000, 5000);
				} else {
					player.adContainer.addView(player.browserView, 5000, 5000);
				}
				
				player.browserView.setCloseListener(new OverlayDialogCloseListener(this));
				player.browserView.loadPage(player.adSession.getClickThroughUrl());
			}
			// The click is tracked for both browser routes before the ad is closed.
			player.adSession.trackEvent("click");
			if (player.overlayTimerListener != null) {
				// After an accepted click the overlay timer listener is told to close the ad.
				player.overlayTimerListener.onCloseAd();
			}
		} else {
			if (player.playerCallback != null) {
				player.playerCallback.pauseContent(false);
			}
		}
	}
}
