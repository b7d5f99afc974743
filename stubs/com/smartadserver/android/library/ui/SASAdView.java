// Stand-in for Smart AdServer's com.smartadserver.android.library.ui.SASAdView (Smart AdServer SDK,
// not served here): the ad view, with the handler that hears whether an ad request was filled.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.model.SASAdElement;

public class SASAdView extends RelativeLayout {

	public interface AdResponseHandler {
		void adLoadingCompleted(SASAdElement adElement);
		void adLoadingFailed(Exception exception);
	}

	public SASAdView(Context context) {
		super(context);
	}
}
