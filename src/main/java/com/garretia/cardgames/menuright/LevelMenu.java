/*
 * Builds a level-picker entity that attaches itself to its parent as soon as it is constructed and
 * stays empty until a subclass calls buildLayout. buildLayout lays out the title and four buttons
 * at fractions of the entity's own size, and only easyButton is left enabled. Listeners live in
 * one list that all of its methods guard with this instance's monitor, and each notify method
 * calls them in the order they were registered. release frees the buttons at once and posts a
 * LevelMenuDisposer to the update thread, which detaches the children, then the menu itself, and
 * then disposes it.
 */
package com.garretia.cardgames.menuright;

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

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

/**
 * Right-hand level picker: a gold title bar above a row of level buttons, with listeners told of
 * level changes and hint toggling.
 */
public class LevelMenu extends Entity implements ButtonClickListener {
	/**
	 * Protected so subclasses can reach the buttons; buildLayout assigns the first four, and
	 * release nulls all five.
	 */
	protected CGHelperButton easyButton,mediumButton,hardButton,proButton,extraButton;
	
	/**
	 * Holds each listener at most once, because addListener rejects duplicates; every read and
	 * write goes through a synchronized method.
	 */
	private ArrayList<LevelMenuListener> listeners = new ArrayList<LevelMenuListener>();
	
	/**
	 * Walks the list by index and re-reads size() on each pass, so a listener that a callback adds
	 * on the same thread is still called in this pass; the monitor is reentrant.
	 */
	protected synchronized void notifyListeners(int selectedLevel) {
		for (int i=0;i<listeners.size();i++) {
			listeners.get(i).onLevelChanged(selectedLevel);
		}
	}
	
	/**
	 * contains compares with equals, so a listener equal to one already registered is ignored and
	 * never gets two callbacks for one event.
	 */
	public synchronized void addListener(LevelMenuListener listener) {
		if (!listeners.contains(listener)) 
			listeners.add(listener);
	}
	
	/**
	 * The argument's static type is LevelMenuListener, so ArrayList.remove(Object) is chosen, not
	 * remove(int); removing a listener that was never added does nothing.
	 */
	public synchronized void removeListener(LevelMenuListener listener) {
		if (listeners.contains(listener)) 
			listeners.remove(listener);
	}
	
	/**
	 * Forwards the flag to every listener's onHintToggled, in the order they were added.
	 */
	protected synchronized void notifyHintToggled(boolean hintEnabled) {
		for (int i=0;i<listeners.size();i++) {
			listeners.get(i).onHintToggled(hintEnabled);
		}
	}

	/**
	 * Protected, so only subclasses and classes in this package can build one; parent must be
	 * non-null, because it is dereferenced here.
	 */
	protected LevelMenu(Entity parent,float x, float y, float width, float height) {
		super(x, y, width, height);
		// The menu joins the scene graph before it has any children; buildLayout adds them later.
		parent.attachChild(this);
	}
	
	/**
	 * Each button is released and nulled, so calling release twice is harmless; the entity itself
	 * is only detached later, on the update thread.
	 */
	public void release() {
		if (easyButton!=null) {
			easyButton.release();
			easyButton=null;
		}
		
		if (mediumButton!=null) {
			mediumButton.release();
			mediumButton=null;
		}
		
		if (hardButton!=null) {
			hardButton.release();
			hardButton=null;
		}
		
		if (proButton!=null) {
			proButton.release();
			proButton=null;
		}
		
		if (extraButton!=null) {
			extraButton.release();
			extraButton=null;
		}
		
		// runOnUpdateThread defers the detach and dispose to the engine's update thread, so the
		// scene graph changes between frames rather than on the calling thread; the menu stays
		// attached until then.
		CGMainActivity.getInstance().runOnUpdateThread(new LevelMenuDisposer(this));
	}
	
