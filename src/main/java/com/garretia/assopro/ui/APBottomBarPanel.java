/*
 * Plays the click sound and turns each bar button tap into a MenuManager action, but only while no
 * CGHelperDialog is open and the tapped button is not disabled.
 */
package com.garretia.assopro.ui;

import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.ui.BottomBarPanel;

/**
 * Bottom bar panel that forwards clicks on the left and right buttons to MenuManager.
 */
public class APBottomBarPanel extends BottomBarPanel {
	public APBottomBarPanel(GameContext context) {
		super(context);
	}

	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		boolean		acceptedClick = false;

		if (!CGHelperDialog.isOpen()) {
			if (button == leftButton && leftButton.getState() != ButtonState.DISABLED) {
				acceptedClick = true;
				CGSoundManager.getInstance().play(SoundType.CLICK);

				// The state passed in, not the button's current state, chooses between selecting
				// and releasing.
				if (state == ButtonState.NORMAL) {
					MenuManager.getInstance().selectPrimary();
				} else {
					MenuManager.getInstance().releaseSelection();
				}
			} else if (button == rightButton && rightButton.getState() != ButtonState.DISABLED) {
				acceptedClick = true;
				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (state == ButtonState.NORMAL) {
					MenuManager.getInstance().selectSecondary();
				} else {
					MenuManager.getInstance().resetAll();
				}
			}
		}

		// Stays false when a dialog is open, the button is disabled, or the button is neither the
		// left nor the right one.
		return acceptedClick;
	}
}
