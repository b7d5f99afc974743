/*
 * Abstract scene-graph panel that lays out four menu buttons in a 2x2 grid and forwards deferred
 * commands to MultiplayerManager. The constructor builds the buttons, attaches the panel to the
 * given parent and registers it for sign-in state callbacks. close unregisters first, then
 * destroys the buttons and releases the dialogs, and finally posts the panel's own detach and
 * dispose to the update thread. A command is held as an int code in pendingCommand and carried out
 * later by executePending, which first lets the subclass reset through resetState. Refreshable
 * listeners sit in a synchronized list and are called when the overlay dialog reports its second
 * close.
 */
package com.garretia.cardgames.menu;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.manager.SignInStateListener;

import java.util.ArrayList;

import org.andengine.entity.Entity;

abstract public class PlayMenuPanel extends Entity implements DialogListener, ButtonClickListener, SignInStateListener {


    // controls
	protected CGHelperButton singleplayerButton;
    protected CGHelperButton multiplayerButton;
    protected  CGHelperButton leaderboardsButton;
    protected  CGHelperButton achievementsButton;
    /**
     * Neither dialog is opened by this class; when set, each is released in close or cleared by
     * onDialogFirstClosed or onDialogSecondClosed.
     */
    protected CGHelperDialog overlay;
    protected CGHelperDialog confirmation;
    /**
     * Raw list of Refreshable entries, read and changed only inside synchronized methods, so adds,
     * removes and notifications from different threads take turns.
     */
    private ArrayList listeners = new ArrayList();

     // 10000 means no command is pending
     protected int pendingCommand = 10000;


    /**
     * mWidth and mHeight are set by super, so createButtons must follow it; registering with
     * MultiplayerManager last means no sign-in callback arrives through this registration before
     * the buttons exist.
     */
    protected PlayMenuPanel(Entity mainEntity, float x, float y, float w, float h) {
        super(x, y, w, h);

        createButtons();

        mainEntity.attachChild(this);

        MultiplayerManager.getInstance().addStateListener(this);
    }

    /**
     * Registers a listener to be refreshed.
     */
    synchronized public void addListener(Refreshable refresh) {

        // A listener already in the list is not added again, so it is refreshed once per
        // notification.
        if (!listeners.contains(refresh)) {

            listeners.add(refresh);
        }
    }

    /**
     * Unregisters a listener.
     */
    synchronized public void removeListener(Refreshable refresh) {

        // Removing a listener that was never added does nothing.
        if (listeners.contains(refresh)) {

            listeners.remove(refresh);
        }
    }

    /**
     * Fires listeners.
     */
    synchronized protected void notifyListeners() {

        // size() is re-read on each pass and the lock is reentrant, so a listener added from
        // inside refresh on the same thread is also called in this round.
        for (int count = 0; count < listeners.size(); ++count) {

            ((Refreshable) listeners.get(count)).refresh();
        }
    }

    public void close() {

        // With the code cleared, an executePending arriving during teardown only calls resetState
        // and falls to the default case.
        pendingCommand = 10000;

        // Unregistering before the buttons are destroyed keeps sign-in callbacks from reaching a
        // panel whose controls are being torn down.
        MultiplayerManager.getInstance().removeStateListener(this);

        // Each control is null-checked and then nulled, so a second close does not destroy a
        // button or release a dialog again.
        if(singleplayerButton != null) {

            singleplayerButton.destroy();
            singleplayerButton = null;
        }

        if(multiplayerButton != null) {

            multiplayerButton.destroy();
            multiplayerButton = null;
        }

        if(leaderboardsButton != null) {

            leaderboardsButton.destroy();
            leaderboardsButton = null;
        }

        if(achievementsButton != null) {

            achievementsButton.destroy();
            achievementsButton = null;
        }

        if(overlay != null) {

            overlay.release();
            overlay = null;
        }

        if(confirmation != null) {

            confirmation.release();
            confirmation = null;
        }

        // remove panel
        CGMainActivity.getInstance().getEngine().runOnUpdateThread(new DisposePlayMenuTask(this));
    }

