// Stand-in for Google Play Games services' RealTimeMultiplayer API (Games.RealTimeMultiplayer)
// and its ReliableMessageSentCallback. No network: rooms are local objects of two participants,
// "p_1" who created the room and "p_2" who joined it.
// - create: the local player creates the room (p_1, so the local side has the lowest participant
//   id); the opponent p_2 is the first player id passed to addPlayersToInvite, or else the
//   auto-matched player AUTO_MATCH_PLAYER_ID named AUTO_MATCH_DISPLAY_NAME.
// - join (setInvitationIdToAccept): the room of a pending invitation (Games.Invitations): its
//   inviter is p_1, the local player p_2. An id that is not pending gets
//   onJoinedRoom(GamesStatusCodes.STATUS_INVITATION_NOT_PENDING, null).
// - Callback order, on the main Looper after create/join returns (RoomConfig's listeners):
//   onRoomCreated(STATUS_OK, room) or onJoinedRoom(STATUS_OK, room), then onConnectedToRoom(room),
//   then onRoomConnected(STATUS_OK, room).
// - leave: the room stops being current; onLeftRoom(STATUS_OK, roomId) on the main Looper.
// - sendReliableMessage: the bytes are kept in call order and the callback hears
//   onRealTimeMessageSent(STATUS_OK, token, recipient) on the main Looper.
// - The waiting room (ACTION_SHOW_WAITING_ROOM) and select-opponents (ACTION_SELECT_OPPONENTS)
//   screens are plain Intents; the caller gives their results back through onActivityResult
//   (select opponents: "players" = ArrayList<String> of player ids, and the int extras
//   Multiplayer.EXTRA_MIN/MAX_AUTOMATCH_PLAYERS, 0 for no auto-match).
// Test hooks on Games.RealTimeMultiplayer, called on the main thread, acting at once:
// - getCurrentRoom(): the room created or joined and not left, or null.
// - getSentMessages(): the data of every message sent so far, oldest first (a mutable list).
// - deliverMessage(data): the opponent sends data to the local player; the room's message
//   listener hears onRealTimeMessageReceived with the opponent's participant id as sender.
// - opponentLeaves(): the opponent leaves the room; the status listener hears
//   onPeerLeft(room, [opponent]), onPeersDisconnected(room, [opponent]) and then
//   onDisconnectedFromRoom(room), and the room stops being current.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RealTimeMultiplayer
{
	public interface ReliableMessageSentCallback
	{
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	public static final String ACTION_SHOW_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";
	public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";

	public static final String AUTO_MATCH_PLAYER_ID = "player_opponent";
	public static final String AUTO_MATCH_DISPLAY_NAME = "Opponent";

	private Room room;
	private final ArrayList<byte[]> sentMessages = new ArrayList<byte[]>();
	private int nextRoom = 1;
	private int nextToken = 1;

	public RealTimeMultiplayer()
	{
	}

	public void create(GoogleApiClient client, RoomConfig config)
	{
		Participant local = new Participant("p_1", Players.LOCAL_PLAYER_ID, Players.LOCAL_DISPLAY_NAME);
		Participant opponent;
		if (!config.invitees.isEmpty())
		{
			String playerId = config.invitees.get(0);
			opponent = new Participant("p_2", playerId, playerId);
		}
		else
		{
			opponent = new Participant("p_2", AUTO_MATCH_PLAYER_ID, AUTO_MATCH_DISPLAY_NAME);
		}
		open(new Room("room_" + nextRoom++, config, local, opponent, opponent), true);
	}

	public void join(GoogleApiClient client, final RoomConfig config)
	{
		Invitation invitation = Games.Invitations.takeInvitation(config.invitationId);
		if (invitation == null)
		{
			post(new Runnable()
			{
				public void run()
				{
					config.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_INVITATION_NOT_PENDING, null);
				}
			});
			return;
		}
		Participant local = new Participant("p_2", Players.LOCAL_PLAYER_ID, Players.LOCAL_DISPLAY_NAME);
		open(new Room("room_" + nextRoom++, config, invitation.getInviter(), local, invitation.getInviter()), false);
	}

	private void open(final Room newRoom, final boolean created)
	{
		room = newRoom;
		post(new Runnable()
		{
			public void run()
			{
				RoomConfig config = newRoom.config;
				if (created)
				{
					config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, newRoom);
				}
				else
				{
					config.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, newRoom);
				}
				if (config.statusListener != null)
				{
					config.statusListener.onConnectedToRoom(newRoom);
				}
				config.updateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, newRoom);
			}
		});
	}

	public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId)
	{
		if ((room != null) && room.getRoomId().equals(roomId))
		{
			room = null;
		}
		post(new Runnable()
		{
			public void run()
			{
				listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
			}
		});
	}

	public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData, String roomId, final String recipientParticipantId)
	{
		// Any length is kept and the send never fails; Play Games refuses reliable data over
		// MAX_RELIABLE_MESSAGE_LEN (1400 bytes) and returns REAL_TIME_MESSAGE_FAILED.
		sentMessages.add(messageData.clone());
		final int token = nextToken++;
		if (callback != null)
		{
			post(new Runnable()
			{
				public void run()
				{
					callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId);
				}
			});
		}
		return token;
	}

	/**
	 * The room and minParticipantsToStart are ignored; the Play Games intent passes them to its
	 * waiting room screen.
	 */
	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart)
	{
		return new Intent(ACTION_SHOW_WAITING_ROOM);
	}

	/**
	 * minPlayers and maxPlayers are ignored; the Play Games intent passes them to its opponent
	 * picker.
	 */
	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers)
	{
		return new Intent(ACTION_SELECT_OPPONENTS);
	}

	// Test hook: the current room, or null.
	public Room getCurrentRoom()
	{
		return room;
	}

	// Test hook: the data of the messages sent so far, oldest first.
	public List<byte[]> getSentMessages()
	{
		return sentMessages;
	}

	// Test hook: the opponent sends data to the local player in the current room.
	public void deliverMessage(byte[] data)
	{
		RoomConfig config = room.config;
		if (config.messageListener != null)
		{
			config.messageListener.onRealTimeMessageReceived(new RealTimeMessage(room.opponent.getParticipantId(), data));
		}
	}

	// Test hook: the opponent leaves the current room.
	public void opponentLeaves()
	{
		Room left = room;
		room = null;
		RoomStatusUpdateListener listener = left.config.statusListener;
		if (listener != null)
		{
			List<String> ids = Collections.singletonList(left.opponent.getParticipantId());
			listener.onPeerLeft(left, ids);
			listener.onPeersDisconnected(left, ids);
			listener.onDisconnectedFromRoom(left);
		}
	}

	private static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
