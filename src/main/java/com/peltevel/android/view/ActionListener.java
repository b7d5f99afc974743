/*
 * Callback through which a view reports a named action string to its owner.
 */
package com.peltevel.android.view;

public abstract interface ActionListener {

	public void onAction(String action);
}
