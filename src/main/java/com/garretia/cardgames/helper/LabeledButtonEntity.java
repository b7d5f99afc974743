/*
 * Base for a row that shows an upper-cased title and a subtitle, both left-aligned with the
 * button's left edge, plus an optional sprite and dialog handler. Subclasses call setBounds and
 * create the button before calling the text helpers, because those read the entity's size and the
 * button's position. clearViews tears everything down. It destroys the button and releases the
 * handler at once, but posts the sprite and entity detaches to the update thread.
 */
package com.garretia.cardgames.helper;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Entity subclass that helps drawing a subview made of two lines of text and a button.
 * 
 * The layoutChildren method MUST be implemented by subclasses (overriding mode).
 * 
 */
public abstract class LabeledButtonEntity extends Entity {
	
	// properties
	protected int index;
	protected String title, subtitle;
	
	// subviews
	protected CGHelperButton button;
	protected Sprite sprite;
	
	// helpers
	protected CGHelperDialog actionHandler;
	
	public LabeledButtonEntity(int index, String title, String subtitle) {
		// properties
		this.index = index;
		this.title = title;
		this.subtitle = subtitle;
	}
	
	public void clearViews() {
		// unregister background
		if(this.sprite != null)
		{
			// Posted rather than run directly; the task sets sprite to null later, on the update
			// thread.
			CGMainActivity.getInstance().runOnUpdateThread(new DetachLabelSpriteTask(this));
		}
		
		// remove button
		if(this.button != null)
		{
			// The button and handler are torn down on the calling thread, before the queued entity
			// detach runs.
			this.button.destroy();
			this.button = null;
		}
		
		// clean context
		if(this.actionHandler != null)
		{
			this.actionHandler.release();
			this.actionHandler = null;
		}
		
		// unregister view
		CGMainActivity.getInstance().runOnUpdateThread(new DetachLabelEntityTask(this));
	}
	
	public abstract void layoutChildren();

	protected void addTitleText() {
		// title text font and style
		IFont font = CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14);
		final Text text = new Text(this.mWidth * 0.68f, this.mHeight * 0.7f, font, this.title.toUpperCase(), new TextOptions(HorizontalAlign.LEFT), CGMainActivity.getInstance().getVertexBufferObjectManager());
		// Puts the text's left edge on the button's left edge, with centred anchors: a button at x
		// 200 and width 100 gives edge 150, so a 60-wide text is centred at 180.
		text.setX(this.button.getX() - this.button.getWidth() * 0.5f + text.getWidth() * 0.5f);
		text.setColor(GameLayout.BLACK);
		this.attachChild(text);
	}
	
	protected void addSubtitleText() {
		// subtitle text font and style
		IFont font = CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12);
		// Uses the same placement as the title, but at 60% of the height and without upper-casing.
		final Text text = new Text(this.mWidth * 0.68f, this.mHeight * 0.6f, font, this.subtitle, new TextOptions(HorizontalAlign.LEFT), CGMainActivity.getInstance().getVertexBufferObjectManager());
		text.setColor(GameLayout.BLACK);
		text.setX(this.button.getX() - this.button.getWidth() * 0.5f + text.getWidth() * 0.5f);
		this.attachChild(text);
	}

	/**
	 * Sets the position and size that the text helpers read through mWidth and mHeight; call this
	 * before them.
	 */
	protected void setBounds(float x, float y, float width, float height) {
		// properties
		this.setPosition(x, y);
		this.setWidth(width);
		this.setHeight(height);
	}
}
