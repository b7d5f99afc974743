// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker.
// send keeps each hit, in order, as a copy of the built parameters plus "screenName" (the name
// set last with setScreenName). Test hook: getHits().
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker
{
	private String screenName;
	private final ArrayList<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker()
	{
	}

	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public void send(Map<String, String> params)
	{
		HashMap<String, String> hit = new HashMap<String, String>(params);
		hit.put("screenName", screenName);
		hits.add(hit);
	}

	// Test hook: the hits sent so far, oldest first.
	public List<Map<String, String>> getHits()
	{
		return hits;
	}
}
