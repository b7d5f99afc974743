/*
 * Silences a SimpleAdView's page console: every JavaScript console message is reported as handled
 * and nothing is logged.
 */
package com.peltevel.android.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class QuietWebChromeClient
	extends WebChromeClient
{
    final SimpleAdView host;

    QuietWebChromeClient(SimpleAdView view)
    {
        super();
        
        host = view;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage)
    {
        return true;
    }
}
