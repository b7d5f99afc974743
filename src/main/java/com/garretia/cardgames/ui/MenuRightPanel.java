/*
 * Base for right-hand menu screens, with a row of tab buttons in a strip of height 100 and one
 * visible content panel. layoutSprite draws a separator, creates the five tabs and then calls the
 * subclass's buildContent, which must fill the content fields. Both enter animations select the
 * level tab. A click on a tab in NORMAL state, with no dialog open, plays a sound, selects that
 * tab and shows its panel. releaseResources destroys the tabs, frees each panel with the call its
 * type uses, and then defers to the superclass.
 */
package com.garretia.cardgames.ui;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.AbstractPagedPanel;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.menuright.AudioOptionsPanel;
import com.garretia.cardgames.menuright.LevelMenu;
import com.garretia.cardgames.menuright.MenuOverlay;
import com.garretia.cardgames.menuright.ToggleListenerPanel;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

/**
 * This is a class for the right menus - mainly for menu navigation and containing entity
 * general layout. 
 */
public abstract class MenuRightPanel extends CardAnimationEntity implements ButtonClickListener {
 
	
	// These variables will hold the content in gameplay of the scrollable panels. 
	protected LevelMenu levelContent;
	/**
	 * buildContent is expected to assign these, because hideAllContent reads the level, rules,
	 * audio, theme and deck fields without null checks before any panel is shown.
	 */
	protected MenuOverlay rulesContent;
	protected ToggleListenerPanel miscContent;
    protected AudioOptionsPanel audioContent;
    protected AbstractPagedPanel themeContent;
    protected AbstractPagedPanel deckContent;
	
    // These will hold the UI buttons used for navigation
	private CGHelperButton levelButton;
	/**
	 * The tab buttons exist only after layoutSprite has run; resetTabButtons and both enter
	 * animations use them without checks.
	 */
	private CGHelperButton rulesButton;
	private CGHelperButton miscButton;	
	private CGHelperButton audioButton;
	private CGHelperButton themeButton;
	private CGHelperButton deckButton;
	
	/**
	 * Buttons and content are created in layoutSprite, not here.
	 */
	public MenuRightPanel(GameContext gameContext, CardAnimationListener animationListener) {
		super(gameContext, animationListener);
	}
	
	@Override
	public void startEnterAnimation() {
		super.startEnterAnimation();
		
		// The level tab is chosen on every entry, so the menu opens on it whatever tab was open
		// before. showContent then hides the others without the reloads that the rules, theme and
		// deck panels get.
		resetTabButtons();
		levelButton.setState(ButtonState.SELECTED);
		showContent(this.levelContent);
	}
	
	@Override
	public void startDelayedEnterAnimation() {
		super.startDelayedEnterAnimation();
		
		// This repeats the reset in startEnterAnimation, run right after the delayed animation
		// starts.
		resetTabButtons();
		levelButton.setState(ButtonState.SELECTED);
		showContent(this.levelContent);
	}
	
	/**
	 * Each field is nulled after it is freed, so a repeated call skips what is already gone.
	 * Buttons go first, then content panels, then the superclass.
	 */
	@Override
	public void releaseResources() {
		
        // Dispose the big buttons
		if(levelButton != null) {
			levelButton.destroy();
			levelButton = null;
		}
		if(rulesButton != null) {
			rulesButton.destroy();
			rulesButton = null;
		}
		if(miscButton != null) {
			miscButton.destroy();
			miscButton = null;
		}
        if(audioButton != null) {
            audioButton.destroy();
            audioButton = null;
        }
        if(themeButton != null) {
            themeButton.destroy();
            themeButton = null;
        }
        if(deckButton != null) {
            deckButton.destroy();
            deckButton = null;
        }

        // Dispose the big content panel
        if(levelContent != null) {
            // Each content type is freed with its own call. The level and paged panels use
            // release, and rules uses onUnload, the counterpart of the onLoad in showContent. The
            // misc and audio panels use scheduleDetach.
            levelContent.release();
            levelContent = null;
        }
		if(this.rulesContent != null) {
			this.rulesContent.onUnload();
			this.rulesContent = null;
		}
		if(this.miscContent != null) {
			this.miscContent.scheduleDetach();
			this.miscContent = null;
		}
		if(this.audioContent != null) {
			this.audioContent.scheduleDetach();
			this.audioContent = null;
		}
		if(this.themeContent != null) {
		    themeContent.release();
		    themeContent = null;
		}
		if(this.deckContent != null) {
		    deckContent.release();
		    deckContent = null;
		}
		
		// The superclass release runs only after this class's buttons and panels have been
		// cleared.
		super.releaseResources();
	}
	
