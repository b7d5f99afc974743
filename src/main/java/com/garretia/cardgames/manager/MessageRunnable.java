package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;

/**
 * The Class MessageRunnable.
 */
class MessageRunnable implements Runnable {
	/** The message. */
	final String message;
	/**
	 * Kept for the lifetime of the runnable, though run only uses the message.
	 */
	final ButtonManagerBase owner;

	/**
	 * Instantiates a new message runnable.
	 * 
	 * @param buttonManagerBase
	 *            the button manager base
	 * @param message
	 *            the message
	 */
	MessageRunnable(ButtonManagerBase buttonManagerBase, String message) {
		this.owner = buttonManagerBase;
		this.message = message;
	}

	/**
	 * Shows the message on the main activity.
	 */
	@Override
	public void run() {
		// Meant to run on the UI thread; it is posted through runOnUiThread in startTask.
		CGMainActivity.getInstance().showMessage(message);
	}
}
