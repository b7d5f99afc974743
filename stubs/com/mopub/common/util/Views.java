// Stand-in for MoPub's com.mopub.common.util.Views (MoPub SDK, not served here):
// detaches a view from its parent; a null view or a view without a parent is left alone.
package com.mopub.common.util;

import android.view.View;
import android.view.ViewGroup;

public class Views {
	public static void removeFromParent(View view) {
		if (view == null || !(view.getParent() instanceof ViewGroup)) return;
		((ViewGroup) view.getParent()).removeView(view);
	}
}
