// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.scene.background.IBackground.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public interface IBackground {

	public Color getColor();
}
