package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;

/**
 * The Class MessageRunnable.
 */
class MessageRunnable implements Runnable {
	/** The url of the page to show. */
	final String url;
	/**
	 * Kept for the lifetime of the runnable, though run only uses the url.
	 */
	final ButtonManagerBase owner;

	/**
	 * Instantiates a new message runnable.
	 * 
	 * @param buttonManagerBase
	 *            the button manager base
	 * @param url
	 *            the page url
	 */
	MessageRunnable(ButtonManagerBase buttonManagerBase, String url) {
		this.owner = buttonManagerBase;
		this.url = url;
	}

	/**
	 * Shows the page on the main activity.
	 */
	@Override
	public void run() {
		// Meant to run on the UI thread; it is posted through runOnUiThread in startTask.
		CGMainActivity.getInstance().showMessage(url);
	}
}
