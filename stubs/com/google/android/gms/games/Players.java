// Stand-in for Google Play Games services' Players API (Games.Players).
// The stand-in signs in one local player, LOCAL_PLAYER_ID, named LOCAL_DISPLAY_NAME.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players
{
	public static final String LOCAL_PLAYER_ID = "player_local";
	public static final String LOCAL_DISPLAY_NAME = "Player";

	Players()
	{
	}

	// The signed-in player's id, or null when the client is not connected.
	public String getCurrentPlayerId(GoogleApiClient client)
	{
		return client.isConnected() ? LOCAL_PLAYER_ID : null;
	}
}
