// Stand-in for Google Play Games services'
// com.google.android.gms.games.multiplayer.OnInvitationReceivedListener.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener
{
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
