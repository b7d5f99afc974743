/*
 * Callback pair reporting when the WebView starts and finishes loading a page.
 */
package com.peltevel.android.view;

public interface PageEventListener {

	void onPageStarted();

	void onPageFinished();
}
