/*
 * On the update thread, detaches and disposes the panel's spinner, then nulls the field.
 */
package com.garretia.cardgames.helper;

class ClearSpinnerTask implements Runnable {

	final AbstractPagedPanel panel;
	
	ClearSpinnerTask(AbstractPagedPanel owner) {
		panel = owner;
	}
	
	public void run() {
		panel.spinner.detachSelf();
		panel.spinner.dispose();
		panel.spinner = null;

	}

}
