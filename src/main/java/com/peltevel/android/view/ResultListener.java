package com.peltevel.android.view;

/**
 * Receives the user's choice: true to proceed, false to decline.
 */
public interface ResultListener {

	public void onResult(boolean confirm);
}
