/*
 * Abstract panel that shows a sign-in button and, while the player is signed in, invite and inbox
 * buttons plus the player's avatar and given name. refreshState matches the display to
 * MultiplayerManager.isSignedIn: it builds the avatar sprite and name text lazily when signed in
 * and posts update-thread tasks that dispose them when signed out. The sign-in callbacks
 * executePending and onReset both call refreshState before running or dropping the code held in
 * pendingCommand, while refreshAvatar and updateInboxCount patch the avatar texture and inbox
 * label in place. close unregisters the panel and hands disposal of the sprite, text and panel to
 * the update thread.
 */
package com.garretia.cardgames.menu;

import android.graphics.Bitmap;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.PixelBitmapSource;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.manager.SignInStateListener;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

abstract public class SocialMenuPanel extends Entity implements DialogListener, ButtonClickListener, SignInStateListener {

    protected CGHelperButton inviteButton;
    protected CGHelperButton inboxButton;
    protected CGHelperButton signInButton;
    /**
     * Package-private so DisposeAvatarTask and HideAvatarTask can detach, dispose and null it;
     * null means the next signed-in refreshState builds a new sprite.
     */
    Sprite avatarSprite;
    // The atlas of the avatar image shown last, unloaded when refreshAvatar replaces it.
    private BitmapTextureAtlas avatarTexture;
    /**
     * Package-private for the same reason as avatarSprite; stays null while MultiplayerManager
     * reports no given name.
     */
    Text nameText;
    // 10000 means no command is pending
    protected int pendingCommand = 10000;

    protected SocialMenuPanel(Entity mainEntity, float x, float y, float w, float h) {
        super(x, y, w, h);

        // createButtons must run before refreshState, which dereferences signInButton,
        // inviteButton and inboxButton directly; both rely on mWidth and mHeight set by super.
        createButtons();

        refreshState();

        mainEntity.attachChild(this);

        MultiplayerManager.getInstance().addStateListener(this);
    }

    public void close() {

        pendingCommand = 10000;

        MultiplayerManager.getInstance().removeStateListener(this);

        // Each button is null-checked and then nulled, so a second close skips it.
        if(signInButton != null) {

            signInButton.destroy();
            signInButton = null;
        }

        // The sprite and text are disposed on the update thread by tasks that also null the
        // fields, so both still read as non-null until those tasks run.
        if(avatarSprite != null) {

            CGMainActivity.getInstance().runOnUpdateThread(new DisposeAvatarTask(this));
        }

        if(nameText != null) {

            CGMainActivity.getInstance().runOnUpdateThread(new DisposeNameTextTask(this));
        }

        if(inviteButton != null) {

            inviteButton.destroy();
            inviteButton = null;
        }

        if(inboxButton != null) {

            inboxButton.destroy();
            inboxButton = null;
        }

        // remove panel
        CGMainActivity.getInstance().getEngine().runOnUpdateThread(new DisposeSocialMenuTask(this));
    }

