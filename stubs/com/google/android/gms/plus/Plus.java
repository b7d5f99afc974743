// Stand-in for Google Play services' com.google.android.gms.plus.Plus: the service named
// Plus.API, its options (Plus.PlusOptions, which carry no settings here) and Plus.PeopleApi.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus
{
	public static final Api API = new Api("Plus.API");

	public static final People PeopleApi = new People();

	public static final class PlusOptions
	{
		public static final class Builder
		{
			private Builder()
			{
			}

			public PlusOptions build()
			{
				return new PlusOptions();
			}
		}

		private PlusOptions()
		{
		}

		public static Builder builder()
		{
			return new Builder();
		}
	}

	private Plus()
	{
	}
}
