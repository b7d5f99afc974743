// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.util.GLState. Nothing is drawn, so the matrix calls do nothing.
package org.andengine.opengl.util;

public class GLState {

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void rotateModelViewGLMatrixf(final float pAngle, final float pX, final float pY, final float pZ) {
	}
}
