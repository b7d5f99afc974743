package com.peltevel.android.player;

import com.peltevel.android.view.SizeInfo;

public interface SizeCallbacks {
    /**
     * Called with the new size whenever the view size changes.
     */
    void onSizeChanged(SizeInfo sizeInfo);
}