    /**
     * Places the buttons at 30% and 70% of the panel's width and height: for a 400 by 200 panel,
     * single-player sits at (120, 140), multiplayer at (280, 140), leaderboards at (120, 60) and
     * achievements at (280, 60). Each button gets this panel as its click listener.
     */
    private void createButtons() {

		// The same region and the same label fill all three slots; only the multiplayer button
		// below varies one, its second region.
		singleplayerButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.70f,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 17),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 17),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 17),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_singleplayerbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_singleplayerbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_singleplayerbutton),
                GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);
		
		// Attaching makes the button a child of this panel, which DisposePlayMenuTask later
		// removes through detachChildren.
		attachChild(singleplayerButton);

            multiplayerButton = new CGHelperButton(mWidth * 0.70f, mHeight * 0.70f,
                    CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 18),
                    CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 19),
                    CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 18),
                    CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_multiplayerbutton),
                    CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_multiplayerbutton),
                    CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_multiplayerbutton),
                    GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                    CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);

            attachChild(multiplayerButton);

        leaderboardsButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.30f,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 4),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 4),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 4),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_leaderboardsbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_leaderboardsbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_leaderboardsbutton),
                GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);

        attachChild(leaderboardsButton);

        achievementsButton = new CGHelperButton(mWidth * 0.70f, mHeight * 0.30f,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 3),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 3),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 3),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_achievementsbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_achievementsbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_achievementsbutton),
                GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);

        attachChild(achievementsButton);
	}

    /**
     * Always returns false and reacts to no click; this class itself only ever sets pendingCommand
     * to 10000.
     */
    @Override
    public boolean onButtonClicked(final CGHelperButton button, final CGHelperButton.ButtonState state) {

        return false;
    }

    @Override
    public void executePending() {

        // state must be reset regardless of which pending
        // command was received
        resetState();

        // resetState has already run, even when nothing is pending. Example: with pendingCommand
        // 10002, resetState runs, showAchievements is called and the code drops back to 10000, so
        // a repeated call runs only resetState.
        switch(pendingCommand) {

            case 10001:

                MultiplayerManager.getInstance().showLeaderboards();
                break;

            case 10002:

                MultiplayerManager.getInstance().showAchievements();
                break;

            case 10003:

                MultiplayerManager.getInstance().quickMatch();
                break;

            // Other codes, including 10000, start nothing.
            default:
        }

        pendingCommand = 10000;
    }

    /**
     * Drops any pending command without running it and, unlike executePending, without calling
     * resetState.
     */
    @Override
    public void onReset() {

        pendingCommand = 10000;
    }

    @Override
    public void refreshAvatar() {
        // this panel shows no avatar
    }

    @Override
    public void updateInboxCount(int newCount) {
        // this panel shows no inbox
    }

    /**
     * Clearing the matching field keeps close from releasing a dialog that has already closed; a
     * dialog matching neither field is ignored.
     */
    @Override
    public void onDialogFirstClosed(final CGHelperDialog dialog) {

        if(dialog == overlay) {

            overlay = null;
        }
        else if(dialog == confirmation) {

            confirmation = null;
        }
    }

    /**
     * Unlike the first close, this one acts: the overlay notifies the Refreshable listeners and
     * the confirmation leaves the multiplayer room.
     */
    @Override
    public void onDialogSecondClosed(CGHelperDialog dialog) {

        if(dialog == overlay) {

            overlay = null;

            notifyListeners();
        }
        else if(dialog == confirmation) {

            confirmation = null;

            MultiplayerManager.getInstance().leaveRoom();
        }
    }

    /**
     * Hook run at the start of every executePending, before any command is dispatched.
     */
    abstract protected void resetState();
}
