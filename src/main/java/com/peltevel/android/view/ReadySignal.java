package com.peltevel.android.view;

/**
 * Passes the page-finished signal from ScalingWebClient to SizeInfo.markReady, which allows resize
 * calls to reach the script.
 */
class ReadySignal
	implements LoadListener
{
		@Override
	public void onPageReady() {
		webView.markReady();
	}

    final SizeInfo webView;

    ReadySignal(SizeInfo sizeinfo)
    {
        super();
        webView = sizeinfo;
    }
}
