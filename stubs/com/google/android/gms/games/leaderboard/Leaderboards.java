// Stand-in for Google Play Games services' Leaderboards API (Games.Leaderboards).
// Submitted scores are kept in call order; a test reads them with
// Games.Leaderboards.getSubmittedScores(). The leaderboards screen is a plain Intent (action
// ACTION_SHOW_LEADERBOARDS) whose result the caller gives back through onActivityResult.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class Leaderboards
{
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	public static final class Score
	{
		public final String leaderboardId;
		public final long score;

		Score(String leaderboardId, long score)
		{
			this.leaderboardId = leaderboardId;
			this.score = score;
		}
	}

	private final ArrayList<Score> submittedScores = new ArrayList<Score>();

	public Leaderboards()
	{
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client)
	{
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score)
	{
		// Every call is kept; Play Games keeps only the player's best score.
		submittedScores.add(new Score(leaderboardId, score));
	}

	// Test hook: the scores submitted so far, oldest first.
	public List<Score> getSubmittedScores()
	{
		return submittedScores;
	}
}
