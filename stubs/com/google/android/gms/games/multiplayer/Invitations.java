// Stand-in for Google Play Games services' Invitations API (Games.Invitations) and its
// LoadInvitationsResult.
// Keeps the pending invitations to the local player. Test hooks, called on the main thread:
// - Games.Invitations.receiveInvitation(inviterName): the opponent invites the local player;
//   returns the Invitation (the inviter is participant "p_1", the room's creator). If a listener
//   is registered on a connected client it hears onInvitationReceived at once; otherwise the
//   invitation also rides in the hint of the next connection (see GoogleApiClient).
// - Games.Invitations.withdrawInvitation(invitation): the opponent withdraws it;
//   onInvitationRemoved at once.
// loadInvitations reports the pending invitations through its PendingResult. The inbox screen is
// a plain Intent (action ACTION_SHOW_INBOX); the caller gives its result back through
// onActivityResult, with the accepted Invitation under Multiplayer.EXTRA_INVITATION.
// Joining a room with an invitation id takes the invitation out of the pending ones.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;

public final class Invitations
{
	public static final String ACTION_SHOW_INBOX = "com.google.android.gms.games.SHOW_INVITATIONS";

	public interface LoadInvitationsResult extends Result
	{
		InvitationBuffer getInvitations();
	}

	private final ArrayList<Invitation> pending = new ArrayList<Invitation>();
	private GoogleApiClient listenerClient;
	private OnInvitationReceivedListener listener;
	private Invitation connectionInvitation;
	private int nextInvitation = 1;

	public Invitations()
	{
	}

	public Intent getInvitationInboxIntent(GoogleApiClient client)
	{
		return new Intent(ACTION_SHOW_INBOX);
	}

	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener)
	{
		this.listenerClient = client;
		this.listener = listener;
	}

	public PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client)
	{
		final InvitationBuffer buffer = new InvitationBuffer(new ArrayList<Invitation>(pending));
		return new PendingResult<LoadInvitationsResult>(new LoadInvitationsResult()
		{
			public InvitationBuffer getInvitations()
			{
				return buffer;
			}
		});
	}

	// Test hook: the opponent named inviterName invites the local player.
	public Invitation receiveInvitation(String inviterName)
	{
		int n = nextInvitation++;
		Invitation invitation = new Invitation("invitation_" + n, new Participant("p_1", "player_inviter_" + n, inviterName));
		pending.add(invitation);
		if ((listener != null) && listenerClient.isConnected())
		{
			listener.onInvitationReceived(invitation);
		}
		else
		{
			connectionInvitation = invitation;
		}
		return invitation;
	}

	// Test hook: the opponent withdraws an invitation still pending.
	public void withdrawInvitation(Invitation invitation)
	{
		if (!pending.remove(invitation))
		{
			return;
		}
		if (connectionInvitation == invitation)
		{
			connectionInvitation = null;
		}
		if ((listener != null) && listenerClient.isConnected())
		{
			listener.onInvitationRemoved(invitation.getInvitationId());
		}
	}

	// Used by the stand-in RealTimeMultiplayer.join: removes and returns the pending invitation
	// with this id, or null.
	public Invitation takeInvitation(String invitationId)
	{
		for (Invitation invitation : pending)
		{
			if (invitation.getInvitationId().equals(invitationId))
			{
				pending.remove(invitation);
				if (connectionInvitation == invitation)
				{
					connectionInvitation = null;
				}
				return invitation;
			}
		}
		return null;
	}

	// Used by the stand-in GoogleApiClient when it connects: the invitation that arrived while
	// nobody listened, still pending, or null; it is handed out once.
	public Invitation takeConnectionInvitation()
	{
		Invitation invitation = connectionInvitation;
		connectionInvitation = null;
		return invitation;
	}
}
