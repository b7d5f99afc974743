// Stand-in for Google Play Games services' com.google.android.gms.games.GamesStatusCodes:
// the status codes that the stand-in services report.
package com.google.android.gms.games;

public final class GamesStatusCodes
{
	public static final int STATUS_OK = 0;
	// Joining a room through an invitation that is no longer pending.
	public static final int STATUS_INVITATION_NOT_PENDING = 1;

	private GamesStatusCodes()
	{
	}
}
