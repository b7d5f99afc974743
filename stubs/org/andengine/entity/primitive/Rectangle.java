// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.primitive.Rectangle. No drawing.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A coloured box of the given size, centred on x, y. */
public class Rectangle extends Entity {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Buffer manager ignored; AndEngine builds the rectangle's vertex buffer from it.
		super(pX, pY, pWidth, pHeight);
	}
}
