/*
 * Run from release on the update thread: detaches, disposes and nulls the panel's error text.
 */
package com.garretia.cardgames.helper;

class RemoveErrorTextTask implements Runnable {
	
	final AbstractPagedPanel panel;
	
	RemoveErrorTextTask(AbstractPagedPanel owner) {
		panel = owner;
	}
	
	public void run() {
		panel.errorText.detachSelf();
		panel.errorText.dispose();
		panel.errorText = null;
	}

}
