package com.peltevel.android.player;

import com.peltevel.android.view.VpaidWebView;

/**
 * Callback for when the VPAID/MRAID web view has been created.
 */
public interface VpaidViewCallbacks {
    /**
     * Notifies when the view is ready.
     * @param view Created view.
     */
    void onViewReady(VpaidWebView view);
}
