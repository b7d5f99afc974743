/*
 * Update-thread task that strips the share panel's children, detaches it, then disposes it.
 */
package com.garretia.cardgames.menu;

class ShareMenuDetacher implements Runnable
{
	final ShareMenuPanel panel;
	ShareMenuDetacher(ShareMenuPanel panel)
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
