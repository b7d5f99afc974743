package com.garretia.cardgames.helper;

import com.garretia.cardgames.CGMainActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Handles a button that can change state, click listener included.
 */
public class CGHelperButton extends Entity {

	/**
	 * Registry that receives this button as a touch area at construction and releases it in
	 * destroy().
	 */
	private GameContext  touchRegistry;

	private ButtonState state;
    private ButtonClickListener listener;
	
    /**
     * Sprites are always created, one per state, whatever the button type.
     */
    Sprite normalSprite;
    Sprite selectedSprite;
    Sprite disabledSprite;

    /**
     * Labels exist only when type is not IMAGE; for IMAGE buttons they stay null, so every label
     * access is guarded by a type check.
     */
    Text normalLabel;
    Text selectedLabel;
    Text disabledLabel;

    private ButtonType type;


    
	/**
	 * Returns the listener's answer as the touch result, or false once destroy() has cleared the
	 * listener.
	 */
	private synchronized boolean onTouch(CGHelperButton button, ButtonState state) {
		if (listener != null) {
			return listener.onButtonClicked(button, state);
		} else {
			return false;
		}

	}

	/**
	 * Set the current state for the button. Iterate in all child entities and show or hide according to the requested state.
	 * @param state
	 */
	public void setState(ButtonState state) {
		// Setting the current state again is a no-op, so visibility is only rewritten on a real
		// change.
		if (this.state != state) {
			this.state = state;
			
			// Exactly one sprite, and for labelled types exactly one label, stays visible per
			// state.
			switch (this.state) {
			case DISABLED:
				normalSprite.setVisible(false);
				selectedSprite.setVisible(false);
				disabledSprite.setVisible(true);  
				
				if (type != ButtonType.IMAGE) {
					normalLabel.setVisible(false); 
					selectedLabel.setVisible(false); 
					disabledLabel.setVisible(true); 
				}
				break;
			case NORMAL:
				normalSprite.setVisible(true);  
				selectedSprite.setVisible(false);
				disabledSprite.setVisible(false);

				if (type != ButtonType.IMAGE) {
					normalLabel.setVisible(true); 
					selectedLabel.setVisible(false); 
					disabledLabel.setVisible(false); 
				}
				break;
			case SELECTED:
				normalSprite.setVisible(false);  
				selectedSprite.setVisible(true);
				disabledSprite.setVisible(false);
				
				if (type != ButtonType.IMAGE) {
					normalLabel.setVisible(false); 
					selectedLabel.setVisible(true); 
					disabledLabel.setVisible(false); 
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Return the button's current state (NORMAL,DISABLED,SELECTED)
	 * @return ButtonState
	 */
	public ButtonState getState() {
		return this.state;
	}
	
	/**
	 * Handles a button that can change state, click listener included. This constructor allows the use of custom textures
	 * 
	 * @param x
	 * @param y
	 * @param normalRegion - texture region for normal state
	 * @param selectedRegion - texture region for selected state
	 * @param disabledRegion - texture region for disabled state
	 * @param textNormal - string message for normal state
	 * @param textSelected - string message for selected state
	 * @param textDisabled - string message for disabled state
	 * @param normalColor - text color for normal state
	 * @param selectedColor - text color for selected state
	 * @param disabledColor - text color for disabled state
	 * @param font - Font type
	 * @param type - button type (refer to ButtonType). Labels or Image and label off different sizes.
	 * @param gameTouchRegistry - registry of touch callbacks
	 * @param listener - ButtonClickListener object
	 */
	public CGHelperButton(float x, float y, ITextureRegion normalRegion,
			ITextureRegion selectedRegion, ITextureRegion disabledRegion, String textNormal,
			String textSelected, String textDisabled, Color normalColor,
			Color selectedColor, Color disabledColor, Font font,
			ButtonType type, GameContext gameTouchRegistry,
			ButtonClickListener listener) {
		// Type must be set before createSprites, createLabels and layout, because all three branch
		// on it.
		super();
		this.listener = listener;
		this.touchRegistry = gameTouchRegistry;
		this.type=type;
		
		createSprites(normalRegion,selectedRegion,disabledRegion);
		
		if (type!=ButtonType.IMAGE) {
			createLabels(textNormal,textSelected,textDisabled,normalColor,selectedColor,disabledColor,font);
		}
		
		// Layout reads the normal sprite and label sizes, so it must run after they are created.
		layout(x,y);
		// On a new button state is still null, so this always differs and applies NORMAL
		// visibility.
		setState(ButtonState.NORMAL);

		(this.touchRegistry).registerTouchArea(this);
	}
	
	/**
	 * Handles a button that can change state, click listener included. This constructor creates an image-only button without labels.
	 * 
	 * @param x
	 * @param y
	 * @param normalRegion - texture region for normal state
	 * @param selectedRegion - texture region for selected state
	 * @param disabledRegion - texture region for disabled state
	 * @param gameTouchRegistry - registry of touch callbacks
	 * @param listener - ButtonClickListener object
	 */
	public CGHelperButton(float x, float y, ITextureRegion normalRegion, 
			ITextureRegion selectedRegion, ITextureRegion disabledRegion, 
			GameContext gameTouchRegistry,
			ButtonClickListener listener) {

		// Passes IMAGE so no labels are built and the null strings, colors and font are never
		// read.
		this(x,y,normalRegion,selectedRegion,disabledRegion,null,null,null,null,null,null,null,ButtonType.IMAGE,gameTouchRegistry,listener);
	}
	
	/**
	 * Set new messages for all 3 button states (NORMAL,SELECTED,DISABLED)
	 * @param normal
	 * @param selected
	 * @param disabled
	 */
	public void setLabels(String normal, String selected, String disabled) {
		// Ignored for IMAGE buttons, whose labels are null.
		if (type!=ButtonType.IMAGE) {
			normalLabel.setText(normal);
			selectedLabel.setText(selected);
			disabledLabel.setText(disabled);
		}
	}

	/**
	 * Destroy this button. Each entity of the button is released separately on the update thread.
	 */
	public void destroy() {
		// Cleared first so touches arriving before the unregister takes effect return false
		// instead of calling back.
		listener = null;
		(this.touchRegistry).unregisterTouchArea(this); 
		

		if (normalLabel != null) {
			// Each child is released by its own task on the update thread, which runs entity
			// changes in step with rendering; only children that exist get a task.
			CGMainActivity.getInstance().runOnUpdateThread( new NormalLabelReleaser(this) );
		}

		if (selectedLabel != null) {
			CGMainActivity.getInstance().runOnUpdateThread( new SelectedLabelReleaser(this) );
		}

		if (disabledLabel != null) {
			CGMainActivity.getInstance().runOnUpdateThread( new DisabledLabelReleaser(this) );
		}
        
		if (normalSprite != null) {
			CGMainActivity.getInstance().runOnUpdateThread( new NormalSpriteReleaser(this) );
		}

		if (selectedSprite != null) {
			CGMainActivity.getInstance().runOnUpdateThread( new SelectedSpriteReleaser(this) );
		}

		if (disabledSprite != null) {
			CGMainActivity.getInstance().runOnUpdateThread( new DisabledSpriteReleaser(this) );
		}
		
		// Queued last, so it runs after the per-child release tasks queued above.
		CGMainActivity.getInstance().runOnUpdateThread(new ButtonDisposer(this));

	}

	public void release() {
		destroy();
	}

	/**
	 * The three sprites all start at the origin; layout() places them later.
	 */
	private void createSprites(ITextureRegion normalRegion, ITextureRegion selectedRegion, ITextureRegion disabledRegion) {
		
		normalSprite = new Sprite(0f, 0f,normalRegion,CGMainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(normalSprite);
		selectedSprite = new Sprite(0f, 0f,selectedRegion,CGMainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(selectedSprite);
		disabledSprite = new Sprite(0f, 0f,disabledRegion,CGMainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(disabledSprite);
	}
	
	/**
	 * Labels are centred horizontally and share one font; each state gets its own text and color.
	 */
	private void createLabels(String textNormal, String textSelected, String textDisabled, Color normalColor, Color selectedColor, Color disabledColor, Font font) {
		
		normalLabel = new Text(0f,0f,font,textNormal,CGMainActivity.getInstance().getVertexBufferObjectManager());
		normalLabel.setColor(normalColor);
		normalLabel.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(normalLabel);
		
		
		selectedLabel = new Text(0f,0f,font,textSelected,CGMainActivity.getInstance().getVertexBufferObjectManager());
		selectedLabel.setColor(selectedColor);
		selectedLabel.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(selectedLabel);
		
		disabledLabel = new Text(0f,0f,font,textDisabled,CGMainActivity.getInstance().getVertexBufferObjectManager());
		disabledLabel.setColor(disabledColor);
		disabledLabel.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(disabledLabel);
	}
	
	/**
	 * Sizes the button to its normal sprite and label and positions the children inside it.
	 */
	private void layout(float x, float y) {
		float width, height;
		float labelWidth, labelHeight;
		
		width = normalSprite.getWidth();
		height = normalSprite.getHeight();
		
		if (type!=ButtonType.IMAGE) {
			labelWidth= normalLabel.getWidth();
			labelHeight= normalLabel.getHeight();
		} else {
			// IMAGE buttons have no labels, so zero keeps the width taken from the sprite alone.
			labelHeight = labelWidth =0;
		}
				
		// Width is the wider of sprite and label, e.g. sprite 100 and label 140 gives 140.
		width = width > labelWidth ? width : labelWidth ;
		
		// Height grows to fit the label only for LABEL types; image types keep the sprite height
		// and let the label overlap it.
		switch (type) {
		case IMAGE:
		case IMAGE_LABEL:
		case IMAGE_LABEL_BIG:
			break;
		case LABEL:
			height = height > labelHeight ? height : labelHeight;
			break;
		case LABEL_SPECIAL:
			height = height > labelHeight ? height : labelHeight;
			break;
		default:
			height = 0;
			break;
		}
		
		setWidth(width);
		setHeight(height);
		setPosition(x, y);
		
		// Because mHeight equals height here, this puts sprites at the vertical centre, e.g.
		// height 80 gives y 40.
		normalSprite.setPosition(mWidth * 0.5f, mHeight - height * 0.5f);
		selectedSprite.setPosition(mWidth * 0.5f, mHeight - height * 0.5f);
		disabledSprite.setPosition(mWidth * 0.5f, mHeight - height * 0.5f);
		
		switch (type) {
		case LABEL:
			normalLabel.setPosition(mWidth * 0.5f, mHeight * 0.5f);
			selectedLabel.setPosition(mWidth * 0.5f, mHeight * 0.5f);
			disabledLabel.setPosition(mWidth * 0.5f, mHeight * 0.5f);
			break;
		case LABEL_SPECIAL:
			// Text is shifted slightly right and down, and wraps by words within 80% of the width,
			// e.g. 160 for a width of 200.
			normalLabel.setPosition(mWidth * 0.55f, mHeight * 0.45f);
			normalLabel.setAutoWrap(AutoWrap.WORDS);
			normalLabel.setAutoWrapWidth(mWidth * 0.8f);
			selectedLabel.setPosition(mWidth * 0.55f, mHeight * 0.45f);
			selectedLabel.setAutoWrap(AutoWrap.WORDS);
			selectedLabel.setAutoWrapWidth(mWidth * 0.8f);
			disabledLabel.setPosition(mWidth * 0.55f, mHeight * 0.45f);
			disabledLabel.setAutoWrap(AutoWrap.WORDS);
			disabledLabel.setAutoWrapWidth(mWidth * 0.8f);
			break;
		case IMAGE_LABEL:
			// The label sits near the bottom over the image, at 22% of the height; IMAGE_LABEL_BIG
			// goes lower, at 8%.
			normalLabel.setPosition(mWidth * 0.5f, mHeight * 0.22f);
			selectedLabel.setPosition(mWidth * 0.5f, mHeight * 0.22f);
			disabledLabel.setPosition(mWidth * 0.5f, mHeight * 0.22f);
			break;
		case IMAGE_LABEL_BIG:
			normalLabel.setPosition(mWidth * 0.5f, mHeight * 0.08f);
			selectedLabel.setPosition(mWidth * 0.5f, mHeight * 0.08f);
			disabledLabel.setPosition(mWidth * 0.5f, mHeight * 0.08f);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Only the release of a touch counts as a click; down and move events are not consumed.
		if (pSceneTouchEvent.isActionUp()) {
            return this.onTouch(this,this.getState());
		}
		
		return false ;
	}

	/**
	 * Possible states of the buttons. 
	 */
	public enum ButtonState {
		NORMAL,SELECTED,DISABLED
	}

	/**
	 * Lists all the possible button types.
	 */
	public enum ButtonType {
		IMAGE, LABEL, LABEL_SPECIAL, IMAGE_LABEL,IMAGE_LABEL_BIG
	}
}
