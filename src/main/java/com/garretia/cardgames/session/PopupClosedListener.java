package com.garretia.cardgames.session;

/**
 * Notified when a popup is closed.
 * 
 */
public interface PopupClosedListener
{
	/**
	 * Called when you click the close button in the popup.
	 */
	public void onClosed(ClosablePopup popup);
}
