// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult.
// The stand-in services answer locally, so the result is ready when the PendingResult is made;
// setResultCallback hands it to the callback on the main Looper, after the caller returns.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result>
{
	private final R result;

	public PendingResult(R result)
	{
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<R> callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				callback.onResult(result);
			}
		});
	}
}
