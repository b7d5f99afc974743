/*
 * Handles the invitation reload that MultiplayerManager starts when an invitation is removed. The
 * server's pending count overwrites the manager's counter and is pushed to sign-in listeners as
 * the inbox count, and the invitation buffer is released only after both reads.
 */
package com.garretia.cardgames.manager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.Invitations;

class InvitationRemovedCallback  implements ResultCallback
{
	final MultiplayerManager manager;
	
	InvitationRemovedCallback(MultiplayerManager multiplayerManager)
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
