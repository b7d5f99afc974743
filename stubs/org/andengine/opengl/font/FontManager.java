// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.font.FontManager. Keeps the fonts made.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<IFont> mFontsManaged = new ArrayList<IFont>();

	public synchronized void loadFont(final IFont pFont) {
		if (!this.mFontsManaged.contains(pFont)) {
			this.mFontsManaged.add(pFont);
		}
	}

	public synchronized void unloadFont(final IFont pFont) {
		this.mFontsManaged.remove(pFont);
	}
}
