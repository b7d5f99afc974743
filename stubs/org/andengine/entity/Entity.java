// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.Entity. Scene graph only, no drawing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * A plain scene-graph node. AnchorCenter geometry: (mX, mY) is the centre of the entity in its
 * parent's local space; a local space has its origin at the entity's bottom-left corner and y
 * grows upward. Scale and rotation (degrees, clockwise) act around the centre.
 * Lists are guarded by their own lock and copied before iteration, so any thread may change them,
 * including callbacks run from inside an update.
 */
public class Entity implements IEntity {

	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return Integer.compare(pA.getZIndex(), pB.getZIndex());
		}
	};

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation = 0;
	/** Rotation centre as a fraction of the size (0.5 = middle). */
	protected float mRotationCenterX = 0.5f;
	protected float mRotationCenterY = 0.5f;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected boolean mVisible = true;
	protected int mZIndex = 0;
	protected IEntity mParent;
	protected final Color mColor = new Color(1, 1, 1, 1);

	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// position and size

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public void setX(final float pX) { this.mX = pX; }
	public void setY(final float pY) { this.mY = pY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getScaleX() { return this.mScaleX; }

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }

	public int getZIndex() { return this.mZIndex; }

	/** Takes effect on the parent's order only at its next sortChildren(). */
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	/** Copies the values; the given colour (often a shared constant) is not kept. */
	public void setColor(final Color pColor) {
		this.mColor.set(pColor);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue, this.mColor.getAlpha());
	}

	// tree

	public IEntity getParent() { return this.mParent; }
	public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	public boolean hasParent() { return this.mParent != null; }

	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent: " + pEntity);
		}
		synchronized (this.mChildren) {
			this.mChildren.add(pEntity);
		}
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	public boolean detachChild(final IEntity pEntity) {
		boolean removed = false;
		synchronized (this.mChildren) {
			for (int i = 0; i < this.mChildren.size(); i++) {
				if (this.mChildren.get(i) == pEntity) {
					this.mChildren.remove(i);
					removed = true;
					break;
				}
			}
		}
		if (removed) {
			pEntity.setParent(null);
			pEntity.onDetached();
		}
		return removed;
	}

	/** Detaches every child without disposing any. */
	public void detachChildren() {
		final IEntity[] children;
		synchronized (this.mChildren) {
			children = this.mChildren.toArray(new IEntity[this.mChildren.size()]);
			this.mChildren.clear();
		}
		for (final IEntity child : children) {
			child.setParent(null);
			child.onDetached();
		}
	}

	/** Does nothing and returns false when the entity has no parent. */
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		if (parent == null) {
			return false;
		}
		return parent.detachChild(this);
	}

	public int getChildCount() {
		synchronized (this.mChildren) {
			return this.mChildren.size();
		}
	}

	public IEntity getChildByIndex(final int pIndex) {
		synchronized (this.mChildren) {
			return this.mChildren.get(pIndex);
		}
	}

	/** Stable sort by z-index: children with the same z-index keep their attach order. */
	public void sortChildren() {
		synchronized (this.mChildren) {
			Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
		}
	}

	public void onAttached() {
	}

	public void onDetached() {
	}

	// modifiers

	/** Registration is list-like: the same modifier may be registered more than once. */
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		synchronized (this.mEntityModifiers) {
			this.mEntityModifiers.add(pEntityModifier);
		}
	}

	/** Removes one registration of that instance; false when it was not registered. */
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		synchronized (this.mEntityModifiers) {
			for (int i = 0; i < this.mEntityModifiers.size(); i++) {
				if (this.mEntityModifiers.get(i) == pEntityModifier) {
					this.mEntityModifiers.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	public void clearEntityModifiers() {
		synchronized (this.mEntityModifiers) {
			this.mEntityModifiers.clear();
		}
	}

	private boolean isRegistered(final IEntityModifier pEntityModifier) {
		synchronized (this.mEntityModifiers) {
			for (int i = 0; i < this.mEntityModifiers.size(); i++) {
				if (this.mEntityModifiers.get(i) == pEntityModifier) {
					return true;
				}
			}
		}
		return false;
	}

	// update

	/**
	 * Runs the modifiers registered at the start of this call (skipping any that a callback has
	 * unregistered meanwhile), drops the ones that finished, then updates the children. Visibility
	 * plays no part.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final IEntityModifier[] modifiers;
		synchronized (this.mEntityModifiers) {
			modifiers = this.mEntityModifiers.toArray(new IEntityModifier[this.mEntityModifiers.size()]);
		}
		for (final IEntityModifier modifier : modifiers) {
			if (!this.isRegistered(modifier)) {
				continue;
			}
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.unregisterEntityModifier(modifier);
			}
		}

		final IEntity[] children;
		synchronized (this.mChildren) {
			children = this.mChildren.toArray(new IEntity[this.mChildren.size()]);
		}
		for (final IEntity child : children) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// geometry

	/** Maps a point of the parent's local space into this entity's local space. */
	private float[] convertParentToLocal(final float pX, final float pY) {
		float x = pX - this.mX;
		float y = pY - this.mY;
		if (this.mRotation != 0) {
			// Undo a clockwise rotation (y up) by rotating counter-clockwise.
			final double rad = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float rx = x * cos - y * sin;
			final float ry = x * sin + y * cos;
			x = rx;
			y = ry;
		}
		x = (this.mScaleX == 0) ? Float.NaN : x / this.mScaleX;
		y = (this.mScaleY == 0) ? Float.NaN : y / this.mScaleY;
		return new float[] { x + this.mWidth * 0.5f, y + this.mHeight * 0.5f };
	}

	/** Maps a point of this entity's local space into the parent's local space. */
	private float[] convertLocalToParent(final float pX, final float pY) {
		float x = (pX - this.mWidth * 0.5f) * this.mScaleX;
		float y = (pY - this.mHeight * 0.5f) * this.mScaleY;
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float rx = x * cos + y * sin;
			final float ry = -x * sin + y * cos;
			x = rx;
			y = ry;
		}
		return new float[] { x + this.mX, y + this.mY };
	}

	/** Scene point to this entity's local point, through the whole parent chain. */
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		// A new array on each call here; AndEngine returns a shared array that its next conversion
		// overwrites.
		final float[] inParent = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return this.convertParentToLocal(inParent[0], inParent[1]);
	}

	/**
	 * A new array per call too; AndEngine reuses a shared one.
	 */
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		float[] point = this.convertLocalToParent(pX, pY);
		if (this.mParent != null) {
			point = this.mParent.convertLocalCoordinatesToSceneCoordinates(point[0], point[1]);
		}
		return point;
	}

	/** Whether the scene point falls inside this entity's (scaled, rotated) bounds. */
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Drawing hook; there is no drawing, so nothing calls it with a live GL state. */
	protected void applyRotation(final GLState pGLState) {
	}

	// lifecycle

	/** Nothing to free: there is no drawing. */
	public void dispose() {
	}
}
