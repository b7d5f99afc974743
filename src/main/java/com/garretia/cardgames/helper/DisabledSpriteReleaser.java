/*
 * Runnable that detaches and disposes the button's disabledSprite, then sets that field to null;
 * the field must be non-null when it runs.
 */
package com.garretia.cardgames.helper;

class DisabledSpriteReleaser implements Runnable
{
	final CGHelperButton button;

	DisabledSpriteReleaser(final CGHelperButton button)
	{
		this.button = button;

	}

	public void run()
	{
		this.button.disabledSprite.detachSelf();
		this.button.disabledSprite.dispose();
		this.button.disabledSprite = null;
	}
}
