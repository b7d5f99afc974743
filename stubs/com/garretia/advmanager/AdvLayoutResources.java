// Stand-in for com.garretia.advmanager.AdvLayoutResources (the maker's ad library, not served here):
// the layout ids the ad adapters inflate. The SmartClip video layout is the app's own
// res/layout/sc_video_layout.xml.
package com.garretia.advmanager;

import com.garretia.assopro.R;

public class AdvLayoutResources {
	public static final int sc_video_layout = R.layout.sc_video_layout;
}
