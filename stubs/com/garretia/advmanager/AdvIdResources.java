// Stand-in for com.garretia.advmanager.AdvIdResources (the maker's ad library, not served here):
// the view ids the ad adapters look up. videoHolder is the RelativeLayout inside the app's own
// res/layout/sc_video_layout.xml that holds the SmartClip player.
package com.garretia.advmanager;

import com.garretia.assopro.R;

public class AdvIdResources {
	public static final int videoHolder = R.id.videoHolder;
}
