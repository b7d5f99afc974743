// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.scene.background.Background. No drawing.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/** A plain background colour (copied from the one given). */
public class Background implements IBackground {

	private final Color mColor = new Color(0, 0, 0, 1);

	public Background(final Color pColor) {
		this.mColor.set(pColor);
	}

	public Color getColor() {
		return this.mColor;
	}
}
