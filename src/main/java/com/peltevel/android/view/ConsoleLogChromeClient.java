/*
 * Routes JavaScript console output from a VpaidWebView's page to Logger.debug, prefixed with its
 * line number.
 */
package com.peltevel.android.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.peltevel.android.net.Logger;

class ConsoleLogChromeClient
	extends WebChromeClient
{
	final VpaidWebView webView;

	ConsoleLogChromeClient(VpaidWebView view)
	{
		super();
		webView = view;
	}

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage)
    {
    	// Returning true marks the message as handled.
    	Logger.debug("JS Console (" + consolemessage.lineNumber() + "): " + consolemessage.message());
    	return true;
    }
}
