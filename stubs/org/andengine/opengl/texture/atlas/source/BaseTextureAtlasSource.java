// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource.
package org.andengine.opengl.texture.atlas.source;

/**
 * Unlike AndEngine's class, this stub has no getters for x and y and no setters for width and
 * height.
 */
public abstract class BaseTextureAtlasSource implements ITextureAtlasSource {

	protected int mTextureX;
	protected int mTextureY;
	protected int mTextureWidth;
	protected int mTextureHeight;

	public BaseTextureAtlasSource(final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	public void setTextureX(final int pTextureX) { this.mTextureX = pTextureX; }
	public void setTextureY(final int pTextureY) { this.mTextureY = pTextureY; }
	public int getTextureWidth() { return this.mTextureWidth; }
	public int getTextureHeight() { return this.mTextureHeight; }

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mTextureX + ", " + this.mTextureY + ", " + this.mTextureWidth + "x" + this.mTextureHeight + ")";
	}
}