	/**
	 * Every position is a fraction of mWidth and mHeight, so the layout scales with the menu: at
	 * 400 by 100 the title sits at (130, 68) and the buttons at y 40 with x 40, 100, 160 and 220.
	 */
	protected void buildLayout() {
		Text levelTitle = new Text(mWidth*0.325f, mHeight*0.68f,
					 CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14 ), 
						CGMainActivity.getInstance().getString(StringResourceIds.menuright_level_leveltitle),
						CGMainActivity.getInstance().getVertexBufferObjectManager());
		levelTitle.setColor(Color.WHITE);
		// The band is sized from the measured text plus 15 wide and the same height, and it shares
		// the text's coordinates, so it grows with the translated title and sits behind it.
		final Rectangle titleBgRect = new Rectangle(mWidth*0.325f, mHeight*0.68f,levelTitle.getWidth()+15, levelTitle.getHeight(),CGMainActivity.getInstance().getVertexBufferObjectManager());
		titleBgRect.setColor(GameLayout.GOLD);
		// The rectangle is attached before the text; with equal z indices children draw in attach
		// order, so the title lands on top of the gold band.
		attachChild(titleBgRect);
		attachChild(levelTitle);
		
		// Buttons step by 0.15 of the width: 0.1, 0.25, 0.4, 0.55. extraButton is never built
		// here, so release's null check covers it.
		easyButton = new CGHelperButton(mWidth*0.1f, mHeight*0.4f,
							CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 7) ,
							CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 8) ,
							CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 6) ,
							 CGMainActivity.getInstance().getString(StringResourceIds.game_leveleasy),CGMainActivity.getInstance().getString(StringResourceIds.game_leveleasy),CGMainActivity.getInstance().getString(StringResourceIds.game_leveleasy) ,
							 GameLayout.BLACK,GameLayout.BLACK,GameLayout.BLACK,
							 CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12 ), 
							 ButtonType.IMAGE_LABEL_BIG,
							 ButtonManagerBase.getHelper(),this);
		// easyButton keeps its default state; it is the only one of the four that buildLayout
		// leaves enabled.
		attachChild(easyButton);
		
		mediumButton = new CGHelperButton(mWidth*0.25f, mHeight*0.4f,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 25) ,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 26) ,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 24) ,
				 CGMainActivity.getInstance().getString(StringResourceIds.game_levelmedium),CGMainActivity.getInstance().getString(StringResourceIds.game_levelmedium),CGMainActivity.getInstance().getString(StringResourceIds.game_levelmedium) ,
				 GameLayout.BLACK,GameLayout.BLACK,GameLayout.BLACK,
				 CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12 ), 
				 ButtonType.IMAGE_LABEL_BIG,
				 ButtonManagerBase.getHelper(),this);
		// medium, hard and pro all start DISABLED and stay so in this class.
		mediumButton.setState(ButtonState.DISABLED);
		attachChild(mediumButton);
		
		hardButton = new CGHelperButton(mWidth*0.4f, mHeight*0.4f,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 10) ,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 11) ,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 9) ,
				 CGMainActivity.getInstance().getString(StringResourceIds.game_levelhard),CGMainActivity.getInstance().getString(StringResourceIds.game_levelhard),CGMainActivity.getInstance().getString(StringResourceIds.game_levelhard) ,
				 GameLayout.BLACK,GameLayout.BLACK,GameLayout.BLACK,
				 CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12 ), 
				 ButtonType.IMAGE_LABEL_BIG,
				 ButtonManagerBase.getHelper(),this);
		hardButton.setState(ButtonState.DISABLED);
		attachChild(hardButton);
		
		proButton = new CGHelperButton(mWidth*0.55f, mHeight*0.4f,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 28) ,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 29) ,
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 27) ,
				 CGMainActivity.getInstance().getString(StringResourceIds.game_levelpro),CGMainActivity.getInstance().getString(StringResourceIds.game_levelpro),CGMainActivity.getInstance().getString(StringResourceIds.game_levelpro) ,
				 GameLayout.BLACK,GameLayout.BLACK,GameLayout.BLACK,
				 CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12 ), 
				 ButtonType.IMAGE_LABEL_BIG,
				 ButtonManagerBase.getHelper(),this);
		proButton.setState(ButtonState.DISABLED);
		attachChild(proButton);
	}

	/**
	 * Returns false for every button and state, so a click does nothing here; this method is
	 * public and not final, so subclasses can override it to handle clicks.
	 */
	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		return false;
	}
}
