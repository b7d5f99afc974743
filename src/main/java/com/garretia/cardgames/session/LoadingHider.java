package com.garretia.cardgames.session;

import com.garretia.cardgames.CGMainActivity;

/**
 * Calls the main activity's hideLoading on the UI thread.
 * 
 */
class LoadingHider implements Runnable
{
	/**
	 * Refers to the popup that posted this task; hideLoading needs nothing from it.
	 */
	final ClosablePopup owner;
	
	LoadingHider(ClosablePopup owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		// Runs on the UI thread because hideLoading is an activity UI call; the owner is held but
		// not used.
		CGMainActivity.getInstance().hideLoading();
	}
}
