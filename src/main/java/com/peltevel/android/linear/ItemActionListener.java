/*
 * Reacts to touches on one overlay item. A press swaps in the highlight image. A release reloads
 * the item, fires its click-tracking URL, and then opens the fallback URL, passes the
 * click-through URL to the icon grid, or starts a "twitter" or "facebook" share.
 */
package com.peltevel.android.linear;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.peltevel.android.player.VastIcon;
import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.net.UrlMacros;
import com.peltevel.android.view.ScalableAdView;
import com.peltevel.android.view.TouchListener;

class ItemActionListener implements TouchListener {
	final OverlayPresenter presenter;
	private final ScalableAdView itemView;
	
	ItemActionListener(OverlayPresenter presenter, ScalableAdView itemView) {
		this.presenter = presenter;
		this.itemView = itemView;
	}
	
	@Override
	public void onTouchUp(ScalableAdView view, VastIcon data) {
		// Reloads the item on release, after onTouchDown switched it to the highlight image.
		itemView.loadAd();
		// clickTrackingUrl must not be null. An empty string skips tracking.
		if (data.clickTrackingUrl.length() > 0) {
			new UrlMacros().fetch(data.clickTrackingUrl);
		}
		// The fallback URL is used only when the item has no social type. An item whose social
		// type is neither "twitter" nor "facebook" does nothing after tracking.
		if (data.socialMediaType.length() == 0 && data.clickFallbackUrl.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(data.clickFallbackUrl));
			if(AdPlayer.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				presenter.host.resumeOnFocusLoss(true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AdPlayer.getAppContext().startActivity(intent);
			} else {
				presenter.host.getIconGrid().notifyAction(data.clickThroughUrl);
			}
		} else if (data.socialMediaType.equals("twitter")) {
			// The share key "twit" is matched as a substring of lowercased package and activity
			// names. socialMediaUrl is passed in the Facebook-text position and
			// socialMediaImageUrl as the url argument.
			presenter.share("twit", data.socialMediaText, data.socialMediaUrl, data.socialMediaImageUrl);
		} else if (data.socialMediaType.equals("facebook")) {
			presenter.share("facebook", data.socialMediaText, data.socialMediaUrl, data.socialMediaImageUrl);
		}
	}

	@Override
	public void onTouchDown(ScalableAdView view, VastIcon data) {
		itemView.loadHighlightImage();
	}
}
