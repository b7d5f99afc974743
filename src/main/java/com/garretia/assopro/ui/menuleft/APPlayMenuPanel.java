/*
 * Handles the play menu: a new single-player game, a multiplayer quick match, leaderboards and
 * achievements. Each action is checked against an active multiplayer game or a missing sign-in
 * before it runs. The constructor syncs the multiplayer button through resetState and registers
 * MenuManager and GameManager as listeners, and close removes the same two before the superclass
 * closes. When the player is not signed in, a click stores a pending command code and asks
 * MultiplayerManager to refresh on the UI thread instead of acting at once.
 */
package com.garretia.assopro.ui.menuleft;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.menu.PlayMenuPanel;

import org.andengine.entity.Entity;

/**
 * Play menu: single player, multiplayer, leaderboards and achievements
 */
public class APPlayMenuPanel extends PlayMenuPanel {
	

	public APPlayMenuPanel(Entity e, float x, float y, float mWidth, float mHeight) {
		super(e, x, y, mWidth, mHeight);
		
		// update button states
		resetState();
		
        //add ourself to listener for state change
		addListener(MenuManager.getInstance());
		// Both listeners are removed again in close, so these calls and those removals must stay
		// paired.
		addListener(GameManager.getInstance());
	}
	

	@Override
	public void close() {
		// Removes the two listeners added in the constructor before the superclass closes the
		// panel.
		removeListener(MenuManager.getInstance());
	    removeListener(GameManager.getInstance());
		super.close();
	}
	
	/**
	 * The multiplayer button is SELECTED while multiplayer is active and NORMAL otherwise.
	 */
	@Override
	protected void resetState() {
		//mark the multiplayer button while a multiplayer game is active
		if (GameManager.getInstance().isMultiPlayerActive()) {
			this.multiplayerButton.setState(ButtonState.SELECTED);
		} else {
			this.multiplayerButton.setState(ButtonState.NORMAL);
		}
	}
	
	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		// Unlike the info panel, only an open dialog or a panel that is not fully visible blocks
		// clicks here.
		if(CGHelperDialog.isOpen()) return false;
		if(!CardAnimationEntity.isFullyVisible(this)) return false;
		
		if (button == this.singleplayerButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			// A running multiplayer game blocks a new single-player game. The alert has only a
			// close button and is not kept in a field.
			if (GameManager.getInstance().isMultiPlayerActive()) {
				// show must abort alert
				new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerlock),
						CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), 
						null, ButtonManagerBase.getHelper(), this).startShowAnimation();
			} else { 
				// The unfinished-game text also includes the points the player would lose.
				if (GameManager.getInstance().getCurrentGame().isFinished()) {
					// show message of PLAY AGAIN
					this.overlay = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgame), GameManager.getInstance().getLevelName()),
							CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton), 
							CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);
					// The finished-game prompt formats only the level name. Both prompts are
					// stored in overlay with cancel and ok buttons.
					this.overlay.startShowAnimation();
				} else { 
					// show message of NEW GAME
					this.overlay = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamelosing), GameManager.getInstance().getLevelName(), GameManager.getInstance().getLosingPoints()),
							CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton), 
							CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);
					this.overlay.startShowAnimation();
				}
			}
			return true;
		} else 	if (button == this.multiplayerButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			// During multiplayer this button offers to abandon the game. That dialog is kept in
			// confirmation, not in overlay.
			if (GameManager.getInstance().isMultiPlayerActive()) {
				// show must abort alert
				this.confirmation = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerabandon),
						CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton), 
						CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
						ButtonManagerBase.getHelper(), this);
				this.confirmation.startShowAnimation();
				
			} else {
				// A signed-in player starts a quick match at once.
				if (MultiplayerManager.getInstance().isSignedIn()) {
					MultiplayerManager.getInstance().quickMatch();
				} else {
					// remember the requested action
					this.pendingCommand = 10003;
					// Each signed-out button stores its own code before the refresh: 10003 here,
					// 10001 for leaderboards and 10002 for achievements.
					MultiplayerManager.getInstance().refreshOnUiThread();
				}
			}
			return true;
		} else 	if (button == this.leaderboardsButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			if (MultiplayerManager.getInstance().isSignedIn()) {
				MultiplayerManager.getInstance().showLeaderboards();
			} else {
				this.pendingCommand = 10001;
				MultiplayerManager.getInstance().refreshOnUiThread();
			}
			return true;
		} else 	if (button == this.achievementsButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			if (MultiplayerManager.getInstance().isSignedIn()) {
				MultiplayerManager.getInstance().showAchievements();
			} else {
				this.pendingCommand = 10002;
				MultiplayerManager.getInstance().refreshOnUiThread();
			}
			return true;
		}
		// Any button not matched above is reported as not handled.
		return false;
	}
}
