/*
 * Runnable that detaches and disposes the button's selectedLabel, then sets that field to null;
 * the field must be non-null when it runs.
 */
package com.garretia.cardgames.helper;

class SelectedLabelReleaser implements Runnable
{
	final CGHelperButton button;

	SelectedLabelReleaser(final CGHelperButton button)
	{
		this.button = button;
	}

	public void run()
	{
		this.button.selectedLabel.detachSelf();
		this.button.selectedLabel.dispose();
		this.button.selectedLabel = null;
	}
}
