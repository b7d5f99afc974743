// Stand-in for Google Play Games services' com.google.android.gms.games.multiplayer.Multiplayer:
// the Intent/Bundle keys of the multiplayer screens and of the connection hint.
// The select-opponents result also carries the chosen player ids under the literal "players".
package com.google.android.gms.games.multiplayer;

public final class Multiplayer
{
	public static final String EXTRA_INVITATION = "com.google.android.gms.games.multiplayer.INVITATION";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "com.google.android.gms.games.multiplayer.MIN_AUTOMATCH_PLAYERS";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "com.google.android.gms.games.multiplayer.MAX_AUTOMATCH_PLAYERS";

	private Multiplayer()
	{
	}
}
