package com.peltevel.android.view;

public interface CloseListener {

	public void onClose();
}
