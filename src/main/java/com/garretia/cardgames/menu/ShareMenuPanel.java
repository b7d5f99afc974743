/*
 * Lays out four share buttons in a two-by-two grid inside a panel entity and attaches the panel to
 * a given parent. Each button takes one texture region and one label, passed into all three of its
 * texture and label slots. The panel passes itself to every button as the last constructor
 * argument, its ButtonClickListener. scheduleDetach destroys the buttons, then queues a detacher
 * on the engine's update thread to remove and dispose the panel.
 */
package com.garretia.cardgames.menu;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;

import org.andengine.entity.Entity;

public class ShareMenuPanel extends Entity implements ButtonClickListener
{

	/**
	 * mWidth and mHeight are set by the super call and drive every button position, so
	 * createButtons must come after it; the panel is added to parent only once its buttons exist.
	 */
	protected ShareMenuPanel(Entity parent, float pPX, float pPY, float pWidth, float pHeight) 
	{
		super(pPX, pPY, pWidth, pHeight);
		createButtons();
		parent.attachChild(this);
	}
	
	/**
	 * scheduleDetach nulls each field after destroying its button, which marks that button as
	 * gone.
	 */
	protected CGHelperButton googleButton;
	protected CGHelperButton facebookButton;
	protected CGHelperButton twitterButton;
	protected CGHelperButton mailButton;
	
	/**
	 * The null checks let a second call skip buttons already destroyed; removing the panel from
	 * the scene is deferred to the update thread rather than done on the caller's thread.
	 */
	public void scheduleDetach()
	{
		if(googleButton != null)
		{
			googleButton.destroy();
			googleButton = null;
		}
		if(facebookButton != null)
		{
			facebookButton.destroy();
			facebookButton = null;
		}
		if(twitterButton != null)
		{
			twitterButton.destroy();
			twitterButton = null;
		}
		if(mailButton != null)
		{
			mailButton.destroy();
			mailButton = null;
		}
		CGMainActivity.getInstance().getEngine().runOnUpdateThread(new ShareMenuDetacher(this));
	}
	
	private void createButtons()
	{
		// Positions are fractions of the panel size: x at 30% or 70% of the width, y at 70% or 30%
		// of the height, so a 400×200 panel puts the buttons at (120,140), (280,140), (120,60) and
		// (280,60). The colour arguments are black, black and dark grey, so only the last slot
		// differs in colour.
		googleButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.70f, 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 5), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 5), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 5), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_googlebutton), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_googlebutton),  
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_googlebutton), 
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.DARK_GREY,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		// Attached as a child so the detacher's detachChildren call takes it off the panel.
		attachChild(googleButton);
		
		// Texture region 2, in the same row as the Google button but at 70% of the width.
		facebookButton = new CGHelperButton(mWidth * 0.70f, mHeight * 0.70f,  
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 2), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 2), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 2), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_facebookbutton), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_facebookbutton),  
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_facebookbutton), 
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.DARK_GREY,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		attachChild(facebookButton);
		
		// Region 32, lower row at 30% of the height, left column.
		twitterButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.30f, 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 32), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 32), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 32), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_twitterbutton), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_twitterbutton),  
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_twitterbutton), 
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.DARK_GREY,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		attachChild(twitterButton);
		
		// Region 14, lower row, right column.
		mailButton = new CGHelperButton(mWidth * 0.70f, mHeight * 0.30f,  
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 14), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 14), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 14), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_mailbutton), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_mailbutton),  
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_share_mailbutton), 
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.DARK_GREY,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		attachChild(mailButton);
	}

	@Override
	public boolean onButtonClicked(CGHelperButton pButton, ButtonState pState) 
	{
		return false;
	}
}
