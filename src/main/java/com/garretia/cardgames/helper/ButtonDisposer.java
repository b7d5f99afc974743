/*
 * Runnable that detaches a button's children, then detaches the button from its parent, then
 * disposes it.
 */
package com.garretia.cardgames.helper;

class ButtonDisposer implements Runnable
{
	final CGHelperButton button;

	ButtonDisposer(final CGHelperButton button)
	{
		this.button = button;

	}

	public void run()
	{
		this.button.detachChildren();
		this.button.detachSelf();
		this.button.dispose();
	}
}
