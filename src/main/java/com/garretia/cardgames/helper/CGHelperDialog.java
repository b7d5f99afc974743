/*
 * Modal dialog for the AndEngine scene: a full-screen shadow rectangle plus a panel sprite holding
 * message text and up to two labelled buttons, attached hidden to the given layer at construction.
 * Show and hide are scale animations on the panel with the dialog itself as modifier listener, and
 * each finished hide calls release, which drops the listener, releases the buttons and queues
 * runnables that detach and dispose the panel and the dialog. A click disables both buttons and
 * starts the hide tied to that button, so the matching DialogListener method fires once the panel
 * has shrunk to zero. A static flag shared by every dialog records whether one is open.
 */
package com.garretia.cardgames.helper;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.session.AnimatedDialog;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class CGHelperDialog extends Entity implements ButtonClickListener, IEntityModifierListener
{
	/**
	 * Shared by every instance, so whichever dialog last called setOpen decides what isOpen
	 * reports.
	 */
	private static boolean open = false;

	protected CGHelperButton secondButton;
	protected CGHelperButton firstButton;

	/**
	 * Kept so the modifier callbacks can tell by identity which animation started or finished; all
	 * four run on the panel.
	 */
	protected ScaleModifier showModifier;
	protected ScaleModifier hideModifier;
	protected ScaleModifier secondButtonModifier;
	protected ScaleModifier firstButtonModifier;

	private String message;
	private String firstLabel;
	private String secondLabel;

	/**
	 * Package-private so PanelReleaser can detach, dispose and null it.
	 */
	Sprite panel;
	private DialogListener listener;

	/**
	 * Given to each button as its context; the constructor also attaches the dialog to it.
	 */
	private GameContext layer;
	private float topOffset;

	/**
	 * Does nothing once release has cleared the listener, so no callback is delivered after that.
	 */
	protected synchronized void notifySecondClosed(final CGHelperDialog dialog)
	{
		if (this.listener != null)
			this.listener.onDialogSecondClosed(dialog);
	}
	protected synchronized void notifyFirstClosed(final CGHelperDialog dialog)
	{
		if (this.listener != null)
			this.listener.onDialogFirstClosed(dialog);
	}

	public static synchronized boolean isOpen()
	{
		return CGHelperDialog.open;
	}

	/**
	 * Synchronized on the class, the same lock as isOpen.
	 */
	protected static synchronized void setOpen(final boolean open)
	{
		CGHelperDialog.open = open;
	}

	/**
	 * Build order matters: the panel must exist before the text and buttons that attach to it and
	 * read its size, and layoutButtons needs both buttons created or skipped. The dialog ends
	 * hidden and attached, and sortChildren applies the z-index among the layer's children.
	 */
	public CGHelperDialog(final String message, final String firstLabel, final String secondLabel, final int zIndex, final GameContext layer, final DialogListener listener)
	{
		this.listener = listener;
		this.layer = layer;


		// Used by createPanel to shift the panel centre: with height 800 and offset 60 the centre
		// y is (800 + 60) * 0.5 = 430 instead of 400.
		topOffset = CGMainActivity.getInstance().getLayout().getTopOffset();

		this.message = message;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;

		createBackground();
		createPanel();
		createMessageText();
		createFirstButton();
		createSecondButton();
		layoutButtons();

		setZIndex(zIndex);
		setVisible(false);
		layer.attachChild(this);
		layer.sortChildren();
	}
	/**
	 * Adds a title at 84% of panel height and a second line at 55%, around the message at 70%;
	 * these are attached after the main constructor has already attached the dialog to the layer.
	 */
	public CGHelperDialog(final String title, final String message, final String pleaseSign, final String firstLabel, final String secondLabel, final GameContext layer, final DialogListener listener)
	{
		this(message, firstLabel, secondLabel, layer, listener);

		addTitleTexts(title, pleaseSign);
	}
	/**
	 * Uses z-index 9.
	 */
	public CGHelperDialog(final String message, final String firstLabel, final String secondLabel, final GameContext layer, final DialogListener listener)
	{
		this(message, firstLabel, secondLabel, 9, layer, listener);
	}

	/**
	 * Makes the dialog visible at once at the panel's current scale; no modifier runs, so no
	 * listener callback fires.
	 */
	public void show()
	{
		setOpen(true);
		setVisible(true);
	}
	/**
	 * Scales the panel from 0 up to the layout's minimum scale over 0.3 s; onShowStarted marks the
	 * dialog open and visible when it starts, so show need not be called first.
	 */
	public void startShowAnimation()
	{
		this.showModifier = new ScaleModifier(0.3f, 0, CGMainActivity.getInstance().getLayout().getMinScale(), this, EaseBackOut.getInstance());
		this.panel.registerEntityModifier(this.showModifier);
	}
	/**
	 * Reverse of the show animation; when it ends, onHideFinished hides and releases the dialog
	 * without notifying the listener.
	 */
	public void startHideAnimation()
	{
		this.hideModifier = new ScaleModifier(0.3f, CGMainActivity.getInstance().getLayout().getMinScale(), 0, this, EaseBackIn.getInstance());
		this.panel.registerEntityModifier(this.hideModifier);
	}
	/**
	 * Scales the whole panel, not the button, to zero; the separate fields only tell
	 * onHideFinished which listener method to call.
	 */
	public void animateButtonHide(final boolean second)
	{
		if (second)
		{
			this.secondButtonModifier = new ScaleModifier(0.3f, CGMainActivity.getInstance().getLayout().getMinScale(), 0, this, EaseBackIn.getInstance());
			this.panel.registerEntityModifier(this.secondButtonModifier);
		}
		else
		{
			this.firstButtonModifier = new ScaleModifier(0.3f, CGMainActivity.getInstance().getLayout().getMinScale(), 0, this, EaseBackIn.getInstance());
			this.panel.registerEntityModifier(this.firstButtonModifier);
		}
	}
	/**
	 * Called at the end of every hide path. Once the modifier references are dropped,
	 * onHideFinished can match nothing. The panel null check happens now, while the queued
	 * PanelReleaser clears the field later.
	 */
	public void release()
	{
		setOpen(false);

		this.listener = null;

		if (this.secondButton != null)
		{
			this.secondButton.release();
			this.secondButton = null;
		}
		if (this.firstButton != null)
		{
			this.firstButton.release();
			this.firstButton = null;
		}

		this.showModifier = null;
		this.hideModifier = null;
		this.secondButtonModifier = null;
		this.firstButtonModifier = null;

		if (this.panel != null)
			CGMainActivity.getInstance().runOnUpdateThread(new PanelReleaser(this));

		CGMainActivity.getInstance().runOnUpdateThread(new DialogDetacher(this));
	}

	protected void createBackground()
	{
		// Centred and as large as the whole layout, tinted with GameLayout.SHADOW; attached first,
		// so the panel draws over it.
		final Rectangle shadow = new Rectangle(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, CGMainActivity.getInstance().getLayout().getHeight() * 0.5f, CGMainActivity.getInstance().getLayout().getWidth(), CGMainActivity.getInstance().getLayout().getHeight(), CGMainActivity.getInstance().getVertexBufferObjectManager());
		shadow.setColor(GameLayout.SHADOW);
		this.attachChild(shadow);
	}
	private void createPanel()
	{
		// Centred horizontally and placed vertically at the midpoint of height plus topOffset; the
		// show and hide animations rescale it between 0 and the minimum scale set here.
		this.panel = new Sprite(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, (CGMainActivity.getInstance().getLayout().getHeight() + topOffset) * 0.5f, CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 2), CGMainActivity.getInstance().getVertexBufferObjectManager());
		this.panel.setScale(CGMainActivity.getInstance().getLayout().getMinScale());

		this.attachChild(this.panel);
	}
	private void createMessageText()
	{
		// Coordinates are local to the panel: centred horizontally at 70% of its height, wrapped
		// by words at 80% of its width.
		final Text messageLabel = new Text(this.panel.getWidth() * 0.5f, this.panel.getHeight() * 0.7f, CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_16), this.message, CGMainActivity.getInstance().getVertexBufferObjectManager());
		messageLabel.setColor(GameLayout.BLACK);
		messageLabel.setAutoWrap(AutoWrap.WORDS);
		messageLabel.setAutoWrapWidth(this.panel.getWidth() * 0.8f);
		messageLabel.setHorizontalAlign(HorizontalAlign.CENTER);
		this.panel.attachChild(messageLabel);
	}
	private void addTitleTexts(final String title, final String pleaseSign)
	{
		final Text messageLabel = new Text(this.panel.getWidth() * 0.5f, this.panel.getHeight() * 0.84f, CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_16), title, CGMainActivity.getInstance().getVertexBufferObjectManager());
		messageLabel.setColor(GameLayout.BLACK);
		messageLabel.setAutoWrap(AutoWrap.WORDS);
		messageLabel.setAutoWrapWidth(this.panel.getWidth() * 0.8f);
		messageLabel.setHorizontalAlign(HorizontalAlign.CENTER);
		this.panel.attachChild(messageLabel);

		final Text messageLabel2 = new Text(this.panel.getWidth() * 0.5f, this.panel.getHeight() * 0.55f, CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_16), pleaseSign, CGMainActivity.getInstance().getVertexBufferObjectManager());
		messageLabel2.setColor(GameLayout.BLACK);
		messageLabel2.setAutoWrap(AutoWrap.WORDS);
		messageLabel2.setAutoWrapWidth(this.panel.getWidth() * 0.8f);
		messageLabel2.setHorizontalAlign(HorizontalAlign.CENTER);
		this.panel.attachChild(messageLabel2);
	}

	private void createFirstButton()
	{
		// A null or empty label means no first button, and layoutButtons then centres the second
		// one alone.
		if (this.firstLabel != null && !this.firstLabel.equals(""))
		{
			// The same texture region and label serve all three states, with white text; this
			// dialog is the click listener.
			this.firstButton = new CGHelperButton(0, 0, CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 6), CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 6), CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 6), this.firstLabel, this.firstLabel, this.firstLabel, Color.WHITE, Color.WHITE, Color.WHITE, CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_16), ButtonType.LABEL, this.layer, this);
			this.panel.attachChild(this.firstButton);
		}
	}
	private void createSecondButton()
	{
		if (this.secondLabel != null && !this.secondLabel.equals(""))
		{
			// Built like the first button but with a different texture region.
			this.secondButton = new CGHelperButton(0, 0, CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 9), CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 9), CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 9), this.secondLabel, this.secondLabel, this.secondLabel, Color.WHITE, Color.WHITE, Color.WHITE, CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_16), ButtonType.LABEL, this.layer, this);
			this.panel.attachChild(this.secondButton);
		}
	}
	/**
	 * Every button sits at a quarter of the panel height; two go at 25% and 75% of the width, one
	 * alone at 50%. For a 400-wide panel that is x 100 and 300, or 200. With no buttons nothing is
	 * placed.
	 */
	private void layoutButtons()
	{
		final float width = this.panel.getWidth();
		final float height = this.panel.getHeight();

		if (this.firstButton != null && this.secondButton != null)
		{
			this.firstButton.setPosition(width * 0.25f, height * 0.25f);
			this.secondButton.setPosition(width * 0.75f, height * 0.25f);
		}
		else if (this.firstButton == null && this.secondButton != null)
			this.secondButton.setPosition(width * 0.5f, height * 0.25f);
		else if (this.firstButton != null && this.secondButton == null)
			this.firstButton.setPosition(width * 0.5f, height * 0.25f);
	}

	/**
	 * Returns true only when a hide animation was started for one of this dialog's buttons. While
	 * AnimatedDialog reports busy, the click is ignored entirely and both buttons stay enabled.
	 */
	@Override
	public boolean onButtonClicked(final CGHelperButton button, final ButtonState state)
	{
		boolean close = false;

		if (!AnimatedDialog.isBusy())
		{
			// Both buttons are disabled before the match, so the dialog takes no second click; the
			// match below reads the state passed in, not this new one.
			if (this.firstButton != null)
				this.firstButton.setState(ButtonState.DISABLED);

			if (this.secondButton != null)
				this.secondButton.setState(ButtonState.DISABLED);

			// A click reported as DISABLED still leaves both buttons disabled, but it starts no
			// animation and returns false.
			if ((button == this.firstButton) && (state != ButtonState.DISABLED))
			{
				CGSoundManager.getInstance().play(SoundType.CLICK);
				animateButtonHide(false);

				close = true;
			}
			else if ((button == this.secondButton) && (state != ButtonState.DISABLED))
			{
				CGSoundManager.getInstance().play(SoundType.CLICK);
				animateButtonHide(true);

				close = true;
			}
		}

		return close;
	}

	/**
	 * Every modifier start goes through here, but onShowStarted acts only on the show modifier.
	 */
	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
	{
		onShowStarted(pModifier, pItem);
	}
	/**
	 * Every finished modifier goes through here, including the show animation, which matches no
	 * branch in onHideFinished and is only unregistered and reset.
	 */
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
	{
		onHideFinished(pModifier, pItem);
	}

	public void onShowStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
	{
		if (pModifier == this.showModifier)
		{
			setOpen(true);
			setVisible(true);
		}
	}
	public void onHideFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
	{
		// Detaches the finished modifier from the entity it ran on and resets it before the
		// identity checks below.
		pItem.unregisterEntityModifier((IEntityModifier) pModifier);
		pModifier.reset();

		if (pModifier == this.secondButtonModifier)
		{
			setVisible(false);
			setOpen(false);

			// The listener is notified before release, because release clears it.
			notifySecondClosed(CGHelperDialog.this);

			release();
		}
		else if (pModifier == this.firstButtonModifier)
		{
			setVisible(false);
			setOpen(false);

			notifyFirstClosed(CGHelperDialog.this);

			release();
		}
		else if (pModifier == this.hideModifier)
		{
			setVisible(false);
			setOpen(false);

			release();
		}
	}
}
