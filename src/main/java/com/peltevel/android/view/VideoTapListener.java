/*
 * Told when the video view is tapped.
 */
package com.peltevel.android.view;

public interface VideoTapListener {

	public void onTap();
}
