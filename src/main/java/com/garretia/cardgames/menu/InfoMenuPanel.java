/*
 * Builds a panel of five image-and-label buttons in two rows, and offers static helpers that
 * report device details. The constructor attaches the panel to its parent, and createButtons
 * places the buttons relative to the panel's own width and height. releaseButtons destroys the
 * buttons, then posts a PanelDisposer to the engine's update thread; that disposer detaches the
 * children, detaches the panel and disposes it. buildDeviceInfo joins Build fields and the density
 * from getScreenDensity into one text block. Clicks on all the buttons reach onButtonClicked.
 */
package com.garretia.cardgames.menu;

import android.content.Context;
import android.os.Build;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;

import org.andengine.entity.Entity;

/**
 * This is a menu panel that appears on the left side of the UI.
 * It contains various navigation buttons.
 * This one contains the following:
 * * guide button
 * * rules button
 * * tips button
 * * mail button
 * * rate us button
 */
public class InfoMenuPanel extends Entity implements ButtonClickListener 
{
    /**
     * Each field is null until createButtons assigns it, and releaseButtons sets it back to null.
     */
    protected CGHelperButton guideButton;
    protected CGHelperButton rulesButton;
    protected CGHelperButton tipsButton;
    protected CGHelperButton googlePlayButton;
    protected CGHelperButton mailButton;
    protected CGHelperButton samsungRateButton;
    
    /**
     * Because the panel attaches itself in the constructor, it is already in the parent's tree
     * before any button is created.
     */
    protected InfoMenuPanel(Entity parent, float posX, float posY, float width, float height)
    {
        super( posX, posY, width, height );
        parent.attachChild( this );
    }
    
    /**
     * The null checks let this run before createButtons or more than once, and each destroyed
     * button is nulled so a second call skips it.
     */
    public void releaseButtons()
    {
        // release the buttons first
        if( guideButton != null )
        {
            guideButton.destroy();
            guideButton = null;
        }
        if( rulesButton != null )
        {
            rulesButton.destroy();
            rulesButton = null;
        }
        if( tipsButton != null )
        {
            tipsButton.destroy();
            tipsButton = null;
        }

        if( googlePlayButton != null )
        {
            googlePlayButton.destroy();
            googlePlayButton = null;
        }

        if( mailButton != null )
        {
            mailButton.destroy();
            mailButton = null;
        }

        if( samsungRateButton != null )
        {
            samsungRateButton.destroy();
            samsungRateButton = null;
        }
        
        // detach and dispose the panel itself on the engine's update thread
        CGMainActivity.getInstance().getEngine().runOnUpdateThread( new PanelDisposer( this ) );
    }
    
    /**
     * Positions are fractions of the panel size. With a 400 by 300 panel, the first row sits at
     * vertPos 210 with buttons at x 80, 200 and 320. The second row sits at vertPos 90 with
     * buttons at x 200 and 320.
     */
    protected void createButtons()
    {        
        // First off, create the guide button
        float horPos = 0.2f * mWidth;
        // The guide, rules and tips buttons share this vertPos, which is reassigned only before
        // the mail button.
        float vertPos = 0.7f * mHeight;
        
        // Each button gets this panel as its ButtonClickListener, so all clicks land in
        // onButtonClicked below.
        this.guideButton = new CGHelperButton
                (
                        horPos, vertPos, 
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 6),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 6),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 6),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_guidebutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_guidebutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_guidebutton ),
                        GameLayout.BLACK,
                        GameLayout.BLACK,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
                        CGHelperButton.ButtonType.IMAGE_LABEL_BIG,
                        ButtonManagerBase.getHelper(),
                        this
                );
        
        // Each button is a child of this panel, so PanelDisposer's detachChildren removes it along
        // with the panel's other children.
        this.attachChild(this.guideButton);
        
        // Create the rules button
        horPos = 0.5f * mWidth;
        
        this.rulesButton = new CGHelperButton
                (
                        horPos, vertPos,
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 25),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 25),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 25),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_rulesbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_rulesbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_rulesbutton ),
                        GameLayout.BLACK,
                        GameLayout.BLACK,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
                        CGHelperButton.ButtonType.IMAGE_LABEL_BIG,
                        ButtonManagerBase.getHelper(),
                        this
                );
        
        this.attachChild(this.rulesButton);
        
        // Create the tips button
        horPos = 0.8f * mWidth;
        
        // The tips button's third image argument uses a different texture region from its first
        // two; the other buttons repeat one region for all three.
        this.tipsButton = new CGHelperButton
                (
                        horPos, vertPos,
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 31),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 31),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 30),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_tipsbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_tipsbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_tipsbutton ),
                        GameLayout.BLACK,
                        GameLayout.BLACK,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
                        CGHelperButton.ButtonType.IMAGE_LABEL_BIG,
                        ButtonManagerBase.getHelper(),
                        this
                );
                        
        this.attachChild(this.tipsButton);

        // Create the mail button
        horPos = mWidth * 0.5f;
        // The mail and rate-us buttons both use this lower vertPos.
        vertPos = mHeight * 0.3f;

		this.mailButton = new CGHelperButton
        (
                horPos, vertPos,
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 14),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 14),
                CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 14),
                CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_mailbutton ),
                CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_mailbutton ),
                CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_mailbutton ),
                GameLayout.BLACK,
                GameLayout.BLACK,
                GameLayout.DARK_GREY,
                CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
                CGHelperButton.ButtonType.IMAGE_LABEL_BIG,
                ButtonManagerBase.getHelper(),
                this
        );   
        
        this.attachChild(this.mailButton);

        // Create the rate us button
		CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_rateusbutton_google_play );
		// Only this string becomes the rate-us label, passed for all three label arguments.
		String rateUs = CGMainActivity.getInstance().getString( StringResourceIds.menuleft_info_rateusbutton_samsung_apps );
	
		// The x value is computed inline as 0.8 of the width, which puts this button in the same
		// column as the tips button.
		this.samsungRateButton = new CGHelperButton
		(
				mWidth * 0.8f, vertPos,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 24),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 24),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 24),
				rateUs,
				rateUs,
				rateUs,
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.LIGHT_GREY,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12),
				CGHelperButton.ButtonType.IMAGE_LABEL_BIG,
				ButtonManagerBase.getHelper(),
				this
		);
		
		this.attachChild(this.samsungRateButton);
    }
    
    /**
     * Each line is a label, a colon and a value, and the block ends with a newline. With a density
     * of 2.0 the screen line reads Screen Density: 2.0. The context is used only for the density
     * lookup.
     */
    public static String buildDeviceInfo( Context context )
    {
        return (
                "Bootloader: " + Build.BOOTLOADER +
                "\nBrand: " + Build.BRAND +
                "\nDevice: " + Build.DEVICE + 
                "\nManufacturer: " + Build.MANUFACTURER + 
                "\nModel: " + Build.MODEL +
                "\nScreen Density: " + getScreenDensity(context) +
                "\nVersion SDK int: " + Build.VERSION.SDK_INT +
                "\nVersion codename: " + Build.VERSION.CODENAME +
                "\nVersion incremental: " + Build.VERSION.INCREMENTAL +
                "\n"
                );
    }
    
    /**
     * DisplayMetrics.density is the scale factor relative to a 160 dpi screen, so a 320 dpi
     * display gives 2.0.
     */
    public static float getScreenDensity( Context context )
    {
        return context.getResources().getDisplayMetrics().density;
    }
    
    @Override
    public boolean onButtonClicked(CGHelperButton clickedButton, ButtonState buttonState)
    {
        // No button is matched here; the method returns false for every button and every state.
        return false;
    }
}
