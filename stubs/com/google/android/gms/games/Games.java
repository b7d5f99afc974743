// Stand-in for Google Play Games services' com.google.android.gms.games.Games: the service
// named Games.API and its entry points. Each entry point is one local object for the process;
// the ones a test reads (Leaderboards, Achievements, Invitations, RealTimeMultiplayer) say at
// their top what they keep and how a test acts as the opponent.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games
{
	public static final Api API = new Api("Games.API");

	public static final Players Players = new Players();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Invitations Invitations = new Invitations();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

	private Games()
	{
	}
}
