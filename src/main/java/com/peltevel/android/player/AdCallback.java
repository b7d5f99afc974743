package com.peltevel.android.player;

import com.peltevel.android.net.UrlListener;

/**
 * Handles the ad server response: supported content types are loaded, anything
 * else is reported as a failure.
 * 
 */
class AdCallback implements UrlListener {

	/**
	 * Receives the loaded content and its content type, and is reported to on failure.
	 */
	final AdController controller;

	AdCallback(AdController p) {
		controller = p;
	}

	@Override
	public void onSuccess(String data, String mimeType) {
		// Only these content types with a body longer than one character are loaded; anything else
		// counts as a failure.
		if ((mimeType.startsWith("text/html")
				|| mimeType.startsWith("application/xhtml")
				|| mimeType.startsWith("text/xml")
				|| mimeType.startsWith("application/xml")
				|| mimeType.startsWith("application/x-javascript") || mimeType
				.startsWith("application/javascript")) && data.length() > 1) {
			// The content type is stored before loading.
			controller.contentType = mimeType;
			controller.loadHtml(data, "");
		} else {
			// No parse listener means the failure is dropped without notice.
			if (controller.parser.getListener() != null) {
				controller.parser.getListener().onParseFailed();
			}
		}
	}

	@Override
	public void onFailure(String message) {
		if (controller.parser.getListener() != null) {
			controller.parser.getListener().onParseFailed();
		}
	}
}