    /**
     * Same 30%/70% grid as the play panel: for a 400 by 200 panel, sign-in sits at (120, 140),
     * invite at (120, 60) and inbox at (280, 60), leaving the top-right area to the avatar and
     * name.
     */
    private void createButtons() {

        // Differs from the other buttons in its second region and its second label, the sign-out
        // string; refreshState sets SELECTED when signed in and NORMAL when not.
        signInButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.70f,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 12),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 13),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 12),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_signinbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_signoutbutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_signinbutton),
                GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);

        attachChild(signInButton);

        inviteButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.30f,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 11),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 11),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 11),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_invitebutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_invitebutton),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_invitebutton),
                GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);
        // Invite and inbox start hidden; refreshState shows them only while signed in.
        inviteButton.setVisible(false);

        attachChild(inviteButton);

        // The label is the inbox string followed by " (0)"; updateInboxCount and onReset rewrite
        // it in the same format.
        inboxButton = new CGHelperButton(mWidth * 0.70f, mHeight * 0.30f,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 8),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 8),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 8),
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (0)",
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (0)",
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (0)",
                GameLayout.textColor, GameLayout.textColor, GameLayout.disabledTextColor, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG, ButtonManagerBase.getHelper(), this);
        inboxButton.setVisible(false);

        attachChild(inboxButton);
    }

    private void refreshState() {

        if(MultiplayerManager.getInstance().isSignedIn()) {

            signInButton.setState(CGHelperButton.ButtonState.SELECTED);
            inviteButton.setVisible(true);
            inboxButton.setVisible(true);

            // Built once per sign-in; an existing sprite is kept, and later avatar changes go
            // through refreshAvatar.
            if(avatarSprite == null) {

                Bitmap avatar = MultiplayerManager.getInstance().getAvatar();
                ITextureRegion texRegion;

                if (avatar != null) {

                    PixelBitmapSource pixelBitmapSource = new PixelBitmapSource(avatar);

                    // A fresh 80 by 80 atlas is made for the new sprite and kept in avatarTexture
                    // so refreshAvatar can unload it when it is replaced.
                    BitmapTextureAtlas texture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(),
                            80, 80,
                            TextureOptions.BILINEAR);

                    texture.load();
                    avatarTexture = texture;

                    texRegion = TextureRegionFactory.createFromSource(texture,
                            pixelBitmapSource,
                            0, 0);
                } else {

                    // With no bitmap the shared placeholder region is used, and avatarTexture is
                    // left as it was.
                    texRegion = CGGraphicManager.getInstance().getPlayerPlaceholder();
                }

                // For a 400 by 200 panel the avatar sits at (280, 144) and the name below it at
                // (280, 112).
                avatarSprite = new Sprite(mWidth * 0.70f, mHeight * 0.72f, texRegion, CGMainActivity.getInstance().getVertexBufferObjectManager());

                attachChild(avatarSprite);
            }

            if(nameText == null) {

                String name = MultiplayerManager.getInstance().getGivenName();

                // A null name leaves nameText null, so a later signed-in refreshState tries again.
                if(name != null) {

                    nameText = new Text(mWidth * 0.70f, mHeight * 0.56f, CGFontManager.getInstance().getFont(CGFontManager.FontWeight.LIGHT, CGFontManager.FontSize.SIZE_12),
                            name, CGMainActivity.getInstance().getVertexBufferObjectManager());

                    nameText.setColor(GameLayout.textColor);

                    attachChild(nameText);
                }
            }
        }
        else {

            signInButton.setState(CGHelperButton.ButtonState.NORMAL);
            inviteButton.setVisible(false);
            inboxButton.setVisible(false);

            // The tasks clear the fields on the update thread, so avatarSprite and nameText still
            // read as non-null here until they run.
            if (avatarSprite != null) {

                CGMainActivity.getInstance().runOnUpdateThread(new HideAvatarTask(this));
            }

            if(nameText != null) {

                CGMainActivity.getInstance().runOnUpdateThread(new HideNameTextTask(this));
            }
        }
    }

    @Override
    public boolean onButtonClicked(final CGHelperButton button, final CGHelperButton.ButtonState state) {

        return false;
    }

    @Override
    public void executePending() {

        // always update login button icon
        refreshState();

        // state must be reset regardless of which pending
        // command was received
        resetState();

        // refreshState and resetState have both run by now. Example: with pendingCommand 10005 the
        // display is synced, resetState runs, showInvitations is called and the code returns to
        // 10000.
        switch(pendingCommand) {

            case 10004:

                MultiplayerManager.getInstance().selectOpponents();
                break;

            case 10005:

                MultiplayerManager.getInstance().showInvitations();
                break;

            // Other codes, including 10000, start nothing.
            default:
        }

        pendingCommand = 10000;
    }

    @Override
    public void onReset() {
        // always update login button icon
        refreshState();

        resetState();

        pendingCommand = 10000;

        // Unlike executePending, the pending command is dropped without running, and the inbox
        // label goes back to a count of zero.
        inboxButton.setLabels(CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (0)",
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (0)",
                CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (0)");
    }

    @Override
    public void refreshAvatar() {

        Bitmap avatar = MultiplayerManager.getInstance().getAvatar();

        // Does nothing until the sprite exists; a new atlas is built and loaded on every call, and
        // the previous one is unloaded once the sprite shows the new one.
        if (avatar != null && avatarSprite != null) {

            PixelBitmapSource pixelBitmapSource = new PixelBitmapSource(avatar);

            BitmapTextureAtlas texture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(),
                    80, 80,
                    TextureOptions.BILINEAR);

            texture.load();

            TextureRegion tr = TextureRegionFactory.createFromSource(texture,
                    pixelBitmapSource,
                    0, 0);

            avatarSprite.setTextureRegion(tr);

            // avatarTexture is null until some avatar atlas has been built; the placeholder's
            // texture is never unloaded here.
            if (avatarTexture != null) {
                avatarTexture.unload();
            }
            avatarTexture = texture;
        }
    }

    @Override
    public void updateInboxCount(int count) {

        inboxButton.setLabels(CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (" + count + ")", CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (" + count + ")", CGMainActivity.getInstance().getString(StringResourceIds.menuleft_play_inboxbutton) + " (" + count + ")");
    }

    @Override
    public void onDialogFirstClosed(final CGHelperDialog dialog) {
        // this panel cannot launch dialogs
    }

    @Override
    public void onDialogSecondClosed(CGHelperDialog dialog) {
        // this panel cannot launch dialogs
    }

    /**
     * Hook run by both executePending and onReset, always after refreshState.
     */
    abstract protected void resetState();
}
