// Stand-in for Google Play Games services'
// com.google.android.gms.games.multiplayer.realtime.RealTimeMessage: a message received in a room.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage
{
	private final String senderParticipantId;
	private final byte[] messageData;

	RealTimeMessage(String senderParticipantId, byte[] messageData)
	{
		this.senderParticipantId = senderParticipantId;
		this.messageData = messageData;
	}

	public String getSenderParticipantId()
	{
		return senderParticipantId;
	}

	public byte[] getMessageData()
	{
		return messageData;
	}
}
