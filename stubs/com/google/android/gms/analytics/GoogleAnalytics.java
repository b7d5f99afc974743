// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: one instance
// for the process, making Trackers. No network: the hits stay in the Trackers (see Tracker).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
	private static GoogleAnalytics instance;

	private GoogleAnalytics()
	{
	}

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * Ignores trackingId; Google Analytics sends the tracker's hits to that property.
	 */
	public Tracker newTracker(String trackingId)
	{
		return new Tracker();
	}
}
