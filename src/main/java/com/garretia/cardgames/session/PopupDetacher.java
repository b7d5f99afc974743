/*
 * Runnable that detaches a popup's children and the popup itself, then disposes it; close posts it
 * to the update thread.
 */
package com.garretia.cardgames.session;

/**
 * Detaches and disposes the popup.
 * 
 */
class PopupDetacher implements Runnable
{
	final ClosablePopup owner;

	PopupDetacher(ClosablePopup owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.detachChildren();
		owner.detachSelf();
		owner.dispose();
	}
}
