// Stand-in for Google Play Games services' com.google.android.gms.games.multiplayer.Participant:
// a player in a room or the sender of an invitation.
package com.google.android.gms.games.multiplayer;

public class Participant
{
	private final String participantId;
	private final String playerId;
	private final String displayName;

	public Participant(String participantId, String playerId, String displayName)
	{
		this.participantId = participantId;
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getParticipantId()
	{
		return participantId;
	}

	// The player behind the participant (used by the stand-in Room).
	public String getPlayerId()
	{
		return playerId;
	}

	public String getDisplayName()
	{
		return displayName;
	}
}
