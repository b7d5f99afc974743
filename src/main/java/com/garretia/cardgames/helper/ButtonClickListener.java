/*
 * Click callback that receives the button and its state, and returns a boolean result.
 */
package com.garretia.cardgames.helper;

import com.garretia.cardgames.helper.CGHelperButton.ButtonState;

public interface ButtonClickListener
{
	boolean onButtonClicked(CGHelperButton button, ButtonState eButtonState);
}
