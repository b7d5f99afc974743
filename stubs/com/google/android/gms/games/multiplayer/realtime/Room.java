// Stand-in for Google Play Games services' com.google.android.gms.games.multiplayer.realtime.Room:
// a local room of two participants, the local player and one opponent (see RealTimeMultiplayer).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public final class Room
{
	private final String roomId;
	private final ArrayList<Participant> participants = new ArrayList<Participant>();
	final RoomConfig config;
	final Participant opponent;

	// The first participant created the room.
	Room(String roomId, RoomConfig config, Participant creator, Participant joiner, Participant opponent)
	{
		this.roomId = roomId;
		this.config = config;
		this.opponent = opponent;
		participants.add(creator);
		participants.add(joiner);
	}

	public String getRoomId()
	{
		return roomId;
	}

	public ArrayList<Participant> getParticipants()
	{
		return new ArrayList<Participant>(participants);
	}

	// The participant id of the given player in this room, or null.
	public String getParticipantId(String playerId)
	{
		for (Participant participant : participants)
		{
			if (participant.getPlayerId().equals(playerId))
			{
				return participant.getParticipantId();
			}
		}
		return null;
	}

	public Participant getParticipant(String participantId)
	{
		for (Participant participant : participants)
		{
			if (participant.getParticipantId().equals(participantId))
			{
				return participant;
			}
		}
		return null;
	}
}
