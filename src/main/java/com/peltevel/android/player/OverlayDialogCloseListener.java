/*
 * Cleans up the overlay's browser when that browser is closed.
 */
package com.peltevel.android.player;

import com.peltevel.android.view.BrowserCloseListener;

/**
 * Removes the browser panel after an overlay click and restarts the content, which was paused before
 * the dialog opened.
 */
class OverlayDialogCloseListener implements BrowserCloseListener {
	final OverlayDialogListener dialogListener;
	
	OverlayDialogCloseListener(OverlayDialogListener listener) {
		dialogListener = listener;
	}

	@Override
	public void onClose() {
		// Does nothing when the panel is already gone. Clearing browserView below makes a second
		// close skip this block.
		if (dialogListener.player.browserView != null) {
			// The panel is removed from the layout set in adConfig when there is one, or else from
			// adContainer.
			if (dialogListener.player.adConfig.getLayout() != null) {
				dialogListener.player.adConfig.getLayout().removeView(dialogListener.player.browserView);
			} else {
				dialogListener.player.adContainer.removeView(dialogListener.player.browserView);
			}
			
			dialogListener.player.browserView.removeAllViews();
			dialogListener.player.browserView.hide();
			dialogListener.player.browserView = null;
		}
		if (dialogListener.player.playerCallback != null) {
			// Passing false ends the pause, restarting the content.
			dialogListener.player.playerCallback.pauseContent(false);
		}
	}
}
