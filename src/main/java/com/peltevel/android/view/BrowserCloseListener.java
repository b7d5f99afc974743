/*
 * Callback telling code outside this package that the browser panel has closed.
 */
package com.peltevel.android.view;

public interface BrowserCloseListener {

	void onClose();
	
}
