/*
 * Shows a panel made of a scaled background sprite and a gold header strip holding a close button.
 * The panel is attached to the game layer and raises the shared static shown flag. Pressing the
 * close button notifies the PopupClosedListener and then calls close. close clears the flag, hides
 * the loading indicator on the UI thread and releases the button. It also posts background removal
 * and the popup's own detach and dispose as update-thread tasks.
 */
package com.garretia.cardgames.session;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Popup panel with a close button that notifies a listener when it is closed.
 * 
 */
public class ClosablePopup extends Entity implements ButtonClickListener
{
	private CGHelperButton closeButton;

	/**
	 * If true, a popup is visible.
	 */
	protected static boolean shown = false;

	/**
	 * A listener to notify when the close button is clicked.
	 */
	private PopupClosedListener listener;

	/**
	 * Background panel.
	 */
	Sprite background;

	/**
	 * Top offset of the layout.
	 */
	private float headerHeight;
	/**
	 * Game layer attached to scene.
	 */
	private GameContext layer;
	
	/**
	 * Does nothing once close has cleared the listener.
	 */
	public synchronized void notifyListener(ClosablePopup popup)
	{
		if (listener != null)
		{
			listener.onClosed(popup);
		}
	}
	
	/**
	 * If true, a popup is visible.
	 */
	public static synchronized boolean isShown()
	{
		return shown;
	}
	
	private synchronized void setShown(boolean shown)
	{
		ClosablePopup.shown = shown;
	}
	
	/**
	 * The background comes first because the header and close button are sized from it; z index 7
	 * with sortChildren puts the popup over layer children with lower indices.
	 */
	public ClosablePopup(GameContext layer, PopupClosedListener listener)
	{
		this.listener = listener;
		this.layer = layer;
		this.headerHeight = CGMainActivity.getInstance().getLayout().getTopOffset();
		addBackground();
		addCloseButton();
		//Attach to the layer.
		setZIndex(7);
		this.layer.attachChild(this);
		this.layer.sortChildren();
		setShown(true);
	}
	
	/**
	 * The listener is cleared here, so a listener not yet notified is never called afterwards;
	 * onButtonClicked therefore notifies before closing.
	 */
	public void close()
	{
		setShown(false);
		listener = null;
		CGMainActivity.getInstance().runOnUiThread(new LoadingHider(this));
		if (closeButton != null)
		{
			closeButton.release();
			closeButton = null;
		}
		if (background != null)
		{
			CGMainActivity.getInstance().runOnUpdateThread(new PopupSpriteRemover(this));
		}
		CGMainActivity.getInstance().getEngine().runOnUpdateThread(new PopupDetacher(this));
	}
	
	/**
	 * Centred horizontally, and vertically in the band below the header: with height 800 and
	 * header 100, y is (800 + 100) / 2 = 450.
	 */
	private void addBackground()
	{
		ITextureRegion backRegion = CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 3);
		background = new Sprite(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, (CGMainActivity.getInstance().getLayout().getHeight() + headerHeight) * 0.5f,
			backRegion, CGMainActivity.getInstance().getVertexBufferObjectManager());
		background.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		attachChild(background);
	}
	
	/**
	 * Creates a header rectangle on the background and attaches a close button to it.
	 */
	protected void addCloseButton()
	{
		// Header strip 6 units narrower than the background and 60 high; its centre sits 36 below
		// the background's top, so its top edge is 6 below it, e.g. a 500-high background gives a
		// centre at 464 and a span of 434 to 494.
		Rectangle rect = new Rectangle(background.getWidth() * 0.5f, background.getHeight() - 6.0f - 30.0f, background.getWidth() - 6.0f, 60.0f,
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		rect.setColor(GameLayout.GOLD);
		background.attachChild(rect);
		//Close button.
		closeButton = new CGHelperButton(
			rect.getWidth() * 0.95f,
			rect.getHeight() * 0.5f,
			CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.MENU_LEFT, 7),
			CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.MENU_LEFT, 7),
			CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.MENU_LEFT, 7),
			ButtonManagerBase.getHelper(),
			this);
		// The button sits at 95 percent of the strip's width and is vertically centred, in the
		// strip's own coordinates.
		rect.attachChild(closeButton);
	}

	/**
	 * Returns true only when the close button was pressed.
	 */
	@Override
	public boolean onButtonClicked(CGHelperButton pressedButton, ButtonState buttonState)
	{
		boolean result = false;
		if (pressedButton == closeButton)
		{
			CGSoundManager.getInstance().play(SoundType.CLICK);
			//Close popup.
			setShown(false);
			notifyListener(this);
			close();
			result = true;
		}
		return result;
	}

}
