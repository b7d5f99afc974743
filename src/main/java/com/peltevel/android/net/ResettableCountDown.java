/*
 * Wraps an Android CountDownTimer so a countdown can be stopped and started again from where it
 * left off. start builds a fresh CountDownBridge from the remaining time, and subclasses receive
 * the tick and finish callbacks.
 */
package com.peltevel.android.net;

import android.os.CountDownTimer;

public abstract class ResettableCountDown {
    long totalMillis = 0;
    long intervalMillis = 0;
    long remainingMillis = 0;
    CountDownTimer timer = null;
    boolean idle = true;

    public ResettableCountDown(long millisInFuture, long countdownInterval) {
        totalMillis = millisInFuture;
        intervalMillis = countdownInterval;
        remainingMillis = totalMillis;
    }

    private void createTimer() {
        timer = new CountDownBridge(this, remainingMillis, intervalMillis);
    }

    public final void cancel() {
        if (timer != null)
            timer.cancel();

        // Unlike stop(), this zeroes the remaining time and leaves idle unchanged.
        remainingMillis = 0;
    }

    public final synchronized ResettableCountDown start() {
        if (idle) {
            createTimer();
            timer.start();
            idle = false;
        }

        return this;
    }

    public void stop() {
        if (!idle)
            timer.cancel();
        idle = true;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
