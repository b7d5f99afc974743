/*
 * Closes the in-app browser opened from the click-through dialog: removes the panel from
 * adConfig's layout if set or else the ad container, clears its children, hides it and clears
 * player.browserView.
 */
package com.peltevel.android.player;

import com.peltevel.android.view.BrowserCloseListener;

class ClickDialogCloseListener implements BrowserCloseListener {
	final ClickDialogListener clickDialogListener;
	
	ClickDialogCloseListener(ClickDialogListener clickdialoglistener) {
		clickDialogListener = clickdialoglistener;
	}

	@Override
	public void onClose() {
		if (clickDialogListener.player.browserView != null) {
			if (clickDialogListener.player.adConfig.getLayout() != null) {
				clickDialogListener.player.adConfig.getLayout().removeView(clickDialogListener.player.browserView);
			} else {
				clickDialogListener.player.adContainer.removeView(clickDialogListener.player.browserView);
			}
			
			clickDialogListener.player.browserView.removeAllViews();
			clickDialogListener.player.browserView.hide();
			clickDialogListener.player.browserView = null;
		}
		// Playback resumes even when no panel was open.
		clickDialogListener.player.resume();
	}
}
