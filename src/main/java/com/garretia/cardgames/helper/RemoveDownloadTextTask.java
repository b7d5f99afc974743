/*
 * Run from release on the update thread: detaches, disposes and nulls the panel's download text.
 */
package com.garretia.cardgames.helper;

class RemoveDownloadTextTask implements Runnable {
	
	final AbstractPagedPanel panel;
	
	RemoveDownloadTextTask(AbstractPagedPanel owner) {
		panel = owner;
	}
	
	public void run() {
		panel.downloadText.detachSelf();
		panel.downloadText.dispose();		
	    panel.downloadText = null;

	}

}
