/*
 * On the update thread, detaches the panel's children and the panel, then disposes it.
 */
package com.garretia.cardgames.helper;

class DetachPanelTask implements Runnable {
	
	final AbstractPagedPanel panel;
	
	
	DetachPanelTask(AbstractPagedPanel owner) {
		panel = owner;
	}
	
	public void run() {
		panel.detachChildren();
		panel.detachSelf();
		panel.dispose();
	}

}
