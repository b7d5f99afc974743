/*
 * Adds the keep-screen-on window flag to the current main activity when run.
 */
package com.garretia.cardgames;

import android.view.WindowManager;

final class ScreenOnFlagSetter implements Runnable {
	@Override
	public void run() {
		CGMainActivity.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
