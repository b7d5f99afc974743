/*
 * Runnable that detaches and disposes the button's selectedSprite, then sets that field to null;
 * the field must be non-null when it runs.
 */
package com.garretia.cardgames.helper;

class SelectedSpriteReleaser implements Runnable
{
	final CGHelperButton button;

	SelectedSpriteReleaser(final CGHelperButton button)
	{
		this.button = button;

	}

	public void run()
	{
		this.button.selectedSprite.detachSelf();
		this.button.selectedSprite.dispose();
		this.button.selectedSprite = null;
	}
}
