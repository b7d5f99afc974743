package com.peltevel.android.player;

/**
 * Receives progress in milliseconds with a whole-number percent.
 */
public interface ProgressCallbacks {
    /**
     * Reports about play progress.
     */
    void updateProgress(int duration, int position, int percent);

    /**
     * Notifies about finished ad.
     */
    void onFinished();
}
