// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient, with its
// Builder and ConnectionCallbacks.
// Local and without network: connect() always succeeds, as the local player (see
// games.Players); onConnected comes on the main Looper after connect() returns, unless
// disconnect() ran first. The connection hint carries Multiplayer.EXTRA_INVITATION when an
// invitation arrived while no connected client listened for invitations (see
// multiplayer.Invitations), as if the app had been opened from it; otherwise the hint is null.
// The client stays connected until disconnect().
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public static final class Builder
	{
		private final Context context;
		private final ArrayList<Api> apis = new ArrayList<Api>();
		private final ArrayList<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener)
		{
			callbacks.add(listener);
			return this;
		}

		public Builder addApi(Api api)
		{
			apis.add(api);
			return this;
		}

		// The options (such as Plus.PlusOptions) carry no settings in the stand-in.
		public Builder addApi(Api api, Object options)
		{
			apis.add(api);
			return this;
		}

		public GoogleApiClient build()
		{
			// No API is required here; Play services' build() throws IllegalArgumentException when
			// addApi was never called.
			return new GoogleApiClient(this);
		}
	}

	private final Handler handler;
	private final ArrayList<Api> apis;
	private final ArrayList<ConnectionCallbacks> callbacks;
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Builder builder)
	{
		handler = new Handler(builder.context.getMainLooper());
		apis = new ArrayList<Api>(builder.apis);
		callbacks = new ArrayList<ConnectionCallbacks>(builder.callbacks);
	}

	public void connect()
	{
		if (connecting || connected)
		{
			return;
		}
		connecting = true;
		handler.post(new Runnable()
		{
			public void run()
			{
				if (!connecting)
				{
					return;
				}
				connecting = false;
				connected = true;
				Bundle hint = null;
				Invitation invitation = Games.Invitations.takeConnectionInvitation();
				if (invitation != null)
				{
					hint = new Bundle();
					hint.putParcelable(Multiplayer.EXTRA_INVITATION, invitation);
				}
				for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks))
				{
					callback.onConnected(hint);
				}
			}
		});
	}

	public void disconnect()
	{
		connecting = false;
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	// Whether the client was built with the given service (used by the stand-in services).
	public boolean hasApi(Api api)
	{
		return apis.contains(api);
	}
}
