package com.peltevel.android.player;

import android.content.Intent;
import android.net.Uri;

import com.peltevel.android.view.ResultListener;
import com.peltevel.android.view.WebBrowserPanel;

/**
 * Handles the click-through dialog: on accept it opens the URL in an external browser when
 * isExternalBrowser is set, otherwise in an in-app panel; on decline it resumes the ad.
 */
class ClickDialogListener implements ResultListener {
	final AdPlayer player;
	
	ClickDialogListener(AdPlayer adplayer) {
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
					// The panel goes into the configured layout if there is one, else into the ad
					// container; the close listener removes it from the same parent.
					player.adConfig.getLayout().addView(player.browserView, 5000, 5000);
				} else {
					player.adContainer.addView(player.browserView, 5000, 5000);
				}
				
				player.browserView.setCloseListener(new ClickDialogCloseListener(this));
				player.browserView.loadPage(player.adSession.getClickThroughUrl());
			}
			player.adSession.trackEvent("click");
			player.resumeOnFocusLoss(true);
		} else {
			player.resume();
		}
	}
}