	/**
	 * The first 100 units of height hold the tab strip and the rest goes to content. In a 480 by
	 * 800 area, the separator is 452 wide and 2 thick, centred at x 240 on the y 100 boundary. The
	 * content is centred at (240, 450) and is 480 by 700.
	 */
	@Override
	protected void layoutSprite(Entity scene, float width, float height) {
		
        // The separator line between the buttons and the content
        Rectangle separator = new Rectangle(width * 0.5f, 100f, width - 28f, 2f, CGMainActivity.getInstance().getVertexBufferObjectManager());
        separator.setColor( GameLayout.GOLD );
        scene.attachChild(separator);
        
        // The buttons themselves 
        createButtons(scene, width, 100f);
        
        // The content - the part that is different in each and every case
        this.buildContent(scene, width * 0.5f, 100f + ((height - 100f) * 0.5f), width, height - 100f);
        
    }
    
    /**
     * The height passed in is the strip height of 100, so the buttons are centred at vertPos 50.
     * The width is split into five equal slots with a button at each slot centre: width 500 gives
     * buttonDim 100 and x 50, 150, 250, 350 and 450 for level, rules, audio, theme and deck.
     */
    private void createButtons(Entity scene, float width, float height) {
        
        float buttonDim = width / 5f;
        
        float horPos = buttonDim * 0.5f;
        float vertPos = 0.5f * height;
        
        // Create the level button
        this.levelButton = new CGHelperButton
                (
                        horPos, vertPos, 
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 15),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 16),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 15),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_levelbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_levelbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_levelbutton ),
                        GameLayout.LIGHT_GREY,
                        GameLayout.RED,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
                        CGHelperButton.ButtonType.IMAGE_LABEL,
                        ButtonManagerBase.getHelper(),
                        this
                );    
        scene.attachChild(this.levelButton);
        
        // Create the rules button
        horPos += buttonDim;
        this.rulesButton = new CGHelperButton
                (
                        horPos, vertPos,
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 0),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 1),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 0),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_rulesbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_rulesbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_rulesbutton ),
                        GameLayout.LIGHT_GREY,
                        GameLayout.RED,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
                        CGHelperButton.ButtonType.IMAGE_LABEL,
                        ButtonManagerBase.getHelper(),
                        this
                ); 
        scene.attachChild(this.rulesButton);
                    
        // Create the audio button
        horPos += buttonDim;
        this.audioButton = new CGHelperButton
                (
                        horPos, vertPos,
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 38),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 39),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 38),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_audiobutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_audiobutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_audiobutton ),
                        GameLayout.LIGHT_GREY,
                        GameLayout.RED,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
                        CGHelperButton.ButtonType.IMAGE_LABEL,
                        ButtonManagerBase.getHelper(),
                        this
                );   
        scene.attachChild(this.audioButton);
        
        // After this, horPos holds the theme slot; the deck button adds one more buttonDim inline
        // instead of updating horPos.
        horPos += buttonDim;
        this.themeButton = new CGHelperButton
                (
                        horPos, vertPos,
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 40),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 41),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 40),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_themebutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_themebutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_themebutton ),
                        GameLayout.LIGHT_GREY,
                        GameLayout.RED,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
                        CGHelperButton.ButtonType.IMAGE_LABEL,
                        ButtonManagerBase.getHelper(),
                        this
                );   
        scene.attachChild(this.themeButton);
        
        // Create the deck button
        this.deckButton = new CGHelperButton
                (
                        horPos + buttonDim, vertPos,
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 2),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 3),
                        CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 2),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_deckbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_deckbutton ),
                        CGMainActivity.getInstance().getString( StringResourceIds.menuright_deckbutton ),
                        GameLayout.LIGHT_GREY,
                        GameLayout.RED,
                        GameLayout.LIGHT_GREY,
                        CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
                        CGHelperButton.ButtonType.IMAGE_LABEL,
                        ButtonManagerBase.getHelper(),
                        this
                );   
        scene.attachChild(this.deckButton);
                                
    }
    
    // Resets the created navigation buttons to their normal state
    private void resetTabButtons() {
        
        // The callers run this before each selection, so only the tab they then mark ends up
        // SELECTED.
        this.levelButton.setState(ButtonState.NORMAL);
        this.rulesButton.setState(ButtonState.NORMAL);
        this.audioButton.setState(ButtonState.NORMAL);
        this.themeButton.setState(ButtonState.NORMAL);
        this.deckButton.setState(ButtonState.NORMAL);        
        
    }
	
    /**
     * Hiding everything first leaves only the requested panel visible. The rules, deck and theme
     * panels are then reloaded through onLoad or refreshContent on every show, while the level and
     * audio panels only change visibility. Panels are matched by reference against the fields.
     */
    private void showContent(Entity contentPanel) {
        
        // First off, hide all of the content
        hideAllContent();
        
        // Now make it visible
        contentPanel.setVisible(true);
        
        // Now do stuff on the panel
        if(contentPanel == this.rulesContent) {
        	rulesContent.onLoad();
        } else if(contentPanel == this.deckContent) {
            // For a paged panel such as InfoListLoader, refreshContent starts a remote fetch only
            // until its first result arrives, and it resets the page to 0 every time.
            deckContent.refreshContent();
        } else if(contentPanel == this.themeContent) {
            themeContent.refreshContent();
        }
        
    }
    

    // Hides the content panels
    private void hideAllContent() {
        
        this.levelContent.setVisible(false);
        this.rulesContent.setVisible(false);
        this.audioContent.setVisible(false);
        this.themeContent.setVisible(false);
        this.deckContent.setVisible(false);
        
    }
    
	
	@Override
	public boolean onButtonClicked(CGHelperButton clickedButton, ButtonState currentState) {
	    
        // success stays false when a dialog is open or the button is not in NORMAL state, as when
        // the already SELECTED tab is clicked again.
        boolean success = false;
        // If the dialog is open, return false
        if(CGHelperDialog.isOpen() == false) {
            if(currentState == ButtonState.NORMAL) {
                
                // The sound plays for any NORMAL-state click, before the button is matched against
                // the tabs.
                CGSoundManager.getInstance().play(SoundType.CLICK);
                
                // Each branch follows the same order: clear all tabs, mark the clicked one
                // SELECTED, then show its panel.
                if(clickedButton == this.levelButton) {
                    resetTabButtons();
                    this.levelButton.setState(ButtonState.SELECTED);
                    showContent(this.levelContent);
                } else if(clickedButton == this.rulesButton) {
                    resetTabButtons();
                    this.rulesButton.setState(ButtonState.SELECTED);
                    showContent(this.rulesContent);
                } else if(clickedButton == this.miscButton) {
                    resetTabButtons();
                    this.miscButton.setState(ButtonState.SELECTED);
                    showContent(this.miscContent);
                } else if(clickedButton == this.audioButton) {
                    resetTabButtons();
                    this.audioButton.setState(ButtonState.SELECTED);
                    showContent(this.audioContent);
                } else if(clickedButton == this.themeButton) {
                    resetTabButtons();
                    this.themeButton.setState(ButtonState.SELECTED);
                    showContent(this.themeContent);
                } else if( clickedButton == this.deckButton ) {
                    resetTabButtons();
                    this.deckButton.setState(ButtonState.SELECTED);
                    showContent(this.deckContent);
                }
                
                // success becomes true even when the clicked button matches none of the branches.
                success = true;
                
            }  
        }
        
        return success;
        
    }
	
	/**
	 * x and y are the content centre position, width and height its size.
	 */
	protected abstract void buildContent(Entity scene, float x, float y, float width, float height);
	
}
