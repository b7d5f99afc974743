// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.IEntity. No drawing.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

/**
 * A node of the scene graph. Positions are AnchorCenter: x, y is the centre of the entity, given
 * in the parent's local space, whose origin is the parent's bottom-left corner, y growing upward.
 */
public interface IEntity extends ITouchArea {

	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public void setPosition(IEntity pOtherEntity);

	public float getWidth();
	public float getHeight();
	public void setWidth(float pWidth);
	public void setHeight(float pHeight);
	public void setSize(float pWidth, float pHeight);

	public float getScaleX();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);

	public float getRotation();
	public void setRotation(float pRotation);

	public boolean isVisible();
	public void setVisible(boolean pVisible);

	public int getZIndex();
	public void setZIndex(int pZIndex);

	public void setColor(Color pColor);
	public void setColor(float pRed, float pGreen, float pBlue);

	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public boolean hasParent();

	public void attachChild(IEntity pEntity);
	public boolean detachChild(IEntity pEntity);
	public void detachChildren();
	public boolean detachSelf();
	public int getChildCount();
	public IEntity getChildByIndex(int pIndex);
	public void sortChildren();

	public void onAttached();
	public void onDetached();

	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();

	/** Advances the entity's modifiers, then its children, by the given seconds. */
	public void onUpdate(float pSecondsElapsed);

	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

	public void dispose();
}
