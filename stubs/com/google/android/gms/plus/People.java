// Stand-in for Google Play services' People API (Plus.PeopleApi).
// The current person is the local player (games.Players), on a client connected with Plus.API;
// the local player has no picture online, so the image URL is empty.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Players;
import com.google.android.gms.plus.model.people.Person;

public final class People
{
	People()
	{
	}

	// The signed-in person, or null when the client is not connected or lacks Plus.API.
	public Person getCurrentPerson(GoogleApiClient client)
	{
		if (!client.isConnected() || !client.hasApi(Plus.API))
		{
			return null;
		}
		return new Person(Players.LOCAL_DISPLAY_NAME, "");
	}
}
