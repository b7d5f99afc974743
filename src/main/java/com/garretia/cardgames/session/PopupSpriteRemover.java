/*
 * Runnable that detaches and disposes a popup's background and nulls the field; close posts it
 * only while a background exists.
 */
package com.garretia.cardgames.session;

/**
 * Detaches and disposes the popup background.
 * 
 */
class PopupSpriteRemover implements Runnable
{
	final ClosablePopup owner;
	
	PopupSpriteRemover(ClosablePopup owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.background.detachSelf();
		owner.background.dispose();
		owner.background = null;
	}
}
