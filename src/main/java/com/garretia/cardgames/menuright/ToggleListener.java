/*
 * Receives the new on/off state when a toggle button flips.
 */
package com.garretia.cardgames.menuright;

public interface ToggleListener 
{
	public abstract void onStateChanged(boolean enabled);
}
