/*
 * Handles the social menu: inviting opponents, the invitations inbox, and signing in or out. Each
 * action is blocked by an alert while a multiplayer game is active. resetState rewrites the inbox
 * label with the current invitation count, and the constructor calls it once so the label is
 * correct when the panel appears. Signed-out clicks store a pending command code and ask
 * MultiplayerManager to refresh on the UI thread.
 */
package com.garretia.assopro.ui.menuleft;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.menu.SocialMenuPanel;

import org.andengine.entity.Entity;

/**
 * Social menu: invitations, inbox and sign in
 */
public class APSocialMenuPanel extends SocialMenuPanel {
	
	public APSocialMenuPanel(Entity e, float x, float y, float mWidth, float mHeight) {
		super(e, x, y, mWidth, mHeight);
		
		// the inbox label shows the invitations already pending
		resetState();
	}
	
	@Override
	protected void resetState() {
		// The count is read once and used for all three state labels. For example, 2 invitations
		// gives the inbox text followed by (2).
		int invCount = MultiplayerManager.getInstance().getInvitationCount();
		this.inboxButton.setLabels(	CGMainActivity.getInstance().getString(R.string.menuleft_play_inboxbutton)+" ("+invCount+")",
				CGMainActivity.getInstance().getString(R.string.menuleft_play_inboxbutton)+" ("+invCount+")", 
				CGMainActivity.getInstance().getString(R.string.menuleft_play_inboxbutton)+" ("+invCount+")");
	}
	

	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		if(CGHelperDialog.isOpen()) return false;
		if(!CardAnimationEntity.isFullyVisible(this)) return false;
		
		if (button == this.inviteButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			// The multiplayer check comes before the sign-in check, so even a signed-in player
			// gets only the lock alert during a game.
			if (GameManager.getInstance().isMultiPlayerActive()) {
				// show must abort alert
				new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerlock),
						CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), 
						null, ButtonManagerBase.getHelper(), this).startShowAnimation();
			} else if (MultiplayerManager.getInstance().isSignedIn()) {
				MultiplayerManager.getInstance().selectOpponents();
			} else {
				// remember the requested action
				this.pendingCommand = 10004;
				MultiplayerManager.getInstance().refreshOnUiThread();
			}
			return true;
		} else 	if (button == this.inboxButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			if (GameManager.getInstance().isMultiPlayerActive()) {
				// show must abort alert
				new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerlock),
						CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), 
						null, ButtonManagerBase.getHelper(), this).startShowAnimation();
			} else if (MultiplayerManager.getInstance().isSignedIn()) {
				// A signed-in player outside multiplayer goes straight to the invitations view.
				MultiplayerManager.getInstance().showInvitations();
			} else {
				this.pendingCommand = 10005;
				MultiplayerManager.getInstance().refreshOnUiThread();
			}
			return true;
		} else 	if (button == this.signInButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			// The sign-in button toggles: a signed-in player is disconnected, and a signed-out one
			// triggers a refresh. During multiplayer it shows a separate logout lock message
			// instead.
			if (GameManager.getInstance().isMultiPlayerActive()) {
				// show must abort alert
				new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerlogoutlock),
						CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), 
						null, ButtonManagerBase.getHelper(), this).startShowAnimation();
			} else if (MultiplayerManager.getInstance().isSignedIn()) {
				MultiplayerManager.getInstance().disconnect();
			} else {
				this.pendingCommand = 10000;
				MultiplayerManager.getInstance().refreshOnUiThread();
			}
			return true;
		}
		// Any button not matched above is reported as not handled.
		return false;
	}
}
