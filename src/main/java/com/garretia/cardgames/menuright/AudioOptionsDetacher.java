/*
 * Update-thread task that strips the audio options panel's children, detaches it, then disposes
 * it.
 */
package com.garretia.cardgames.menuright;

class AudioOptionsDetacher implements Runnable
{
	final AudioOptionsPanel panel;
	AudioOptionsDetacher(AudioOptionsPanel panel)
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
