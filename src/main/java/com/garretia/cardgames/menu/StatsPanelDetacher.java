/*
 * Update-thread task that strips the stats panel's children, detaches it, then disposes it.
 */
package com.garretia.cardgames.menu;

class StatsPanelDetacher implements Runnable
{
	final StatsPanel panel;
	StatsPanelDetacher(StatsPanel panel)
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
