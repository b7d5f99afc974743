package com.peltevel.android.view;

/**
 * Callback the scalable ad view calls once its page reports ready.
 */
public interface FinishListener {

	public void onFinish();
}
