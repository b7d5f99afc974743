/*
 * Provides the abstract base for a left-hand menu card, with a strip of six tab buttons below a
 * gold divider and a content band above it where subclasses place six panels, one visible at a
 * time. layoutSprite builds the divider and strip, then passes the remaining band to
 * layoutContent. Entry animations and tab clicks both use resetTabButtons followed by showPanel to
 * select one tab and swap panels. The buttons and panels are shared state that releaseResources
 * tears down and nulls, after which the selection methods would hit nulls.
 */
package com.garretia.cardgames.ui;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.menu.InfoListLoader;
import com.garretia.cardgames.menu.InfoMenuPanel;
import com.garretia.cardgames.menu.PlayMenuPanel;
import com.garretia.cardgames.menu.ShareMenuPanel;
import com.garretia.cardgames.menu.SocialMenuPanel;
import com.garretia.cardgames.menu.StatsPanel;
import com.garretia.cardgames.session.ClosablePopup;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

/**
 * Buttons are private while the panels are protected so subclasses can create them; each tab is
 * paired with its panel only by the if-chain in onButtonClicked and by the entry methods.
 */
public abstract class MenuLeftPanel extends CardAnimationEntity implements ButtonClickListener {
	private CGHelperButton playButton;
	private CGHelperButton profileButton;
	private CGHelperButton statsButton;
	private CGHelperButton infoButton;
	private CGHelperButton gamesButton;
	private CGHelperButton shareButton;
	protected PlayMenuPanel playPanel;
	protected SocialMenuPanel profilePanel;
	protected StatsPanel statsPanel;
	protected InfoMenuPanel infoPanel;
	protected InfoListLoader gamesPanel;
	protected ShareMenuPanel sharePanel;

	/**
	 * Subclasses fill the six panel fields, normally from layoutContent; showPanel and
	 * hideAllPanels dereference them all without null checks.
	 */
	public MenuLeftPanel(GameContext owner, CardAnimationListener listener) {
		super(owner, listener);
	}

	/**
	 * Every entry resets the selection to the play tab, whatever tab was open before, so the games
	 * panel is not refreshed on entry.
	 */
	@Override
	public void startEnterAnimation() {
		super.startEnterAnimation();

		resetTabButtons();
		playButton.setState(ButtonState.SELECTED);
		showPanel(playPanel);
	}

	/**
	 * Does the same reset as startEnterAnimation; both dereference all buttons and panels, so
	 * these must already exist.
	 */
	@Override
	public void startDelayedEnterAnimation() {
		super.startDelayedEnterAnimation();

		resetTabButtons();
		playButton.setState(ButtonState.SELECTED);
		showPanel(playPanel);
	}

	/**
	 * Each field is torn down through its own type's call and then nulled, so a second call skips
	 * fields already cleared. super.releaseResources runs only after all twelve fields are
	 * handled.
	 */
	@Override
	public void releaseResources() {
		if (playButton != null) {
			playButton.destroy();
			playButton = null;
		}

		if (profileButton != null) {
			profileButton.destroy();
			profileButton = null;
		}

		if (statsButton != null) {
			statsButton.destroy();
			statsButton = null;
		}

		if (infoButton != null) {
			infoButton.destroy();
			infoButton = null;
		}

		if (gamesButton != null) {
			gamesButton.destroy();
			gamesButton = null;
		}

		if (shareButton != null) {
			shareButton.destroy();
			shareButton = null;
		}

		if (playPanel != null) {
			playPanel.close();
			playPanel = null;
		}

		if (profilePanel != null) {
			profilePanel.close();
			profilePanel = null;
		}

		// The stats and share panels are scheduled for detachment rather than closed directly.
		if (statsPanel != null) {
			statsPanel.scheduleDetach();
			statsPanel = null;
		}

		if (infoPanel != null) {
			infoPanel.releaseButtons();
			infoPanel = null;
		}
		
		if (gamesPanel != null) {
			gamesPanel.release();
			gamesPanel = null;
		}

		if (sharePanel != null) {
			sharePanel.scheduleDetach();
			sharePanel = null;
		}

		super.releaseResources();
	}

	/**
	 * Receives the centre point and size of the band above the divider from layoutSprite.
	 */
	protected abstract void layoutContent(Entity contentArea, float x, float y, float width, float height);

	@Override
	protected void layoutSprite(Entity bottomSprite, float width, float height) {
		// The 2-unit gold line sits at y 100, inset 14 on each side (width − 28), and the tab
		// strip fills the height below it.
		final float borderHeight = 100f;
		Rectangle border = new Rectangle(width * 0.5f, borderHeight, width - 28f, 2f, CGMainActivity.getInstance().getVertexBufferObjectManager());
		border.setColor(GameLayout.GOLD);
		bottomSprite.attachChild(border);

		addMenuButtons(bottomSprite, width, borderHeight);

		// The content band spans y 100 to height; for example, height 600 gives centre y 350 and
		// band height 500. The buttons are built first, so they already exist when subclasses lay
		// out their panels.
		layoutContent(bottomSprite, width * 0.5f, (height - borderHeight) * 0.5f + borderHeight, width, height - borderHeight);
	}

