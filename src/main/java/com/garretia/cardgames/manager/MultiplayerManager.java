/*
 * Singleton bridge between the card game and Google Play Games: it signs the player in, tracks
 * pending invitations, runs real-time rooms and relays JSON game messages, fanning events out to
 * sign-in, room and message listener lists. connect must run first, since it builds the
 * GamesClientHelper that sign-in and every Play Games call dereference. quickMatch,
 * selectOpponents and showInvitations show a connecting dialog and start a room request or a Play
 * Games screen. Results return through handleActivityResult and the room callbacks, which open the
 * waiting room, and onConnectedToRoom then fixes names and the host. The room field holds the
 * current room until it is left or lost.
 */
package com.garretia.cardgames.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.game.playgames.GamesClientHelper;
import com.garretia.cardgames.game.playgames.PlayerSignInListener;
import com.garretia.cardgames.game.network.AvatarBitmapLoader;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.game.network.ImageLoadCallback;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class MultiplayerManager
	implements
		PlayerSignInListener,
		ImageLoadCallback,
		OnInvitationReceivedListener,
		RealTimeMessageReceivedListener,
		RealTimeMultiplayer.ReliableMessageSentCallback,
		RoomStatusUpdateListener,
		RoomUpdateListener
{
	/**
	 * Created lazily by getInstance; the constructor is private.
	 */
	private static MultiplayerManager instance = null;
	
	/**
	 * The Plus profile's given name, set in onSignInSucceeded; its getter returns an empty string
	 * while it is null.
	 */
	private String givenName;
	/**
	 * Display name of the latest inviter, null when none is known; cleared on connect, signOut and
	 * disconnect, and when that inviter's invitation is accepted from the inbox.
	 */
	private String inviterName;
	/**
	 * Both names are filled only in onConnectedToRoom and are reset to null whenever a room is
	 * created, joined, connected, left or lost.
	 */
	private String localPlayerName;
	private String opponentName;
	/**
	 * Profile image delivered by AvatarBitmapLoader through onImageLoaded; null until then.
	 */
	private Bitmap avatar;
	
	/**
	 * Connecting dialog shown while a Play Games screen or room setup is pending; each flow
	 * replaces it, and it is released on the matching activity result or on setup failure.
	 */
	private CGHelperDialog alertDialog;
	/**
	 * Raw lists of SignInStateListener, RoomEventListener and MessageListener; add ignores
	 * duplicates, and every add, remove and notify is synchronized on this instance.
	 */
	private ArrayList stateListeners = new ArrayList();
	private ArrayList roomListeners = new ArrayList();
	private ArrayList messageListeners = new ArrayList();
	
	/**
	 * Package-private so UiThreadRunnable can start sign-in; null until connect runs.
	 */
	GamesClientHelper gamesClient;
	
	/**
	 * Current room, null when there is none; it also lets leave and disconnect events for other
	 * rooms be ignored.
	 */
	private Room room;
	
	/**
	 * Package-private so the invitation callbacks can overwrite it with the server count. The
	 * local decrement on accepting from the inbox can take it below zero, which getInvitationCount
	 * corrects.
	 */
	int invitationCount;
	/**
	 * True only on the participant whose id sorts lowest, as decided in onConnectedToRoom.
	 */
	private boolean host;	
	
	private MultiplayerManager()
	{
	}
	
	public synchronized void addStateListener(SignInStateListener listener)
	{
		if (!stateListeners.contains(listener))
		{
			stateListeners.add(listener);
		}
	}
	
	public synchronized void removeStateListener(SignInStateListener listener)
	{
		if (stateListeners.contains(listener))
		{
			stateListeners.remove(listener);
		}
	}
	
	private synchronized void notifySignedIn()
	{
		for (int i = 0; i < stateListeners.size(); i++)
		{
			((SignInStateListener)stateListeners.get(i)).executePending();
		}
	}
	
	private synchronized void notifySignedOut()
	{
		for (int i = 0; i < stateListeners.size(); i++)
		{
			((SignInStateListener)stateListeners.get(i)).onReset();
		}
	}
	
	private synchronized void notifyProfileLoaded()
	{
		for (int i = 0; i < stateListeners.size(); i++)
		{
			((SignInStateListener)stateListeners.get(i)).refreshAvatar();
		}
	}
	
	/**
	 * Package-private because the invitation load callbacks call it right after storing the new
	 * count.
	 */
	synchronized void notifyInvitationCount(int count)
	{
		for (int i = 0; i < stateListeners.size(); i++)
		{
			((SignInStateListener)stateListeners.get(i)).updateInboxCount(count);
		}
	}
	
	private synchronized void notifyRoomConnected()
	{
		for (int i = 0; i < roomListeners.size(); i++)
		{
			((RoomEventListener)roomListeners.get(i)).onRoomConnected();
		}
	}
	
	public synchronized void addRoomListener(RoomEventListener listener)
	{
		if (!roomListeners.contains(listener))
		{
			roomListeners.add(listener);
		}
	}
	
	public synchronized void removeRoomListener(RoomEventListener listener)
	{
		if (roomListeners.contains(listener))
		{
			roomListeners.remove(listener);
		}
	}
	
	private synchronized void notifyRoomJoined()
	{
		for (int i = 0; i < roomListeners.size(); i++)
		{
			((RoomEventListener)roomListeners.get(i)).onRoomJoined();
		}
	}
	
	private synchronized void notifyRoomFailed()
	{
		for (int i = 0; i < roomListeners.size(); i++)
		{
			((RoomEventListener)roomListeners.get(i)).onRoomFailed();
		}
	}
	
	/**
	 * A room that could not be created or joined: the connecting dialog goes and the listeners
	 * hear of the failure.
	 */
	private void roomSetupFailed()
	{
		if (alertDialog != null)
		{
			alertDialog.release();
			alertDialog = null;
		}
		notifyRoomFailed();
	}
	
	private synchronized void notifyRoomLeft()
	{
		for (int i = 0; i < roomListeners.size(); i++)
		{
			((RoomEventListener)roomListeners.get(i)).onRoomLeft();
		}
	}
	
	private synchronized void notifyRoomDisconnected()
	{
		for (int i = 0; i < roomListeners.size(); i++)
		{
			((RoomEventListener)roomListeners.get(i)).onRoomDisconnected();
		}
	}
	
	private synchronized void notifyInvitationReceived(String inviter)
	{
		for (int i = 0; i < roomListeners.size(); i++)
		{
			((RoomEventListener)roomListeners.get(i)).onInvitationReceived(inviter);
		}
	}
	
	public synchronized void addMessageListener(MessageListener listener)
	{
		if (!messageListeners.contains(listener))
		{
			messageListeners.add(listener);
		}
	}
	
	public synchronized void removeMessageListener(MessageListener listener)
	{
		if (messageListeners.contains(listener))
		{
			messageListeners.remove(listener);
		}
	}
	
	private synchronized void notifyMessageReceived(CGNetworkMessage message, String sender)
	{
		for (int i = 0; i < messageListeners.size(); i++)
		{
			((MessageListener)messageListeners.get(i)).onMessageReceived(message, sender);
		}
	}	
	
	public static MultiplayerManager getInstance()
	{
		if (instance == null)
		{
			instance = new MultiplayerManager();
		}
		
		return instance;
	}
	
	public int getInvitationCount()
	{
		// Example: with a count of 0, accepting an invitation from the inbox decrements it to -1;
		// this resets the field to 0 and returns 0.
		if (invitationCount < 0)
		{
			invitationCount = 0;
		}
		
		return invitationCount;
	}
	
	public String getInviterName()
	{
		return inviterName;
	}

	public String getGivenName()
	{
		return givenName == null ? "" : givenName;
	}
	
	public Bitmap getAvatar()
	{
		return avatar;
	}	
	
	public String getLocalPlayerName()
	{
		return localPlayerName == null ? "" : localPlayerName;
	}
	
	public String getOpponentName()
	{
		return opponentName == null ? "" : opponentName;
	}
	
	public void connect()
	{
		// The helper is built only once and asks for both Games and Plus clients by OR-ing their
		// flags. Connect-on-start is off, so nothing signs in until signIn or refreshOnUiThread is
		// called.
		if (gamesClient == null)
		{
			gamesClient = new GamesClientHelper(CGMainActivity.getInstance(), GamesClientHelper.CLIENT_GAMES | GamesClientHelper.CLIENT_PLUS);
	        gamesClient.setPlusApiOptions(Plus.PlusOptions.builder().build());
	        gamesClient.setConnectOnStart(false);        
	        // This manager becomes the helper's PlayerSignInListener and so receives
	        // onSignInSucceeded and onSignInFailed.
	        gamesClient.setup(this);
		}
		
        // Runs on every call, even when the helper already exists, so each connect starts with no
        // inviter and a zero count.
        inviterName = null;        		
        invitationCount = 0;		
	}
	
	public void signIn()
	{
		// Precondition: connect has run, otherwise gamesClient is null.
		gamesClient.signIn(CGMainActivity.getInstance());
	}
	
	public void signOut()
	{
		// Unlike disconnect, this leaves invitationCount unchanged and notifies no listener.
		gamesClient.signOut();
		inviterName = null;
	}
	
	public boolean isSignedIn()
	{
		return gamesClient.isSignedIn();
	}
	
	public void refreshOnUiThread()
	{
		// Posts the user-initiated sign-in to the UI thread through UiThreadRunnable, so callers
		// on other threads can trigger it.
		CGMainActivity.getInstance().runOnUiThread(new UiThreadRunnable(this));
	}
	
	public void disconnect()
	{
		// Full sign-out: it also zeroes the invitation count and sends onReset to every state
		// listener.
		gamesClient.signOut();
        invitationCount = 0;
		inviterName = null;
		
		notifySignedOut();
	}
	
	/**
	 * Request code 10003 is matched in handleActivityResult, which releases the dialog.
	 */
	public void showLeaderboards()
	{
		alertDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenewgamemultiplayerconnection), null, null, GameManagerBase.getHelper(), null);
		alertDialog.show();
     
		Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(getApiClient());
		CGMainActivity.getInstance().startActivityForResult(intent, 10003);		
	}
	
	/**
	 * Same pattern as showLeaderboards; request code 10004 releases the dialog in
	 * handleActivityResult.
	 */
	public void showAchievements()
	{
		alertDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenewgamemultiplayerconnection), null, null, GameManagerBase.getHelper(), null);
		alertDialog.show();
        		
		Intent intent = Games.Achievements.getAchievementsIntent(getApiClient());
		CGMainActivity.getInstance().startActivityForResult(intent, 10004);		
	}
	
	public void submitScore(String leaderboardId, long score)
	{
		Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
	}	
	
	public void unlockAchievement(String achievementId)
	{
		Games.Achievements.unlock(getApiClient(), achievementId);
	}
	
	public void incrementAchievement(String achievementId, int numSteps)
	{
		Games.Achievements.increment(getApiClient(), achievementId, numSteps);
	}
	
	public void quickMatch()
	{
		alertDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenewgamemultiplayerconnection), null,null, GameManagerBase.getHelper(), null);
		alertDialog.show();
		
		// Automatch for one opponent: the criteria (1, 1, 0L) ask for at least and at most one
		// auto-matched player, with no exclusive bitmask.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0L);

		RoomConfig.Builder roomConfigBuilder = newRoomConfigBuilder();
		roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		RoomConfig roomConfig = roomConfigBuilder.build();
		
		// The answer arrives in onRoomCreated, which opens the waiting room; the dialog stays up
		// until the waiting room result (10002) or a setup failure.
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);		
		// The screen is kept on from the room request until allowScreenOff runs on leave, failure
		// or disconnect.
		CGMainActivity.keepScreenOn();
	}
	
	public void selectOpponents()
	{
		alertDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenewgamemultiplayerconnection), null,null, GameManagerBase.getHelper(), null);
		alertDialog.show();
		
		// The picker's minimum and maximum are both 1, not counting the current player; its result
		// comes back as request 10001.
		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(getApiClient(), 1, 1);
		CGMainActivity.getInstance().startActivityForResult(intent, 10001);
	}	
	
	public void showInvitations()
	{
		alertDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenewgamemultiplayerconnection), null,null, GameManagerBase.getHelper(), null);
		alertDialog.show();
		
	    Intent intent = Games.Invitations.getInvitationInboxIntent(getApiClient());	    
	    // The inbox returns the chosen invitation as request 10000.
	    CGMainActivity.getInstance().startActivityForResult(intent, 10000);		
	}		
	
	public void handleActivityResult(int requestCode, int responseCode, Intent intent)
	{
		// Every result is forwarded to the helper before the request codes below are checked.
		gamesClient.onActivityResult(requestCode, responseCode, intent);
		
		switch (requestCode)
		{
		case 10001:
			//opponents picked from the select opponents screen
			if (responseCode != Activity.RESULT_OK)
			{
				if (alertDialog != null)
				{
					alertDialog.release();
					alertDialog = null;
				}
				return;
			}
			
			// Player ids of the chosen invitees, passed unchanged to addPlayersToInvite.
			final ArrayList<String> invitees = intent.getStringArrayListExtra("players");
			
			final int minAutoMatchPlayers = intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
			final int maxAutoMatchPlayers = intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);				
			
			Bundle autoMatchCriteria = null;
			
			// Automatch slots are added only when the picker asked for at least one. Example: one
			// friend picked with no automatch slots gives a minimum of 0, so the room invites only
			// that friend.
			if (minAutoMatchPlayers > 0)
			{
				autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0L);
			}

			RoomConfig.Builder roomConfigBuilder = newRoomConfigBuilder();
			roomConfigBuilder.addPlayersToInvite(invitees);
			
			if (autoMatchCriteria != null)
			{
				roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			}
			
			RoomConfig roomConfig = roomConfigBuilder.build();
			
			// Continues in onRoomCreated just as quickMatch does; the dialog stays until the
			// waiting room result.
			Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);
			CGMainActivity.keepScreenOn();			
			
			break;	
		case 10000:
			//an invitation was accepted from the invitation inbox
			if (responseCode != Activity.RESULT_OK)
			{
				if (alertDialog != null)
				{
					alertDialog.release();
					alertDialog = null;
				}
				return;
			}
			
			// The accepted invitation travels in the result extras under EXTRA_INVITATION.
			Invitation invitation = intent.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
			RoomConfig roomConfig_accepting = newRoomConfigBuilder().setInvitationIdToAccept(invitation.getInvitationId()).build();			
			Games.RealTimeMultiplayer.join(getApiClient(), roomConfig_accepting);
			
			// The stored inviter name is cleared only when it belongs to the invitation just
			// accepted, so a newer inviter's name survives.
			if ((inviterName != null) && (inviterName.equals(invitation.getInviter().getDisplayName())))
			{
				inviterName = null;
			}
			
			// Local decrement ahead of any server reload; getInvitationCount clamps a negative
			// result to 0.
			invitationCount--;	
			CGMainActivity.keepScreenOn();			
			
			break;
		case 10002:
			//we got out of the waiting room either needing to get started or to leave
			if (alertDialog != null)
			{
				alertDialog.release();
				alertDialog = null;
			}
			
			if (responseCode == Activity.RESULT_OK)
			{
				//looks like we got a player in the room try to get started
				notifyRoomJoined();
			}
			else if (responseCode == Activity.RESULT_CANCELED)
			{
				// Backing out of the waiting room leaves the room only if one exists and the
				// client is still connected; onLeftRoom answers the leave.
				if (room != null)
				{
					if (getApiClient().isConnected())
					{
						Games.RealTimeMultiplayer.leave(getApiClient(), this, room.getRoomId());
					}
				}
				CGMainActivity.allowScreenOff();				
			}
			else
			{
				// Any other response code apart from RESULT_LEFT_ROOM only drops the dialog and
				// leaves the room and the screen lock as they are.
				if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM)
				{
					//the player left the room from the waiting room
					if (room != null)
					{
						if (getApiClient().isConnected())
						{
							Games.RealTimeMultiplayer.leave(getApiClient(), this, room.getRoomId());
						}
					}
					CGMainActivity.allowScreenOff();					
				}
			}
			
			break;
		
		case 10003:
		case 10004:
			// Leaderboard and achievement screens need only their dialog dropped.
			if (alertDialog != null)
			{
				alertDialog.release();
				alertDialog = null;
			}
			break;
			
		}
	}
	
	public boolean isHost()
	{
		return host;
	}
	
	public void sendMessage(CGNetworkMessage message)
	{
		// The bytes use the platform default charset, matching new String(messageData) in
		// onRealTimeMessageReceived.
		byte[] responseMessage = message.toJson().toString().getBytes();
		
        if ((responseMessage == null) || (room == null))
        {
			//we are in some weird state such as having left the game
			notifyRoomFailed();
			return;
		}
		
		// The local participant id is looked up again from the signed-in player id on every send.
		// Every other participant then gets the same bytes as a reliable message, whose result
		// arrives in onRealTimeMessageSent.
		String lid = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
		ArrayList<Participant> oplist = room.getParticipants();
		for (Participant op : oplist)
		{
			if (op.getParticipantId().equals(lid))
			{
				continue;
			}
			
			Log.d("Card Games", "CGNetworkManager:sendMessage " + message.description());
			Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), this, responseMessage, room.getRoomId(), op.getParticipantId());				
		}		
	}	
	
	public void leaveRoom()
	{
		// Leaving is asynchronous: room stays set until onLeftRoom clears it and notifies
		// listeners, while the screen lock is released at once.
		if (room != null)
		{
			if (getApiClient().isConnected())
			{
				Games.RealTimeMultiplayer.leave(getApiClient(), this, room.getRoomId());
			}
		}
		CGMainActivity.allowScreenOff();		
	}

	private GoogleApiClient getApiClient()
	{
		// Precondition: connect has run, otherwise gamesClient is null.
		return gamesClient.getApiClient();
	}	
	
	private RoomConfig.Builder newRoomConfigBuilder()
	{
		// Each room built here sends room updates, messages and status changes to this manager, so
		// it must keep implementing all three listener interfaces.
		return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);        
	}
	
	private boolean hasSmallestParticipantId()
	{
        //the host is the participant with the smallest participant id
		boolean smallid = true;
		// Precondition: room is not null; this is called only from onConnectedToRoom after that
		// check.
		String lid = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
		ArrayList<Participant> oplist = room.getParticipants();
		for (Participant op : oplist) 
		{
			// Ids are compared as strings, so any participant whose id sorts before the local one
			// makes the result false. Example: with ids "a" and "b" only the peer holding "a" gets
			// true, so with distinct ids exactly one peer hosts.
			if ((op.getParticipantId().equals(lid)) || (op.getParticipantId().compareTo(lid) >= 0))
			{				
				continue;
			}
			smallid = false;				
		}
		return smallid;		
	}


	//--------------------------------------------------------------------------------//
	// Callbacks
	//--------------------------------------------------------------------------------//
	@Override
	public void onSignInSucceeded()
	{
        // Registers this manager for invitation events, onInvitationReceived and
        // onInvitationRemoved, each time sign-in succeeds.
        Games.Invitations.registerInvitationListener(getApiClient(), this);
        
        Person mePlusProfile = Plus.PeopleApi.getCurrentPerson(getApiClient());
        // Without a Plus profile, the given name and the avatar keep their earlier values.
        if (mePlusProfile != null)
        {
        	Person.Name name = mePlusProfile.getName();
        	givenName = name.getGivenName();
        	// The avatar loads asynchronously and arrives in onImageLoaded, which tells state
        	// listeners to refresh it.
        	AvatarBitmapLoader.loadAvatar(mePlusProfile.getImage().getUrl(), 80, this);        	
        }      
        
        if (gamesClient.hasInvitation())
        {
        	//when we connect to play games, we get this hint to indicate if there is already
        	//an invitation
        	inviterName = gamesClient.getInvitation().getInviter().getDisplayName();
        	// Counts the invitation the helper reported at connect; a later server reload replaces
        	// the count.
        	invitationCount++;
        }
        
        // State listeners hear of sign-in after the profile request and the invitation hint are
        // handled, though the avatar may still be loading.
        notifySignedIn();        
	}

	@Override
	public void onSignInFailed()
	{
	}

	@Override
	public void onImageLoaded(Bitmap bitmap)
	{		
		avatar = bitmap;		
		
		notifyProfileLoaded();
	}

	@Override
	public void onInvitationReceived(Invitation invitation)
	{
		// Listeners get the inviter's name at once, while the pending count is refreshed from the
		// server by InvitationsLoadedCallback.
		inviterName = invitation.getInviter().getDisplayName();
		notifyInvitationReceived(invitation.getInviter().getDisplayName());
		
		//reload the pending invitations to refresh the count
        PendingResult invitations = Games.Invitations.loadInvitations(getApiClient());
        invitations.setResultCallback(new InvitationsLoadedCallback(this));
	}

	@Override
	public void onInvitationRemoved(String invitationId)
	{
        // A removed invitation triggers the same reload, handled by InvitationRemovedCallback,
        // which replaces the count.
        PendingResult invitations = Games.Invitations.loadInvitations(getApiClient());
        invitations.setResultCallback(new InvitationRemovedCallback(this));
	}

	@Override
	public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId)
	{
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message)
	{
		// Decoded with the platform default charset, mirroring sendMessage.
		byte[] messageData = message.getMessageData();
		JsonObject jsonRoot = null;
		
		try
		{
			JsonParser parser = new JsonParser();
			jsonRoot = parser.parse(new String(messageData)).getAsJsonObject();
		}
		catch (JsonSyntaxException exc)
		{
			// Malformed JSON is only logged; jsonRoot stays null and is treated as a room failure
			// below.
			exc.printStackTrace();
		}
		
		if (jsonRoot == null)
		{
			//the message could not be parsed
			notifyRoomFailed();
			return;
		}		
		
		// JSON that does not map to a CGNetworkMessage gives null and is also reported as a room
		// failure instead of reaching message listeners.
		CGNetworkMessage msgObj = CGNetworkMessage.fromJson(jsonRoot);
		String sender = message.getSenderParticipantId();
		
		if (msgObj != null)
		{
			Log.d("Card Games", "CGNetworkManager:onRealTimeMessageReceived " + msgObj.description());
			notifyMessageReceived(msgObj, sender);
		}
		else
		{
			notifyRoomFailed();
		}
	}

	@Override
	public void onRoomCreated(int statusCode, Room room)
	{
		// On failure the screen lock and the connecting dialog are released and the listeners hear
		// of it, since no waiting room follows.
		if (statusCode != GamesStatusCodes.STATUS_OK)
		{
			CGMainActivity.allowScreenOff();
			roomSetupFailed();
		}
		else
		{
			// Names and host are reset for the new room and filled later in onConnectedToRoom.
			localPlayerName = null;
			opponentName = null;
			host = false;
			
			this.room = room;			
	        if (this.room != null)
	        {
	        	// The waiting room needs two participants before it can start; its result comes
	        	// back as request 10002.
	        	Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), this.room, 2);
	        	CGMainActivity.getInstance().startActivityForResult(i, 10002);
	        }
		}
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		// Handled just like onRoomCreated; reached after an invitation is accepted through join.
		if (statusCode != GamesStatusCodes.STATUS_OK)
		{
			CGMainActivity.allowScreenOff();
			roomSetupFailed();
		}
		else
		{
			localPlayerName = null;
			opponentName = null;
			host = false;
			
			this.room = room;			
	        if (this.room != null)
	        {
	        	Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), this.room, 2);
	        	CGMainActivity.getInstance().startActivityForResult(i, 10002);
	        }
		}
	}

	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		// Only a failure is acted on here, by releasing the screen lock; room listeners are not
		// notified on this path.
		if (statusCode != GamesStatusCodes.STATUS_OK)
		{
			CGMainActivity.allowScreenOff();
		}
	}

	@Override
	public void onRoomAutoMatching(Room room)
	{
		//while we are autoMatching there is nothing to do
	}

	@Override
	public void onRoomConnecting(Room room)
	{
		//while we are connecting there is nothing to do
	}

	@Override
	public void onConnectedToRoom(Room room)
	{
		// Runs once the local player is connected; names and host are reset, then derived from the
		// room.
		localPlayerName = null;
		opponentName = null;
		host = false;
		
		this.room = room;			
        if (this.room != null)
        {
	        String lid = this.room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	        localPlayerName = this.room.getParticipant(lid).getDisplayName();

	        ArrayList<Participant> oplist = this.room.getParticipants();
			for (Participant op : oplist) 
			{
				if (op.getParticipantId().equals(lid))
				{				
					continue;
				}			
				
				// Keeps the last participant that is not the local player, which in a two-player
				// room is the single opponent.
				opponentName = op.getDisplayName();
			}
			
			// Set only on the host; on the other peers isHost stays false.
			host = hasSmallestParticipantId();
			
			// Room listeners are told only after names and host are set, so they can read them at
			// once.
			notifyRoomConnected();
			
			Log.d("Card Games", "CGNetworkManager:onConnectedToRoom");
			Log.d("Card Games", "Room ID: " + this.room.getRoomId() + " Partecipants: " + this.room.getParticipants().size());
        }
	}

	@Override
	public void onDisconnectedFromRoom(Room room)
	{
		//we are not part of the room anymore
		if (this.room == null)
		{
			return;
		}
		
		// Events for a room other than the current one are ignored, so a late callback for an
		// older room cannot clear the current state.
		if (this.room.getRoomId().equals(room.getRoomId()) == false)
		{
			return;
		}		
		
		localPlayerName = null;
		opponentName = null;
		host = false;
		
		this.room = null;
		// Unlike onLeftRoom, this releases the screen lock itself.
		CGMainActivity.allowScreenOff();
			
		notifyRoomDisconnected();
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId)
	{
		if (room == null)
		{
			return;
		}
		
		// Answers the leave calls in leaveRoom and handleActivityResult, which already released
		// the screen lock.
		if (room.getRoomId().equals(roomId) == false)
		{
			return;
		}		
		
		localPlayerName = null;
		opponentName = null;
		host = false;
		
		room = null;
			
		notifyRoomLeft();
	}

	@Override
	public void onPeersConnected(Room arg0, List arg1)
	{
	}

	@Override
	public void onPeersDisconnected(Room room, List participantIds)
	{
	}

	@Override
	public void onP2PConnected(String participantId)
	{
	}

	@Override
	public void onP2PDisconnected(String participantId)
	{
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List participantIds)
	{
	}

	@Override
	public void onPeerJoined(Room room, List arg0)
	{
	}

	@Override
	public void onPeerLeft(Room room, List arg0)
	{
	}

	@Override
	public void onPeerDeclined(Room room, List participantIds)
	{
	}
}
