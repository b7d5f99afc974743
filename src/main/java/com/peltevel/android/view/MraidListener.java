package com.peltevel.android.view;

/**
 * Callback fired when the web client sees an mraid.js resource load.
 */
public interface MraidListener {

	public void onMraidDetected();
}
