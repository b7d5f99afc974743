/*
 * Holds one toggle button and passes its on/off changes to registered listeners. A click, accepted
 * only while no dialog is open and the panel is fully visible, flips the button between NORMAL and
 * SELECTED and reports true or false to every listener in list order. scheduleDetach destroys the
 * button first, then hands removal from the scene to the update thread.
 */
package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class ToggleListenerPanel extends Entity implements ButtonClickListener
{
	private ArrayList listeners;
	
	private CGHelperButton toggleButton;
	
	protected synchronized void notifyListeners(boolean pState)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ToggleListener)listeners.get(i)).onStateChanged(pState);
		}
	}
	
	public void scheduleDetach()
	{
		if(toggleButton != null)
		{
			toggleButton.destroy();
			toggleButton = null;
		}
		CGMainActivity.getInstance().runOnUpdateThread( new ToggleListenerDetacher(this));
	}

	@Override
	public boolean onButtonClicked(CGHelperButton pButton, ButtonState pState) 
	{
		boolean consumeEvent = false;
		if( !CGHelperDialog.isOpen() && CardAnimationEntity.isFullyVisible(this) )
		{
			if( pButton == toggleButton )
			{
				// Branches on the state passed with the click, not a stored one; any other state
				// leaves the event unconsumed.
				if( pState == ButtonState.NORMAL)
				{
					CGSoundManager.getInstance().play(SoundType.CLICK);
					toggleButton.setState(ButtonState.SELECTED);
					notifyListeners(true);
					consumeEvent = true;
				}
				else if( pState == ButtonState.SELECTED)
				{
					CGSoundManager.getInstance().play(SoundType.CLICK);
					toggleButton.setState(ButtonState.NORMAL);
					notifyListeners(false);
					consumeEvent = true;
				}
			}
		}
		return consumeEvent;
	}
}
