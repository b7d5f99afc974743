/*
 * Runnable that detaches and disposes the button's normalSprite, then sets that field to null; it
 * needs the field non-null.
 */
package com.garretia.cardgames.helper;

class NormalSpriteReleaser implements Runnable
{
	final CGHelperButton button;

	NormalSpriteReleaser(final CGHelperButton button)
	{
		this.button = button;
	}

	public void run()
	{
		this.button.normalSprite.detachSelf();
		this.button.normalSprite.dispose();
		this.button.normalSprite = null;
	}
}
