// Stand-in for Google Play Games services'
// com.google.android.gms.games.multiplayer.realtime.RoomConfig and its Builder: what
// RealTimeMultiplayer.create/join are asked for, and the listeners the room reports to.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig
{
	public static final class Builder
	{
		private final RoomUpdateListener updateListener;
		private RealTimeMessageReceivedListener messageListener;
		private RoomStatusUpdateListener statusListener;
		private Bundle autoMatchCriteria;
		private final ArrayList<String> invitees = new ArrayList<String>();
		private String invitationId;

		private Builder(RoomUpdateListener updateListener)
		{
			this.updateListener = updateListener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener)
		{
			messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener)
		{
			statusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria)
		{
			this.autoMatchCriteria = autoMatchCriteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds)
		{
			invitees.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId)
		{
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build()
		{
			return new RoomConfig(this);
		}
	}

	final RoomUpdateListener updateListener;
	final RealTimeMessageReceivedListener messageListener;
	final RoomStatusUpdateListener statusListener;
	final Bundle autoMatchCriteria;
	final ArrayList<String> invitees;
	final String invitationId;

	private RoomConfig(Builder builder)
	{
		updateListener = builder.updateListener;
		messageListener = builder.messageListener;
		statusListener = builder.statusListener;
		autoMatchCriteria = builder.autoMatchCriteria;
		invitees = new ArrayList<String>(builder.invitees);
		invitationId = builder.invitationId;
	}

	public static Builder builder(RoomUpdateListener listener)
	{
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask)
	{
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}
}
