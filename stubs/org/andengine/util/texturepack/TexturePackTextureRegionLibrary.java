// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.texturepack.TexturePackTextureRegionLibrary.
package org.andengine.util.texturepack;

import java.util.HashMap;

/** The regions of a texture pack, by id and by source name. */
public class TexturePackTextureRegionLibrary {

	private final HashMap<Integer, TexturePackTextureRegion> mIDMapping = new HashMap<Integer, TexturePackTextureRegion>();
	private final HashMap<String, TexturePackTextureRegion> mSourceMapping = new HashMap<String, TexturePackTextureRegion>();

	public void put(final TexturePackTextureRegion pTexturePackTextureRegion) {
		// A duplicate id or source overwrites the earlier region here; AndEngine throws
		// IllegalArgumentException.
		this.mIDMapping.put(pTexturePackTextureRegion.getID(), pTexturePackTextureRegion);
		this.mSourceMapping.put(pTexturePackTextureRegion.getSource(), pTexturePackTextureRegion);
	}

	/** The region with that id, or null. */
	public TexturePackTextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}

	public TexturePackTextureRegion get(final String pSource) {
		return this.mSourceMapping.get(pSource);
	}
}
