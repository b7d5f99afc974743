/*
 * Builds one row of a theme list: a thumbnail sprite, a status button and title and subtitle
 * texts, laid out in that order by layoutChildren. The thumbnail comes from the theme manager if
 * it has one; otherwise it is fetched through ImageCache, and onImageLoaded swaps it in and keeps
 * its atlas until clearViews unloads it. A button click acts on the theme's current status, either
 * selecting the theme or starting a download behind a progress dialog held in actionHandler. The
 * download callbacks hide that dialog and clear actionHandler, and closing the dialog cancels the
 * downloads.
 */
package com.garretia.cardgames.session;

import android.graphics.Bitmap;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.LabeledButtonEntity;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.ImageCache;
import com.garretia.cardgames.helper.ImageCallback;
import com.garretia.cardgames.helper.PixelBitmapSource;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.CGThemeManager;
import com.garretia.cardgames.manager.CGThemeManager.ThemeStatus;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.DownloadCallback;
import com.garretia.cardgames.manager.RemoteConfigManager;
import com.garretia.cardgames.manager.ResourceDownloader;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;

public class ThemeItem extends LabeledButtonEntity implements DialogListener, ImageCallback, ButtonClickListener, DownloadCallback {

	// The atlas of the remote thumbnail, unloaded when the views are cleared.
	private BitmapTextureAtlas thumbnailAtlas;

	// -----------------------------------------------------
	// CONSTRUCTOR
	// -----------------------------------------------------

	public ThemeItem(int index, String title, String subtitle) {
		super(index, title, subtitle);
	}

	// -----------------------------------------------------
	// METHODS FOR/FROM SUPERCLASS
	// -----------------------------------------------------

	@Override
	public void layoutChildren() {
		// The thumbnail sprite is created and attached first, so a later image callback finds it
		// in place.
		loadThumbnail();
		createActionButton();
		addTitleText();
		addSubtitleText();
	}

	// -----------------------------------------------------
	// METHOD FOR/FROM INTERFACES
	// -----------------------------------------------------

