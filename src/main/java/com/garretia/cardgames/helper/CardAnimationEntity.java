/*
 * Shows a card over a shaded backdrop and slides it between a point beyond the layout's height and
 * the centre of the area below the header. Each leg is a 0.3 s MoveModifier registered on the card
 * sprite, with this entity as its listener. The start of the enter move makes the entity visible
 * and raises a flag shared by all instances. The end of the exit move hides it, clears the flag,
 * tells the CardAnimationListener and then releases it. Releasing posts the sprite and entity
 * detaches to the engine's update thread.
 */
package com.garretia.cardgames.helper;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * Card animation abstract base class
 * 
 * Draws a card over a shaded background and slides it from below the screen
 * to the center and back.
 * Start the animations by calling the startEnterAnimation and startExitAnimation methods.
 * 
 */
public abstract class CardAnimationEntity extends Entity implements IEntityModifierListener {
	
	/**
	 * Static, so one flag covers every instance: it is true from the start of any enter move until
	 * an exit finishes or any instance is released.
	 */
	private static volatile boolean animating = false;
	protected Sprite sprite;
	private CardAnimationListener listener;
	// animation settings
	protected MoveModifier enterMove, exitMove;
	/**
	 * Parent that the constructor attaches this entity to and re-sorts.
	 */
	private GameContext layer;
	
	// layout
	private float headerHeight;

	@Override
	public void onModifierFinished(IModifier modifier, Object obj) {
		// The object passed in is the modifier's target, which is the card sprite and not this
		// entity.
		final IEntity ent = (IEntity)obj;
		this.handleModifierFinished(modifier, ent);
	}

	@Override
	public void onModifierStarted(IModifier modifier, Object obj) {
		final IEntity ent = (IEntity)obj;
		this.handleModifierStarted(modifier, ent);
	}
	
	// MARK : public properties and methods	
	private synchronized void notifyExitFinished(CardAnimationEntity entity) {
		// The listener is null after releaseResources, so a late call does nothing.
		if (listener != null) {
			listener.onExitFinished(entity);
		}
	}
	
	/**
	 * Static and synchronized on the class, while setAnimating locks the instance, so the two do
	 * not share a lock; the field is volatile, so each still sees the other's write.
	 */
	public synchronized static boolean isAnimating() {
		return CardAnimationEntity.animating;
	}
	
	protected synchronized void setAnimating(boolean value) {
		CardAnimationEntity.animating = value;
	}
	
	/**
	 * Order matters here: the backdrop is attached before the card so the card draws on top, and
	 * layoutSprite runs before any subclass constructor body, so an override cannot rely on fields
	 * that constructor sets.
	 */
	public CardAnimationEntity(GameContext layer, CardAnimationListener listener) {
		// set properties
		this.listener = listener;
		this.layer = layer;
		// Read once here, so later changes to the layout's top offset are not picked up.
		this.headerHeight = CGMainActivity.getInstance().getLayout().getTopOffset();
		
		// build background
		this.createBackground();
		
		// create card with correct size
		this.createCardSprite();
		
		// layout sprite
		this.layoutSprite(this.sprite, this.sprite.getWidth(), this.sprite.getHeight());
		
		// initial subview settings
		this.setZIndex(7);
		// Kept hidden until the enter move starts; see handleModifierStarted.
		this.setVisible(false);
		
		// add as child
		this.layer.attachChild(this);
		// Re-sorts the parent so that z-index 7 takes effect against siblings that were already
		// attached.
		this.layer.sortChildren();
	}
	
	// recursive parent visibility check helper method
	public static boolean isFullyVisible(IEntity entity) {
		// Returns false as soon as the entity or any ancestor is hidden; a null argument, or
		// reaching the root, yields true.
		while (entity != null) {
			if (!entity.isVisible()) {
				return false;
			}
			entity = entity.getParent();
		}
		return true;
	}
	
