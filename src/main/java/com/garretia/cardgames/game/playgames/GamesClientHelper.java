package com.garretia.cardgames.game.playgames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.plus.Plus;

/**
 * Builds and connects the GoogleApiClient for Play Games and reports the sign-in to its
 * PlayerSignInListener. A sign-in the user asked for (beginUserInitiatedSignIn) also makes later
 * starts connect, until signOut.
 */
public class GamesClientHelper implements GoogleApiClient.ConnectionCallbacks
{
	/**
	 * These are bit flags and can be combined. CLIENT_GAMES | CLIENT_PLUS is 3, which requests
	 * both services.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	
	private Activity activity;
	private int requestedClients;
	private Plus.PlusOptions plusApiOptions;
	/**
	 * True by default, so the first start connects without the user asking.
	 */
	private boolean connectOnStart = true;
	
	private PlayerSignInListener listener;
	private GoogleApiClient apiClient;
	
	private Invitation invitation;
	
	/**
	 * requestedClients is a mask of CLIENT_GAMES and CLIENT_PLUS.
	 */
	public GamesClientHelper(Activity activity, int requestedClients)
	{
		this.activity = activity;
		this.requestedClients = requestedClients;
	}
	
	public void setPlusApiOptions(Plus.PlusOptions options)
	{
		plusApiOptions = options;
	}
	
	public void setConnectOnStart(boolean connectOnStart)
	{
		this.connectOnStart = connectOnStart;
	}
	
	/**
	 * Builds the client with the requested services; call once, after the options are set.
	 */
	public void setup(PlayerSignInListener listener)
	{
		this.listener = listener;
		
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this);
		if ((requestedClients & CLIENT_GAMES) != 0)
		{
			builder.addApi(Games.API);
		}
		if ((requestedClients & CLIENT_PLUS) != 0)
		{
			// plusApiOptions is read only here, so it must be set before setup when Plus is
			// requested.
			builder.addApi(Plus.API, plusApiOptions);
		}
		apiClient = builder.build();
	}
	
	/**
	 * The activity is starting: connects only when set to connect on start.
	 */
	public void signIn(Activity activity)
	{
		if (connectOnStart)
		{
			apiClient.connect();
		}
	}
	
	/**
	 * The sign-in the user asked for.
	 */
	public void beginUserInitiatedSignIn()
	{
		connectOnStart = true;
		apiClient.connect();
	}
	
	public void signOut()
	{
		// Cleared so that later starts no longer connect.
		connectOnStart = false;
		apiClient.disconnect();
	}
	
	public boolean isSignedIn()
	{
		// Signed in means the client is connected at this moment.
		return apiClient.isConnected();
	}
	
	public GoogleApiClient getApiClient()
	{
		return apiClient;
	}
	
	/**
	 * Sees every activity result first; a Play Games screen that needs a new connection ends the
	 * sign-in.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		// Only the reconnect-required code is acted on, whatever the requestCode.
		if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
		{
			apiClient.disconnect();
			listener.onSignInFailed();
		}
	}
	
	/**
	 * The invitation that came with the last connection, if any.
	 */
	public boolean hasInvitation()
	{
		return invitation != null;
	}
	
	public Invitation getInvitation()
	{
		return invitation;
	}
	
	@Override
	public void onConnected(Bundle connectionHint)
	{
		// Reset on every connection, so an invitation from an earlier connection does not linger.
		invitation = null;
		if (connectionHint != null)
		{
			invitation = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
		}
		
		// The listener is told after the invitation is stored, so it can already use
		// hasInvitation.
		listener.onSignInSucceeded();
	}
}
