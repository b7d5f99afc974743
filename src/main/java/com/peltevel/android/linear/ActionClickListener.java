/*
 * Handles a tap on a companion action button by firing its click-tracking URL, then opening its
 * fallback URL in an external activity when one can resolve it, or else passing the click-through
 * URL to the icon grid.
 */
package com.peltevel.android.linear;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.peltevel.android.net.UrlMacros;
import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.player.VastButton;

class ActionClickListener implements View.OnClickListener {
	final OverlayPresenter presenter;
	private final VastButton button;
	
	ActionClickListener(OverlayPresenter presenter, VastButton button) {
		this.presenter = presenter;
		this.button = button;
	}
	
    @Override
    public void onClick(View v) {
		Intent intent;
		// clickTrackingUrl and clickFallbackUrl must not be null; an empty string turns each step off.
		if (button.clickTrackingUrl.length() > 0) {
			new UrlMacros().fetch(button.clickTrackingUrl);
		}
		if (button.clickFallbackUrl.length() > 0) {
			intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(button.clickFallbackUrl));
			// The player is set to pause on focus loss before the activity starts. The check uses
			// MATCH_DEFAULT_ONLY, so only activities that accept the default category count.
			if(AdPlayer.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				presenter.host.pauseOnFocusLoss(true);
				// The activity is started from the application context rather than an activity,
				// and Android requires FLAG_ACTIVITY_NEW_TASK for that.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AdPlayer.getAppContext().startActivity(intent);
			} else {
				presenter.host.getIconGrid().notifyAction(button.clickThroughUrl);
			}
		}
    }
}