	public void startEnterAnimation() {
		// Example with an 800-high, 480-wide layout and an 80 header: the card starts at (240,
		// 1600) and stops at (240, 440), the middle of the band from 80 to 800.
		float x1 = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		float y1 = CGMainActivity.getInstance().getLayout().getHeight() * 2.0f;
		float x2 = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		float y2 = (CGMainActivity.getInstance().getLayout().getHeight() + headerHeight) * 0.5f;
		this.enterMove = new MoveModifier(0.3f, x1, y1, x2, y2, this);
		this.sprite.registerEntityModifier(this.enterMove);
	}
	
	public void startDelayedEnterAnimation() {
		float x1 = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		float y1 = CGMainActivity.getInstance().getLayout().getHeight() * 2.0f;
		float x2 = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		float y2 = (CGMainActivity.getInstance().getLayout().getHeight() + headerHeight) * 0.5f;
		// The enter move begins only after this 0.3 s wait, so visibility and the animating flag
		// also switch on late.
		DelayModifier delay = new DelayModifier(0.3f);
		this.enterMove = new MoveModifier(0.3f, x1, y1, x2, y2, this);
		SequenceEntityModifier sequence = new SequenceEntityModifier(delay, this.enterMove);
		this.sprite.registerEntityModifier(sequence);
	}
	
	protected abstract void layoutSprite(Entity parent, float width, float height);
	
	public void startExitAnimation() {
		float x1 = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		// This reverses the enter path, going from the resting point back out to twice the layout
		// height; its end triggers hiding and release.
		float y1 = (CGMainActivity.getInstance().getLayout().getHeight() + headerHeight) * 0.5f;
		float x2 = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		float y2 = CGMainActivity.getInstance().getLayout().getHeight() * 2.0f;
		this.exitMove = new MoveModifier(0.3f, x1, y1, x2, y2, this);
		this.sprite.registerEntityModifier(this.exitMove);
	}
	
	public void releaseResources() {
		this.setAnimating(false);
		this.listener = null;
		this.enterMove = null;
		this.exitMove = null;
		if (this.sprite != null) {
			// The sprite task sets the sprite field to null when it runs on the update thread, so
			// the field must not be used after release.
			CGMainActivity.getInstance().runOnUpdateThread(new DetachSpriteTask(this));
		}
		CGMainActivity.getInstance().getEngine().runOnUpdateThread(new DetachEntityTask(this));
	}
	
	private void createBackground() {
		// Covers the area below the header: centred at (h+header)/2 with height h−header, so with
		// h=800 and header=80 it spans y 80 to 800.
		Rectangle rect = new Rectangle(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, (CGMainActivity.getInstance().getLayout().getHeight() + headerHeight) * 0.5f, CGMainActivity.getInstance().getLayout().getWidth(), CGMainActivity.getInstance().getLayout().getHeight() - headerHeight, CGMainActivity.getInstance().getVertexBufferObjectManager());
		rect.setColor(GameLayout.SHADOW);
		this.attachChild(rect);
	}
	
	private void createCardSprite() {
		// create sprite to animate
		ITextureRegion cardRegion = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 3);
		float x = CGMainActivity.getInstance().getLayout().getWidth() * 0.5f;
		float y = CGMainActivity.getInstance().getLayout().getHeight() * 2.0f;
		// The sprite is created at the enter move's start point, so it sits outside the visible
		// band before the first animation.
		this.sprite = new Sprite(x, y, cardRegion, CGMainActivity.getInstance().getVertexBufferObjectManager());
		this.sprite.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		this.attachChild(this.sprite);
	}
	
	// MARK : modifier listener methods
	public void handleModifierStarted(IModifier modifier, IEntity entity) {
		// Only the enter move counts here; the start of the exit move changes nothing.
		if (modifier == this.enterMove) {
			this.setAnimating(true);
			this.setVisible(true);
		}
	}

	public void handleModifierFinished(IModifier modifier, IEntity entity) {
		// The modifier is unregistered and reset so it cannot keep running or fire again.
		entity.unregisterEntityModifier((IEntityModifier) modifier);
		modifier.reset();
		
		if (modifier == this.exitMove) {
			this.setVisible(false);
			this.setAnimating(false);
			// Notifying must come before releaseResources, because release sets the listener to
			// null.
			this.notifyExitFinished(this);
			this.releaseResources();
		}
	}
}