	@Override
	public boolean onButtonClicked(CGHelperButton button, CGHelperButton.ButtonState state) {
		// Returning false leaves the click unconsumed. Clicks are ignored while any helper dialog
		// is open or while this row is not fully visible.
		boolean handled = false;
		if (CGHelperDialog.isOpen() == false) {
			if (CardAnimationEntity.isFullyVisible(this)) {
				if (button == this.button) {
					// The status is read again at click time, so the action follows the theme
					// manager's current state rather than the label chosen at layout.
					ThemeStatus status = CGThemeManager.getInstance().getThemeStatus(index);
					switch (status) {
					case SELECT: //	Select theme
						handled = true;
						CGSoundManager.getInstance().play(SoundType.CLICK);
						CGThemeManager.getInstance().selectTheme(index);
						break;
					case DOWNLOAD: //	Download theme, if network is available
						handled = true;
						CGSoundManager.getInstance().play(SoundType.CLICK);
						if (RemoteConfigManager.getInstance().isNetworkAvailable()) {
							// The progress dialog is stored and shown before the download starts.
							// This lets onSuccess and onFailure hide it, and lets
							// onDialogFirstClosed tell it apart from the other dialogs.
							actionHandler = new CGHelperDialog(
									String.format(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagedownloadtheme), CGThemeManager.getInstance().getThemeName(index)),
									CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_cancelbutton), null, ButtonManagerBase.getHelper(), this);
							actionHandler.startShowAnimation();

							// This row receives the download result through onSuccess or
							// onFailure.
							ResourceDownloader.downloadTheme(CGMainActivity.getInstance(), CGThemeManager.getInstance().getThemeId(index), this);
						} else {
							// This dialog is not kept in actionHandler, so closing it never
							// cancels a download.
							CGHelperDialog dialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenointernet),
									CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_closebutton), null, ButtonManagerBase.getHelper(), this);
							dialog.startShowAnimation();
						}
						break;
					case ACTIVE: //	Theme already active
						// An already active theme leaves the click unhandled.
						handled = false;
						break;
					default:
						// nothing
						break;
					}
				}
			}
		}
		return handled;
	}

	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog) {
		// Only the download-progress dialog cancels downloads; the no-internet and error dialogs
		// share this listener but never match actionHandler.
		if (dialog == actionHandler) {
			actionHandler = null;
			ResourceDownloader.cancelDownloads(CGMainActivity.getInstance());
		}
	}

	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		// Wraps the fetched bitmap in a 250 by 250 bilinear atlas, loads it and takes a region
		// from its origin.
		PixelBitmapSource source = new PixelBitmapSource(bitmap);

		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 250, 250,
				TextureOptions.BILINEAR);
		textureAtlas.load();
		// The atlas is kept so that clearViews can unload it when the sprite goes away.
		thumbnailAtlas = textureAtlas;

		TextureRegion region = TextureRegionFactory.createFromSource(textureAtlas, source, 0, 0);

		// The sprite is checked because the image may arrive after the views were rebuilt or
		// cleared.
		if (sprite != null) {
			sprite.setTextureRegion(region);
		}
	}

	@Override
	public void onImageFailed() {
		// nothing
	}

	@Override
	public void clearViews() {
		super.clearViews();
		// The sprite showing the thumbnail is being removed, so its atlas is no longer needed.
		if (thumbnailAtlas != null) {
			thumbnailAtlas.unload();
			thumbnailAtlas = null;
		}
	}

	@Override
	public void onSuccess() {
		// This relies on actionHandler having been set by the DOWNLOAD click before the download
		// began. A finished download selects the theme just as a SELECT click would.
		actionHandler.startHideAnimation();
		actionHandler = null;
		CGThemeManager.getInstance().selectTheme(index);
	}

	@Override
	public void onFailure() {
		// The progress dialog is swapped for an error dialog. actionHandler is now null, so
		// closing the error dialog cancels nothing.
		actionHandler.startHideAnimation();
		actionHandler = null;

		CGHelperDialog errorDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messageerror), CGMainActivity.getInstance().getString(
				StringResourceIds.helper_alert_closebutton), null, ButtonManagerBase.getHelper(), this);
		errorDialog.startShowAnimation();
	}

	@Override
	public void onAllFinished() {
	}

	// -----------------------------------------------------
	// METHODS
	// -----------------------------------------------------

	private void loadThumbnail() {
		// The placeholder shows until a real thumbnail is set. The sprite sits at 32% of the width
		// and 45% of the height, so a 500 by 200 row puts it at (160, 90).
		ITextureRegion defaultTexture = CGGraphicManager.getInstance().getAppImagePlaceholder();
		sprite = new Sprite(mWidth * 0.32f, mHeight * 0.45f, defaultTexture, CGMainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(sprite);

		// A locally available theme image is used directly, and the remote URL is fetched only
		// when the manager returns null.
		ITextureRegion themeThumbnail = CGThemeManager.getInstance().loadThemeImage(index);
		if (themeThumbnail != null) {
			sprite.setTextureRegion(themeThumbnail);
		} else {
			ImageCache.loadImage(CGMainActivity.getInstance(), CGThemeManager.getInstance().getThemeUrl(index), this);
		}
	}

	private void createActionButton() {
		ThemeStatus status = CGThemeManager.getInstance().getThemeStatus(index);
		// For any status outside the three cases, the label stays null.
		String statusText = null;
		switch (status) {
		case SELECT:
			statusText = CGMainActivity.getInstance().getString(StringResourceIds.helper_statusselect);
			break;
		case DOWNLOAD:
			statusText = CGMainActivity.getInstance().getString(StringResourceIds.helper_statusdownload);
			break;
		case ACTIVE:
			statusText = CGMainActivity.getInstance().getString(StringResourceIds.helper_statusactive);
			break;
		default:
			// nothing
			break;
		}
		// The same GAME texture 10 and the same label serve all three button states. The button
		// sits at 68% of the width and 30% of the height, to the right of the thumbnail.
		button = new CGHelperButton(mWidth * 0.68f, mHeight * 0.3f, CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 10),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 10), CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 10), statusText, statusText, statusText,
				Color.WHITE, Color.WHITE, Color.WHITE, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14), ButtonType.LABEL, ButtonManagerBase.getHelper(), this);
		attachChild(button);
	}
}
