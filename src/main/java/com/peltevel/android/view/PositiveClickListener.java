/*
 * Dialog button handler that reports true to the helper's result listener, if one is set, when the
 * confirm button is pressed.
 */
package com.peltevel.android.view;

import android.content.DialogInterface;

class PositiveClickListener implements
		DialogInterface.OnClickListener {

	final AdDialogHelper outer;

	PositiveClickListener(AdDialogHelper helper) {
		outer = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (outer.listener != null) {
			outer.listener.onResult(true);
		}
	}
}
