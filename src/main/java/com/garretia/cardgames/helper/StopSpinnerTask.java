/*
 * Queued by removeSpinner: on the update thread, detaches, disposes and nulls the panel's spinner.
 */
package com.garretia.cardgames.helper;

class StopSpinnerTask implements Runnable {
	
	final AbstractPagedPanel panel;
	
	StopSpinnerTask(AbstractPagedPanel owner) {
		panel = owner;
	}
	
	public void run() {
		panel.spinner.detachSelf();
		panel.spinner.dispose();
		panel.spinner = null;
	}

}
