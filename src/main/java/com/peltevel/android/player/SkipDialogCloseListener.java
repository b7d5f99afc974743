package com.peltevel.android.player;

import com.peltevel.android.view.BrowserCloseListener;

/**
 * Removes the browser panel after a skip click and restarts the content, which was paused before
 * the dialog opened.
 */
class SkipDialogCloseListener implements BrowserCloseListener {
	final SkipDialogListener skipDialogListener;
	
	SkipDialogCloseListener(SkipDialogListener skipdialoglistener) {
		skipDialogListener = skipdialoglistener;
	}

	@Override
	public void onClose() {
		if (skipDialogListener.player.browserView != null) {
			if (skipDialogListener.player.adConfig.getLayout() != null) {
				skipDialogListener.player.adConfig.getLayout().removeView(skipDialogListener.player.browserView);
			} else {
				skipDialogListener.player.adContainer.removeView(skipDialogListener.player.browserView);
			}
			
			skipDialogListener.player.browserView.removeAllViews();
			skipDialogListener.player.browserView.hide();
			// Clearing the field lets a second close call skip the removal but still restart the
			// content.
			skipDialogListener.player.browserView = null;
		}
		if (skipDialogListener.player.playerCallback != null) {
			skipDialogListener.player.playerCallback.pauseContent(false);
		}
	}
}
