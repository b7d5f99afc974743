package com.garretia.cardgames.session;

import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * CGHelperDialog that can be hidden by one or two of its CGHelperButtons.
 * 
 */
public class AnimatedDialog extends CGHelperDialog
{
	/**
	 * If true, an animation is running.
	 */
	private static boolean animating = false;
	
	/**
	 * Any finished modifier is treated as a hide; the hide handler tells the cases apart by
	 * comparing against the dialog's own modifiers.
	 */
	@Override
	public void onModifierFinished(IModifier pModifier, Object entity)
	{
		onHideFinished(pModifier, (IEntity) entity);
	}

	/**
	 * Any started modifier is passed on as a show start; only showModifier has an effect there.
	 */
	@Override
	public void onModifierStarted(IModifier pModifier, Object entity)
	{
		onShowStarted(pModifier, (IEntity) entity);
	}
	/**
	 * If true, an animation is running.
	 */
	public static synchronized boolean isBusy()
	{
		// The flag is static, so it is shared by every AnimatedDialog, and a second dialog's
		// animation state overwrites the first's.
		return animating;
	}
	/**
	 * Sets whether an animation is running.
	 * @param animating
	 */
	public static synchronized void setAnimating(boolean animating)
	{
		// Writes the shared static flag under the class lock, the one the static reader takes.
		AnimatedDialog.animating = animating;
	}
	/**
	 * Creates a dialog with two buttons.
	 * @param title
	 * @param leftLabel
	 * @param rightLabel
	 * @param manager
	 * @param listener
	 */
	public AnimatedDialog(String title, String leftLabel, String rightLabel, GameContext manager, DialogListener listener)
	{
		super(title, leftLabel, rightLabel, 10, manager, listener);
	}

	@Override
	public void release()
	{
		// Clears the shared flag before releasing so a dialog discarded mid-animation does not
		// leave it set.
		setAnimating(false);
		super.release();
	}

	@Override
	public boolean onButtonClicked(CGHelperButton pressedButton, ButtonState buttonState)
	{
		boolean result = true;
		// Disable custom text buttons to avoid multiple triggering. Animation is set to false
		// at the end of each animation, so the dialog will be setAnimating(false) correctly.
		if (firstButton != null)
		{
			// Both buttons are disabled on any click, including a click that is then ignored, so
			// the dialog only reopens for input through a new show.
			firstButton.setState(ButtonState.DISABLED);
		}
		if (secondButton != null)
		{
			secondButton.setState(ButtonState.DISABLED);
		}
		// The state passed in is checked so that a press reported on an already disabled button
		// starts no second hide animation.
		if (pressedButton == firstButton && buttonState != ButtonState.DISABLED)
		{
			// Left button pressed.
			CGSoundManager.getInstance().play(SoundType.CLICK);
			animateButtonHide(false);
		}
		else if (pressedButton == secondButton && buttonState != ButtonState.DISABLED)
		{
			// Right button pressed.
			CGSoundManager.getInstance().play(SoundType.CLICK);
			animateButtonHide(true);
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	@Override
	public void onShowStarted(IModifier modifier, IEntity entity)
	{
		// Other modifiers also report a start here; only the show animation marks the dialog open
		// and visible.
		if (modifier != showModifier) return;
		setAnimating(true);
		setOpen(true);
		setVisible(true);
	}

	@Override
	public void onHideFinished(IModifier pModifier, IEntity entity)
	{
		// Unregister the modifier.
		entity.unregisterEntityModifier((IEntityModifier) pModifier);
		// Reset after unregistering so the same modifier can be registered again for a later show
		// or hide.
		pModifier.reset();
		
		// Set invisible after every animation.
		if (pModifier == secondButtonModifier)
		{
			// After button click animation.
			setVisible(false);
			setOpen(false);
			setAnimating(false);
			// Listeners are notified before release, while the dialog is still intact.
			notifySecondClosed(this);
			release();
		}
		else if (pModifier == firstButtonModifier)
		{
			// After button click animation.
			setVisible(false);
			setOpen(false);
			setAnimating(false);
			notifyFirstClosed(this);
			release();
		}
		else if (pModifier == hideModifier)
		{
			// Hide dialog animation.
			setVisible(false);
			setOpen(false);
			setAnimating(false);
			// A plain hide notifies no listener, unlike a button-triggered close.
			release();
		}		
	}
	
}
