/*
 * Draws a card's face as a sprite that, like the back sprite, rotates about the Y axis so CGCard
 * can flip it edge-on. It also turns touches on it into the card's touch notification. Touches are
 * acted on only while no card animation, helper dialog or deal is running, and only a release
 * (ACTION_UP) calls notifyTouched.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.session.CardTableView;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Manage the front sprite of the card
 * 
 *
 */
class FaceSprite extends Sprite {
	final CGCard card;

	FaceSprite(final CGCard card, float pX, float pY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pWidth, pHeight, pTextureRegion,
				vertexBufferObjectManager);
		this.card = card;
	}

	@Override
	protected void applyRotation(final GLState pGLState) {
		final float rotation = this.mRotation;

		// Same pivot-and-rotate-about-Y sequence as the back sprite; zero rotation leaves the
		// matrix as is.
		if( rotation != 0 ){
			final float rotationCenterX = this.mRotationCenterX * getWidth();
			final float rotationCenterY = this.mRotationCenterY * getHeight();

			pGLState.translateModelViewGLMatrixf(rotationCenterX,
					rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotation,
					0.0f, 1.0f, 0.0f); // rotate by Y axis
			pGLState.translateModelViewGLMatrixf(-rotationCenterX,
					-rotationCenterY, 0);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean consume = true;
		// While busy, returning false leaves the touch unconsumed so it can reach other areas.
		// When idle, every action is consumed, but only the release notifies.
		if (!CardAnimationEntity.isAnimating() && !CGHelperDialog.isOpen() && !CardTableView.isDealing()) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				card.notifyTouched(card);
			}
		} else {
			consume = false;
		}
		return consume;
	}
}
