/*
 * Main scene that draws the current theme's wallpaper behind everything else and keeps it in step
 * with theme changes. initBackground registers with CGThemeManager and builds the wallpaper
 * sprite; onThemeChanged swaps its texture and resumes music, and onDestroy unregisters. Pausing
 * and resuming the scene pause and resume the theme music. Back opens the exit dialog; the field
 * stays set while that dialog is open and is cleared when either close callback reports that same
 * dialog.
 */
package com.garretia.cardgames.scene;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGThemeManager;
import com.garretia.cardgames.manager.GameManagerBase;
import com.garretia.cardgames.manager.ThemeChangeListener;
import com.garretia.cardgames.session.AnimatedDialog;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ThemedMainScene extends GameContext implements DialogListener, ThemeChangeListener {
	/**
	 * Built once in initBackground and reused by onThemeChanged, which swaps its texture instead
	 * of creating a new sprite.
	 */
	protected Sprite backgroundSprite;
	/**
	 * Non-null only while the exit dialog is open; it also serves as the flag that stops a second
	 * dialog from opening.
	 */
	protected AnimatedDialog exitDialog;
	
	@Override
	public void initBackground() {
		// Registers for theme events; onThemeChanged then swaps in the new wallpaper.
		CGThemeManager.getInstance().addListener(this);
		ITextureRegion region = CGThemeManager.getInstance().getWallpaper();
		backgroundSprite = new Sprite( CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, CGMainActivity.getInstance().getLayout().getHeight() * 0.5f, region, CGMainActivity.getInstance().getVertexBufferObjectManager());
		// Scaled by getLargeScale, unlike the logo scenes, which use getMinScale.
		backgroundSprite.setScale(CGMainActivity.getInstance().getLayout().getLargeScale());
		// A z index of -100 puts the wallpaper behind children at the default index 0 once the
		// scene sorts its children.
		backgroundSprite.setZIndex(-100);
		this.attachChild(backgroundSprite);
	}
	
	@Override
	public void onDestroy() {
		CGThemeManager.getInstance().removeListener(this);
	}
	
	@Override
	public void onPause() {
		CGThemeManager.getInstance().pauseMusic();
	}
	
	@Override
	public void onResume() {
		CGThemeManager.getInstance().resumeMusic();
	}
	
	@Override
	public void onStop() {
	}
	
	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	public void showExitDialog() {
		// Repeated back presses while the dialog is open do nothing, so dialogs never stack.
		if (exitDialog==null) {
			exitDialog = new AnimatedDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messageexit),
					CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_exitbutton),
					CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_continuebutton), GameManagerBase.getHelper(), this);
			exitDialog.show();
		}
	}
	
	@Override
	public void onShow() {
	}
	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog) {
		// Compared by identity, so closes from other dialogs leave exitDialog untouched.
		if (dialog==exitDialog) {
			exitDialog=null;
		}
	}
	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog) {
		if (dialog==exitDialog) {
			exitDialog=null;
		}
	}
	
	@Override
	public void onThemeChanged() {
		ITextureRegion region = CGThemeManager.getInstance().getWallpaper();
		// Only the texture region changes; position, scale and z index stay as initBackground set
		// them.
		backgroundSprite.setTextureRegion(region);
		CGThemeManager.getInstance().resumeMusic();
	}
}
