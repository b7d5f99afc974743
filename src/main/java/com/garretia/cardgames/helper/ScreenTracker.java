/*
 * Reports a screen view to Google Analytics. It sets the screen name on the shared app tracker
 * before building the hit, so the hit carries that name.
 */
package com.garretia.cardgames.helper;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.CGMainActivity.TrackerName;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class ScreenTracker {
	
	public static void trackScreen(String s) {
		Tracker t = CGMainActivity.getInstance().getTracker(TrackerName.APP_TRACKER);


		// Set screen name.
		t.setScreenName(s);

		// Send a screen view.
		t.send(new ScreenViewBuilder().build());
	}

}
