// Stand-in for Google Play Games services' Achievements API (Games.Achievements).
// Unlocks are kept in call order (Games.Achievements.getUnlocked()) and increments are summed per
// achievement (Games.Achievements.getSteps(id)), for a test to read. The achievements screen is
// a plain Intent (action ACTION_SHOW_ACHIEVEMENTS) whose result the caller gives back through
// onActivityResult.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Achievements
{
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final ArrayList<String> unlocked = new ArrayList<String>();
	private final HashMap<String, Integer> steps = new HashMap<String, Integer>();

	public Achievements()
	{
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}

	public void unlock(GoogleApiClient client, String id)
	{
		// Repeats are recorded again; in Play Games a second unlock changes nothing.
		unlocked.add(id);
	}

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		steps.put(id, getSteps(id) + numSteps);
	}

	// Test hook: the ids passed to unlock so far, oldest first.
	public List<String> getUnlocked()
	{
		return unlocked;
	}

	// Test hook: the steps added to the achievement so far.
	public int getSteps(String id)
	{
		Integer n = steps.get(id);
		return n == null ? 0 : n;
	}
}
