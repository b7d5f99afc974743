// Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders; only the
// ScreenViewBuilder, whose hit has "hitType" = "screenview".
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
	public static class ScreenViewBuilder
	{
		public ScreenViewBuilder()
		{
		}

		/**
		 * Google Analytics puts the hit type under "&t"; this stub uses "hitType".
		 */
		public Map<String, String> build()
		{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("hitType", "screenview");
			return params;
		}
	}
}
