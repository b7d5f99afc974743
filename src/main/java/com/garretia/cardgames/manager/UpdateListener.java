/*
 * Callback with one argument-free notification method, onUpdate.
 */
package com.garretia.cardgames.manager;

public interface UpdateListener
{
	public void onUpdate();
}
