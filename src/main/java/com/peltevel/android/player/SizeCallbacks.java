package com.peltevel.android.player;

import com.peltevel.android.view.VpaidWebView;

public interface SizeCallbacks {
    /**
     * Called with the new size whenever the view size changes.
     */
    void onSizeChanged(VpaidWebView sizeInfo);
}
