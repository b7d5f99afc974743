// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.scene.background.IBackground.
package org.andengine.entity.scene.background;

public interface IBackground {
}
