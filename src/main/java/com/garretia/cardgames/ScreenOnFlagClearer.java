/*
 * Clears the keep-screen-on window flag of the current main activity when run.
 */
package com.garretia.cardgames;

import android.view.WindowManager;

final class ScreenOnFlagClearer implements Runnable {
	@Override
	public void run() {
		CGMainActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
