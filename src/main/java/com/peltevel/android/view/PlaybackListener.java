package com.peltevel.android.view;

/**
 * Callbacks for playback start, pause and completion, and for regaining window focus.
 */
public interface PlaybackListener {

	public void onStart();

	public void onPause();

	public void onComplete();

	public void onWindowFocusGained();
}
