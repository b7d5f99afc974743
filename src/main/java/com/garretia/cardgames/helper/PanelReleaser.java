/*
 * Runnable that detaches and disposes the dialog's panel sprite, then sets the panel field to
 * null.
 */
package com.garretia.cardgames.helper;

class PanelReleaser implements Runnable
{
	final CGHelperDialog dialog;

	PanelReleaser(final CGHelperDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		this.dialog.panel.detachSelf();
		this.dialog.panel.dispose();
		this.dialog.panel = null;
	}
}
