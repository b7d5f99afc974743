// Stand-in for Google Play Games services' com.google.android.gms.games.GamesActivityResultCodes:
// result codes, beside Activity.RESULT_OK and RESULT_CANCELED, that a Play Games screen returns.
package com.google.android.gms.games;

/**
 * These values are not the Play Games codes; compare only against these constants.
 */
public final class GamesActivityResultCodes
{
	// The player left the room from the waiting room.
	public static final int RESULT_LEFT_ROOM = 2;
	// The player signed out from inside a Play Games screen; the client must connect again.
	public static final int RESULT_RECONNECT_REQUIRED = 3;

	private GamesActivityResultCodes()
	{
	}
}
