// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.adt.align.HorizontalAlign.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}
