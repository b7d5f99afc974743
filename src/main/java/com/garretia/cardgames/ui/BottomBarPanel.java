/*
 * Builds a full-width bar whose height equals the layout's top offset. The bar is a
 * shadow-coloured rectangle carrying the game logo at its midpoint, plus two scaled
 * image-and-label buttons near the left and right edges. The constructor runs the builders in a
 * fixed order, then attaches the bar to the shared helper from ButtonManagerBase and re-sorts that
 * helper's children so the bar's z-index takes effect. Callers change the buttons' look through
 * the state setters, while the panel's own click callback reports every click as unhandled.
 */
package com.garretia.cardgames.ui;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.ButtonManagerBase;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BottomBarPanel extends Entity implements ButtonClickListener {
	protected CGHelperButton leftButton;
	protected CGHelperButton rightButton;
	private Rectangle background;
	private float barHeight;
	/**
	 * Handed to both buttons as their owner context; the panel only forwards it.
	 */
	private GameContext owner;

	public BottomBarPanel(GameContext owner) {
		this.owner = owner;
		// Must be set before the builders run, because every y position and the rectangle height
		// below are derived from it.
		this.barHeight = CGMainActivity.getInstance().getLayout().getTopOffset();

		// buildBackground has to come before addBackgroundSprite, because the logo is attached to
		// the rectangle, which is still null until built.
		buildBackground();
		addBackgroundSprite();

		buildButtons();

		setZIndex(5);

		// Z-index 5 only changes drawing order once the parent sorts its children, hence
		// sortChildren right after attaching.
		ButtonManagerBase.getHelper().attachChild(this);
		ButtonManagerBase.getHelper().sortChildren();
	}

	public ButtonState getLeftState() {
		return leftButton.getState();
	}

	public void setLeftState(ButtonState leftState) {
		this.leftButton.setState(leftState);
	}

	public void setRightState(ButtonState rightState) {
		this.rightButton.setState(rightState);
	}

	/**
	 * Uses the layout width for size and half of it for x, with barHeight for height and half of
	 * it for y, so the rectangle and the logo share the same midpoint values.
	 */
	private void buildBackground() {
		// Background rectangle
		background = new Rectangle(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, barHeight * 0.5f, CGMainActivity.getInstance().getLayout().getWidth(),
				barHeight, CGMainActivity.getInstance().getVertexBufferObjectManager());
		background.setColor(GameLayout.SHADOW);
		attachChild(background);
	}

	/**
	 * The logo is a child of the rectangle rather than of the panel, so it follows the rectangle's
	 * position and visibility.
	 */
	private void addBackgroundSprite() {
		ITextureRegion texture = CGGraphicManager.getInstance().getGameLogo();
		Sprite sprite = new Sprite(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, barHeight * 0.5f, texture, CGMainActivity.getInstance()
				.getVertexBufferObjectManager());
		sprite.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		background.attachChild(sprite);
	}

	/**
	 * Each button sits 70 × minScale from its edge and is scaled by minScale; for example, width
	 * 720 and minScale 0.5 give the left button x 35 and the right button x 685, both at half the
	 * bar height. In each triple of textures, labels and colours, only the middle texture (15) and
	 * middle label (the close-button string) differ from the outer two.
	 */
	private void buildButtons() {
		leftButton = new CGHelperButton(70f * CGMainActivity.getInstance().getLayout().getMinScale(), barHeight * 0.5f,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 24),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 15),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 24),
				CGMainActivity.getInstance().getResources().getString(StringResourceIds.bottombar_leftbutton),
				CGMainActivity.getInstance().getResources().getString(StringResourceIds.bottombar_closebutton),
				CGMainActivity.getInstance().getResources().getString(StringResourceIds.bottombar_leftbutton), GameLayout.GOLD, GameLayout.GOLD, GameLayout.GOLD,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, owner, this);
		leftButton.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		attachChild(leftButton);
		rightButton = new CGHelperButton(CGMainActivity.getInstance().getLayout().getWidth() - 70f * CGMainActivity.getInstance().getLayout().getMinScale(),
				barHeight * 0.5f, CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 29),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 15),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 29),
				CGMainActivity.getInstance().getResources().getString(StringResourceIds.bottombar_rightbutton),
				CGMainActivity.getInstance().getResources().getString(StringResourceIds.bottombar_closebutton),
				CGMainActivity.getInstance().getResources().getString(StringResourceIds.bottombar_rightbutton), GameLayout.GOLD, GameLayout.GOLD, GameLayout.GOLD,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), ButtonType.IMAGE_LABEL, owner, this);
		rightButton.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		attachChild(rightButton);
	}

	/**
	 * Returns false for every button and state, so neither bar button's click is handled by this
	 * panel.
	 */
	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		return false;
	}
}