	/**
	 * Here height is the strip height (the border's y), so every button is vertically centred in
	 * the strip at y = height / 2.
	 */
	private void addMenuButtons(Entity bottomSprite, float width, float height) {
		// Must equal the number of buttons created below, or the columns no longer span the width.
		// For example, width 480 gives 80-wide columns and x = 40, 120, 200, 280, 360, 440.
		int menuCount = 6;
		float buttonDelta = width / (float) menuCount;
		float x = buttonDelta * 0.5f;
		float y = height * 0.5f;

		// All six buttons follow one pattern: texture n on the outer slots and n+1 in the middle,
		// red as the middle colour, the same label three times, the shared helper as owner and
		// this panel as listener.
		playButton = new CGHelperButton(x, y, CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 20),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 21), CGGraphicManager.getInstance()
						.getTextureRegion(TextureType.MENU_LEFT, 20), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_playbutton),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_playbutton), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_playbutton),
				GameLayout.LIGHT_GREY, GameLayout.RED, GameLayout.LIGHT_GREY, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
				ButtonType.IMAGE_LABEL, ButtonManagerBase.getHelper(), this);
		bottomSprite.attachChild(playButton);

		x += buttonDelta;
		profileButton = new CGHelperButton(x, y, CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 22),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 23), CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 22),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_profilebutton), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_profilebutton),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_profilebutton), GameLayout.LIGHT_GREY, GameLayout.RED, GameLayout.LIGHT_GREY, CGFontManager
						.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, ButtonManagerBase.getHelper(), this);
		bottomSprite.attachChild(profileButton);

		x += buttonDelta;
		statsButton = new CGHelperButton(x, y, CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 28),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 29), CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 28),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_statsbutton), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_statsbutton),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_statsbutton), GameLayout.LIGHT_GREY, GameLayout.RED, GameLayout.LIGHT_GREY, CGFontManager
						.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, ButtonManagerBase.getHelper(), this);
		bottomSprite.attachChild(statsButton);

		x += buttonDelta;
		infoButton = new CGHelperButton(x, y, CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 9),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 10), CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 9),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_infobutton), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_infobutton),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_infobutton), GameLayout.LIGHT_GREY, GameLayout.RED, GameLayout.LIGHT_GREY, CGFontManager
						.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, ButtonManagerBase.getHelper(), this);
		bottomSprite.attachChild(infoButton);

		x += buttonDelta;
		gamesButton = new CGHelperButton(x, y, CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 15),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 16), CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 15),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_gamesbutton), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_gamesbutton),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_gamesbutton), GameLayout.LIGHT_GREY, GameLayout.RED, GameLayout.LIGHT_GREY, CGFontManager
						.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, ButtonManagerBase.getHelper(), this);
		bottomSprite.attachChild(gamesButton);

		x += buttonDelta;
		shareButton = new CGHelperButton(x, y, CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 26),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 27), CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_LEFT, 26),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_sharebutton), CGMainActivity.getInstance().getString(StringResourceIds.menuleft_sharebutton),
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_sharebutton), GameLayout.LIGHT_GREY, GameLayout.RED, GameLayout.LIGHT_GREY, CGFontManager
						.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, ButtonManagerBase.getHelper(), this);
		bottomSprite.attachChild(shareButton);
	}

	/**
	 * Clears every tab to NORMAL so that exactly one is SELECTED once the caller sets its own.
	 */
	private void resetTabButtons() {
		playButton.setState(ButtonState.NORMAL);
		profileButton.setState(ButtonState.NORMAL);
		statsButton.setState(ButtonState.NORMAL);
		infoButton.setState(ButtonState.NORMAL);
		gamesButton.setState(ButtonState.NORMAL);
		shareButton.setState(ButtonState.NORMAL);
	}

	/**
	 * Hides all six first, so switching tabs never leaves two panels visible; selectedPanel must
	 * be one of the panel fields and not null.
	 */
	private void showPanel(Entity selectedPanel) {
		hideAllPanels();
		selectedPanel.setVisible(true);

		// refresh content if games panel is selected
		if (selectedPanel == gamesPanel) {
			// Only the games panel reloads content, and it does so on every selection, not just
			// the first.
			gamesPanel.refreshContent();
		}
	}

	/**
	 * Throws NullPointerException if any panel field is still null, so subclasses must fill all
	 * six before any tab is shown.
	 */
	private void hideAllPanels() {
		playPanel.setVisible(false);
		profilePanel.setVisible(false);
		statsPanel.setVisible(false);
		infoPanel.setVisible(false);
		gamesPanel.setVisible(false);
		sharePanel.setVisible(false);
	}

	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		boolean handled = false;

		// Clicks are ignored and return false while a dialog or closable popup is open, or when
		// the reported state is not NORMAL.
		if (!CGHelperDialog.isOpen() && !ClosablePopup.isShown() && state == ButtonState.NORMAL) {
			CGSoundManager.getInstance().play(SoundType.CLICK);

			// Each branch repeats reset, select and show for its pair; a new tab needs a branch
			// here plus changes to menuCount, resetTabButtons, hideAllPanels and releaseResources.
			if (button == playButton) {
				resetTabButtons();
				playButton.setState(ButtonState.SELECTED);
				showPanel(playPanel);
			} else if (button == profileButton) {
				resetTabButtons();
				profileButton.setState(ButtonState.SELECTED);
				showPanel(profilePanel);
			} else if (button == statsButton) {
				resetTabButtons();
				statsButton.setState(ButtonState.SELECTED);
				showPanel(statsPanel);
			} else if (button == infoButton) {
				resetTabButtons();
				infoButton.setState(ButtonState.SELECTED);
				showPanel(infoPanel);
			} else if (button == gamesButton) {
				resetTabButtons();
				gamesButton.setState(ButtonState.SELECTED);
				showPanel(gamesPanel);
			} else if (button == shareButton) {
				resetTabButtons();
				shareButton.setState(ButtonState.SELECTED);
				showPanel(sharePanel);
			}

			// Set whenever the guard passes, even if the button matches none of the six tabs, in
			// which case only the click sound plays.
			handled = true;
		}

		return handled;
	}
}
