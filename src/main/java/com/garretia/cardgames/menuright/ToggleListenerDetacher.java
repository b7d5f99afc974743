/*
 * Update-thread task that strips a toggle panel's children, then detaches and disposes it.
 */
package com.garretia.cardgames.menuright;

class ToggleListenerDetacher implements Runnable
{
	final ToggleListenerPanel panel;
	ToggleListenerDetacher(ToggleListenerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run() 
	{
		panel.detachChildren();
		panel.detachSelf();
		panel.dispose();
	}
}
