/*
 * Page-finished callback that ScalingWebClient fires from onPageFinished.
 */
package com.peltevel.android.view;

public interface LoadListener {
	public void onPageReady();
}
