/*
 * Shows one app entry from a remote list: a placeholder image, a download-labelled button, and a
 * title and subtitle lined up with the button's left edge. layoutChildren builds these children,
 * and the image is then fetched through ImageCache. onImageLoaded uploads the bitmap into a new
 * texture atlas and swaps it onto the sprite. A button press opens a store page for appId with an
 * ACTION_VIEW intent, but only when no dialog is open and the panel is fully shown. clearViews
 * unloads the atlas that holds the image.
 */
package com.garretia.cardgames.session;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.ImageCache;
import com.garretia.cardgames.helper.ImageCallback;
import com.garretia.cardgames.helper.LabeledButtonEntity;
import com.garretia.cardgames.helper.PixelBitmapSource;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.ButtonManagerBase;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Displays another app from the remote list with a button that opens its store page.
 * 
 */
public class AppItemPanel extends LabeledButtonEntity implements ImageCallback, ButtonClickListener
{
	/**
	 * Address handed to ImageCache when the image is laid out.
	 */
	private String imageUrl;
	/**
	 * Store identifier appended to the store path when the button is pressed.
	 */
	private String appId;
	// The atlas of the loaded image, unloaded when the views are cleared.
	private BitmapTextureAtlas imageAtlas;
	
	/**
	 * The button must be built before the texts, because both texts compute their x from its
	 * position and width.
	 */
	@Override
	public void layoutChildren()
	{
		addImage();
		addDownloadButton();
		addTitleText();
		addSubtitleText();
	}
	
	/**
	 * The placeholder sprite is attached before the load starts, so onImageLoaded has a sprite to
	 * retexture; until then the placeholder stays on screen.
	 */
	private void addImage()
	{
		ITextureRegion placeholder = CGGraphicManager.getInstance().getAppImagePlaceholder();
		sprite = new Sprite(mWidth * 0.32f, mHeight * 0.45f, placeholder, CGMainActivity
				.getInstance().getVertexBufferObjectManager());
		attachChild(sprite);
		ImageCache.loadImage(CGMainActivity.getInstance(),
				imageUrl, this);
	}
	
	/**
	 * All three states share one texture, label and colour, so the button looks the same whatever
	 * its state.
	 */
	private void addDownloadButton()
	{
		//Prepare a button.
		button = new CGHelperButton(
					mWidth * 0.68f,
					mHeight * 0.3f,
					CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 10),
					CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 10),
					CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 10),
					CGMainActivity.getInstance().getString(StringResourceIds.helper_statusdownload),
					CGMainActivity.getInstance().getString(StringResourceIds.helper_statusdownload),
					CGMainActivity.getInstance().getString(StringResourceIds.helper_statusdownload),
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
	 * Stores the image address and store id for addImage and the click handler.
	 */
	public AppItemPanel(int index, String title, String subtitle, String imageUrl, String appId) 
	{
		super(index, title, subtitle);
		this.imageUrl = imageUrl;
		this.appId = appId;
	}
	
	@Override
	protected void addTitleText()
	{
		Text text = new Text(
				mWidth * 0.68f,
				mHeight * 0.7f,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
				title,
				new TextOptions(HorizontalAlign.LEFT),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		// Lines the text's left edge up with the button's: with the button at x 204, width 120 and
		// text width 80, x becomes 204 - 60 + 40 = 184, so both start at 144.
		text.setX(button.getX() - button.getWidth() * 0.5f + text.getWidth() * 0.5f);
		text.setColor(GameLayout.BLACK);
		attachChild(text);
	}
	
	@Override
	protected void addSubtitleText()
	{
		Text text = new Text(
				mWidth * 0.68f,
				mHeight * 0.6f,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
				subtitle,
				new TextOptions(HorizontalAlign.LEFT),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		text.setColor(GameLayout.RED);
		// Same left-edge alignment as the title, using this text's own width.
		text.setX(button.getX() - button.getWidth() * 0.5f + text.getWidth() * 0.5f);
		attachChild(text);
	}

	/**
	 * Returns false in every case, including after the store page is opened.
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
			//Start intent.
			String appPath = CGMainActivity.getInstance().getString(
					StringResourceIds.app_url_market_google_play_path)
					+ appId;
			String samsungPath = CGMainActivity.getInstance().getString(
					StringResourceIds.app_url_market_samsung_store_path)
					+ appId;
			// A view intent on the store address lets the system pick an app that handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(samsungPath));
			CGMainActivity.getInstance().startActivity(intent);
		}
		return false;
	}

	/**
	 * Wraps the bitmap as a texture source and uploads it to a fresh 250 by 250 bilinear atlas at
	 * the atlas origin; the region goes onto the sprite only if the sprite exists, while the atlas
	 * stays loaded either way.
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap)
	{
		// Create PixelBitmapSource and BitmapTextureAtlas objects to be able to pass them to
		// TextureRegionFactory.
        final PixelBitmapSource source = new PixelBitmapSource(bitmap);
       	// A new 250 by 250 atlas is loaded on every image callback; clearViews unloads it.
       	final BitmapTextureAtlas newAtlas = new BitmapTextureAtlas(
			CGMainActivity.getInstance().getTextureManager(), 250, 250, TextureOptions.BILINEAR);
		newAtlas.load();
		// Kept so clearViews can unload it.
		imageAtlas = newAtlas;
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
	 * Children are cleared first, then the atlas is unloaded and the field nulled, so a second
	 * call skips the unload.
	 */
	@Override
	public void clearViews()
	{
		super.clearViews();
		// The sprite showing the image is being removed, so its atlas is no longer needed.
		if (imageAtlas != null)
		{
			imageAtlas.unload();
			imageAtlas = null;
		}
	}
	
}
