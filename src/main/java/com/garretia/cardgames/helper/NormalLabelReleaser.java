/*
 * Runnable that detaches and disposes the button's normalLabel, then sets that field to null; it
 * needs the field non-null.
 */
package com.garretia.cardgames.helper;

class NormalLabelReleaser implements Runnable
{
	final CGHelperButton button;

	NormalLabelReleaser(final CGHelperButton button)
	{
		this.button = button;

	}

	public void run()
	{
		this.button.normalLabel.detachSelf();
		this.button.normalLabel.dispose();
		this.button.normalLabel = null;
	}
}
