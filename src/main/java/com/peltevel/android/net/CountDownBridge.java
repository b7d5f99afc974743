/*
 * Adapts the platform CountDownTimer to ResettableCountDown. Each tick records the time left in
 * the owner and then forwards the call; finish is forwarded unchanged.
 */
package com.peltevel.android.net;

import android.os.CountDownTimer;

class CountDownBridge extends CountDownTimer {

    final ResettableCountDown controller;

    CountDownBridge(ResettableCountDown owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is recorded so that start() after stop() builds the next timer from the time still
        // left.
        controller.remainingMillis = millisUntilFinished;
        controller.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        controller.onFinish();
    }

}
