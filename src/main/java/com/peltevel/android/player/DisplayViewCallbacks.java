package com.peltevel.android.player;

import com.peltevel.android.view.AdWebView;

/**
 * Callback for when the display ad web view has been created.
 */
public interface DisplayViewCallbacks {
    /**
     * Notifies when the view is ready.
     * @param view Created view.
     */
    void onViewReady(AdWebView view);
}
