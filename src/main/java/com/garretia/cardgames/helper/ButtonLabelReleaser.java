package com.garretia.cardgames.helper;

/**
 * Clears the button's disabled label on the update thread.
 */
class ButtonLabelReleaser implements Runnable
{
	final CGHelperButton button;

	ButtonLabelReleaser(final CGHelperButton button)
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
