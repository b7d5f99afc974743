/*
 * Runnable that detaches the dialog's children, removes the dialog from its parent, and disposes
 * it.
 */
package com.garretia.cardgames.helper;

class DialogDetacher implements Runnable
{
	final CGHelperDialog dialog;

	DialogDetacher(final CGHelperDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		this.dialog.detachChildren();
		this.dialog.detachSelf();
		this.dialog.dispose();
	}
}
