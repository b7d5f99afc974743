package com.peltevel.android.view;

/**
 * Passes the page-finished signal from ScalingWebClient to VpaidWebView.markReady, which allows resize
 * calls to reach the script.
 */
class ReadySignal
	implements LoadListener
{
		@Override
	public void onPageReady() {
		webView.markReady();
	}

    final VpaidWebView webView;

    ReadySignal(VpaidWebView view)
    {
        super();
        webView = view;
    }
}
