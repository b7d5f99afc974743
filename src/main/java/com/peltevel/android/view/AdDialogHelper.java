/*
 * Asks the user, through an alert dialog, whether to open the ad, and reports the choice as a
 * boolean to a ResultListener. When the config does not allow skipping, it reports true at once
 * and shows nothing.
 */
package com.peltevel.android.view;

import android.app.AlertDialog;
import com.peltevel.android.player.AdConfig;
import com.peltevel.android.player.AdPlayer;

public class AdDialogHelper {

	private AlertDialog.Builder dialogBuilder;
	private AdConfig settings;
	/**
	 * Package-private so the two button listeners can read it. Set it before showDialog, because
	 * in the no-skip branch the result is delivered during that call.
	 */
	ResultListener listener;

	public AdDialogHelper(AdConfig config) {
		this.settings = config;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		if (settings.isAllowSkip()) {
			dialogBuilder = new AlertDialog.Builder(AdPlayer.getAppContext());
			dialogBuilder.setTitle(settings.getAdLabel());
			dialogBuilder.setMessage(settings.getOpenPrompt());
			dialogBuilder.setPositiveButton(settings.getConfirmLabel(),
					new PositiveClickListener(this));
			dialogBuilder.setNegativeButton(settings.getCancelLabel(),
					new NegativeClickListener(this));
			// Not cancelable, so the dialog can only close through one of the two buttons, and
			// each of them reports a result.
			dialogBuilder.setCancelable(false);
			dialogBuilder.show();
		} else {
			if (listener != null) {
				listener.onResult(true);
			}
			dialogBuilder = null;
		}
	}
}
