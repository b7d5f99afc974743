/*
 * Shows one managed deck as a list entry with a preview image, a status button and title texts.
 * The preview comes from CGDeckManager when it has a local one, otherwise from ImageCache, whose
 * callback uploads the bitmap into a new atlas. The button label and click action follow the
 * deck's DeckStatus: an active deck ignores the press, a selectable one is selected, and a
 * downloadable one starts ResourceDownloader behind a cancellable dialog held in actionHandler.
 * The download callbacks hide that dialog, then either select the deck or show an error dialog. A
 * cancel press on the dialog cancels the downloads.
 */
package com.garretia.cardgames.session;

import android.graphics.Bitmap;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.ImageCache;
import com.garretia.cardgames.helper.ImageCallback;
import com.garretia.cardgames.helper.LabeledButtonEntity;
import com.garretia.cardgames.helper.PixelBitmapSource;
import com.garretia.cardgames.manager.CGDeckManager;
import com.garretia.cardgames.manager.CGDeckManager.DeckStatus;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGSoundManager;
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

/**
 * Displays a managed deck to download or select as default.
 * 
 */
public class DeckItemPanel extends LabeledButtonEntity implements DialogListener, ImageCallback,
		ButtonClickListener, DownloadCallback
{
	@Override
	public void layoutChildren()
	{
		addDeckPreview();
		addStatusButton();
		addTitleText();
		addSubtitleText();
	}
	
	/**
	 * A preview the deck manager returns replaces the placeholder at once; a null one means the
	 * image is fetched by URL and arrives in onImageLoaded.
	 */
	private void addDeckPreview()
	{
		ITextureRegion placeholder = CGGraphicManager.getInstance().getAppImagePlaceholder();
		sprite = new Sprite(mWidth * 0.32f, mHeight * 0.45f, placeholder, CGMainActivity
				.getInstance().getVertexBufferObjectManager());
		attachChild(sprite);
		ITextureRegion textureRegion = CGDeckManager.getInstance().loadDeckPreview(index);
		if (textureRegion != null)
		{
			sprite.setTextureRegion(textureRegion);
		}
		else
		{
			ImageCache.loadImage(CGMainActivity.getInstance(),
					CGDeckManager.getInstance().getDeckImageUrl(index), this);
		}
	}
	
	private void addStatusButton()
	{
		//Label text based on deck status.
		DeckStatus status = CGDeckManager.getInstance().getDeckStatus(index);
		// Stays null for any status other than the three below, so the button is then built with a
		// null label.
		String nowLabel = null;
		switch (status) {
		case ACTIVE:
			nowLabel = CGMainActivity.getInstance().getString(StringResourceIds.helper_statusactive);
			break;
		case SELECT:
			nowLabel = CGMainActivity.getInstance().getString(StringResourceIds.helper_statusselect);
			break;
		case DOWNLOAD:
			nowLabel = CGMainActivity.getInstance().getString(StringResourceIds.helper_statusdownload);
			break;
		default:
			break;
		}
		//Status button labelled with the current status.
		button = new CGHelperButton(
					mWidth * 0.68f,
					mHeight * 0.3f,
					CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 10),
					CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 10),
					CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 10),
					nowLabel,
					nowLabel,
					nowLabel,
					Color.WHITE,
					Color.WHITE,
					Color.WHITE,
					CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
					ButtonType.LABEL,
					ButtonManagerBase.getHelper(),
					this);
		attachChild(button);
	}
	
	/**
	 * Only the index, title and subtitle are needed; deck data is looked up by index each time it
	 * is used.
	 */
	public DeckItemPanel(int index, String title, String subtitle) 
	{
		super(index, title, subtitle);
	}

	/**
	 * Status is read again at click time rather than taken from when the label was built, so the
	 * action follows the deck's current state.
	 */
	@Override
	public boolean onButtonClicked(CGHelperButton pressedButton, ButtonState buttonState)
	{
		//Ignore events while a dialog is open.
		if (CGHelperDialog.isOpen())	return false;
		//If hide/show is still running, ignore events.
		if (!CardAnimationEntity.isFullyVisible(this))	return false;
		if (pressedButton == button)
		{
			DeckStatus status = CGDeckManager.getInstance().getDeckStatus(index);
			switch (status) {
			case ACTIVE:
				//Do nothing.
				return false;
			// Select plays the click and makes this deck the default; only this case and download
			// report the press as handled.
			case SELECT:
				CGSoundManager.getInstance().play(CGSoundManager.SoundType.CLICK);
				CGDeckManager.getInstance().selectDeck(index);
				return true;
			case DOWNLOAD:
				CGSoundManager.getInstance().play(CGSoundManager.SoundType.CLICK);
				//If there is internet connection.
				if (RemoteConfigManager.getInstance().isNetworkAvailable())
				{
					// Progress dialog with only a cancel button; keeping it in actionHandler lets
					// onDialogFirstClosed recognise it and lets the download callbacks hide it.
					actionHandler = new CGHelperDialog(
							String.format(
									CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagedownloaddeck),
									CGDeckManager.getInstance().getDeckName(index)),
							CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_cancelbutton),
							null,
							ButtonManagerBase.getHelper(),
							this);
					actionHandler.startShowAnimation();
					// The download starts after the dialog is shown, and its result arrives
					// through onSuccess or onFailure on this panel.
					ResourceDownloader.downloadDeck(CGMainActivity.getInstance(), CGDeckManager.getInstance().getDeckId(index), this);
				}
				else
				{
					// This dialog is not stored, so closing it never matches actionHandler and
					// cancels nothing.
					CGHelperDialog dialog = new CGHelperDialog(
							CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenointernet),
							CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_closebutton),
							null,
							ButtonManagerBase.getHelper(),
							this);
					dialog.startShowAnimation();
				}
				return true;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog)
	{
		//Not handled.
	}

	/**
	 * Every dialog this panel creates reports here, since each has a single first button and this
	 * panel as listener; only the download dialog cancels the downloads.
	 */
	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog)
	{
		if (dialog == actionHandler)
		{
			actionHandler = null;
			//Cancel requests.
			ResourceDownloader.cancelDownloads(CGMainActivity.getInstance());
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap)
	{
		// Create PixelBitmapSource and BitmapTextureAtlas objects to be able to pass them to
		// TextureRegionFactory.
        final PixelBitmapSource source = new PixelBitmapSource(bitmap);
       	// Each loaded image gets its own 250 by 250 bilinear atlas, with the bitmap placed at the
       	// origin.
       	final BitmapTextureAtlas newAtlas = new BitmapTextureAtlas(
			CGMainActivity.getInstance().getTextureManager(), 250, 250, TextureOptions.BILINEAR);
		newAtlas.load();
		// Create textureRegion and set it to the sprite if it exists.
		TextureRegion imageTexture = TextureRegionFactory.createFromSource(newAtlas, source, 0,
			0);
		if (sprite != null)
		{
			sprite.setTextureRegion(imageTexture);
		}
	}

	@Override
	public void onImageFailed()
	{
		//Do nothing.
	}

	/**
	 * Clearing actionHandler after hiding means a later close report from that dialog no longer
	 * matches and cannot cancel downloads; the deck is then made the default.
	 */
	@Override
	public void onSuccess()
	{
		actionHandler.startHideAnimation();
		actionHandler = null;
		//Select current deck.
		CGDeckManager.getInstance().selectDeck(index);
	}

	/**
	 * After hiding the progress dialog, an error dialog with a close button replaces it; that
	 * dialog is not stored, so closing it triggers nothing here.
	 */
	@Override
	public void onFailure()
	{
		actionHandler.startHideAnimation();
		actionHandler = null;
		CGHelperDialog dialog = new CGHelperDialog(
				CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messageerror),
				CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_closebutton),
				null,
				ButtonManagerBase.getHelper(),
				this);
		dialog.startShowAnimation();
	}

	@Override
	public void onAllFinished()
	{
		//Not handled.
	}
	
}
