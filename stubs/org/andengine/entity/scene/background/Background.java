// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.scene.background.Background. No drawing.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/** A plain background colour; with no drawing, the colour is not kept. */
public class Background implements IBackground {

	public Background(final Color pColor) {
	}
}
