// Stand-in for Google Play Games services' com.google.android.gms.games.multiplayer.Invitation:
// an invitation to a real-time room; Parcelable, so that the inbox result Intent can carry it
// under Multiplayer.EXTRA_INVITATION. Made by Invitations.receiveInvitation.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable
{
	private final String invitationId;
	private final Participant inviter;

	Invitation(String invitationId, Participant inviter)
	{
		this.invitationId = invitationId;
		this.inviter = inviter;
	}

	public String getInvitationId()
	{
		return invitationId;
	}

	public Participant getInviter()
	{
		return inviter;
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(invitationId);
		dest.writeString(inviter.getParticipantId());
		dest.writeString(inviter.getPlayerId());
		dest.writeString(inviter.getDisplayName());
	}

	public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>()
	{
		public Invitation createFromParcel(Parcel in)
		{
			String id = in.readString();
			return new Invitation(id, new Participant(in.readString(), in.readString(), in.readString()));
		}

		public Invitation[] newArray(int size)
		{
			return new Invitation[size];
		}
	};
}
