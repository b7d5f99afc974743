// Stand-in for Google Play Games services' com.google.android.gms.games.multiplayer.InvitationBuffer:
// the invitations of a LoadInvitationsResult. release() drops them, after which the count is 0.
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;

public class InvitationBuffer
{
	private final ArrayList<Invitation> invitations;

	InvitationBuffer(ArrayList<Invitation> invitations)
	{
		this.invitations = invitations;
	}

	public int getCount()
	{
		return invitations.size();
	}

	public void release()
	{
		invitations.clear();
	}
}
