/*
 * Draws the back of a card as a sprite that rotates about the vertical (Y) axis instead of in the
 * screen plane. Because of this, CGCard can hide the back by setting 90 degrees, which turns it
 * edge-on, and show it again at 0 or 360.
 */
package com.garretia.cardgames.game;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Manage the back sprite of the card
 *
 *
 */
class BackSprite extends Sprite {
	final CGCard card;

	BackSprite(final CGCard card, float pX, float pY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pWidth, pHeight, pTextureRegion,
				vertexBufferObjectManager);
		this.card = card;
	}

	@Override
	protected void applyRotation(final GLState pGLState) {
		final float rotation = this.mRotation;

		// At zero rotation the matrix is left alone. Otherwise the relative rotation center is
		// scaled to local pixels (0.5 of a 200-wide sprite gives 100), the matrix is moved there,
		// rotated, and moved back, so the turn happens about that pivot.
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
}
