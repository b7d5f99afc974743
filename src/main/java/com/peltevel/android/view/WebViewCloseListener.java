/*
 * Callback CloseableWebView fires when back is pressed with no earlier page.
 */
package com.peltevel.android.view;

public interface WebViewCloseListener {

    void onClose();

}
