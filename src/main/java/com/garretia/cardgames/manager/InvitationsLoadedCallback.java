/*
 * Handles the invitation reload that MultiplayerManager starts after a new invitation arrives. It
 * replaces the locally kept count with the server's pending count, sends that count to sign-in
 * listeners, and releases the buffer after reading it.
 */
package com.garretia.cardgames.manager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.Invitations;

class InvitationsLoadedCallback  implements ResultCallback
{
	final MultiplayerManager manager;
	
	InvitationsLoadedCallback(MultiplayerManager multiplayerManager)
	{
		manager = multiplayerManager;
	}

	public void onResult(Result arg0)
	{
		onInvitationsLoaded((Invitations.LoadInvitationsResult)arg0);
	}
	
	public void onInvitationsLoaded(Invitations.LoadInvitationsResult result)
	{
		//refresh with the new count
		manager.invitationCount = result.getInvitations().getCount();
		manager.notifyInvitationCount(result.getInvitations().getCount());
		result.getInvitations().release();
	}
}
