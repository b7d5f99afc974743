/*
 * Action callback that SimpleTouchListener fires when a touch on its host is released.
 */
package com.peltevel.android.view;

public interface ImageTapListener {
	public void onAction();
}
