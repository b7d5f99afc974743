/*
 * Runnable that detaches and disposes the button's disabledLabel, then sets that field to null;
 * the field must be non-null when it runs.
 */
package com.garretia.cardgames.helper;

class DisabledLabelReleaser implements Runnable
{
	final CGHelperButton button;

	DisabledLabelReleaser(final CGHelperButton button)
	{
		this.button = button;

	}

	public void run()
	{
		this.button.disabledLabel.detachSelf();
		this.button.disabledLabel.dispose();
		this.button.disabledLabel = null;
	}
}
