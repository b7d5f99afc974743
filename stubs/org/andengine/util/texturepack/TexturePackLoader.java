// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.texturepack.TexturePackLoader (with the parsing of the pack XML).
package org.andengine.util.texturepack;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.util.texturepack.exception.TexturePackParseException;

/**
 * Reads a texture pack XML from the assets:
 * {@code <texture version="1" file="X.png" type pixelformat minfilter magfilter wrapt wraps premultiplyalpha>}
 * holding {@code <textureregion id src x y width height rotated trimmed srcx srcy srcwidth srcheight/>}
 * elements. The texture's image is {@code file} under the given base path; it must exist. Region
 * sizes are those of the XML. A missing or malformed file or attribute throws
 * TexturePackParseException.
 */
public class TexturePackLoader {

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		final Document document;
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not read texture pack " + pAssetPath, e);
		}

		final Element texture = document.getDocumentElement();
		if (!"texture".equals(texture.getTagName())) {
			throw new TexturePackParseException("Root element of " + pAssetPath + " is not <texture>");
		}
		final int version = intAttribute(texture, "version");
		if (version != 1) {
			throw new TexturePackParseException("Unsupported texture pack version " + version + " in " + pAssetPath);
		}
		final String file = attribute(texture, "file");
		final String type = attribute(texture, "type");
		// Only bitmap packs load in this stub, while AndEngine's parser also takes the pvr, pvrgz
		// and pvrccz types.
		if (!"bitmap".equals(type)) {
			throw new TexturePackParseException("Unsupported texture type '" + type + "' in " + pAssetPath);
		}
		// These five attributes only need to be present here, whereas AndEngine builds the pixel
		// format, filters and wrap modes from them.
		attribute(texture, "pixelformat");
		attribute(texture, "minfilter");
		attribute(texture, "magfilter");
		attribute(texture, "wrapt");
		attribute(texture, "wraps");
		final boolean premultiplyAlpha = booleanAttribute(texture, "premultiplyalpha");

		final BitmapTexture bitmapTexture;
		try {
			// The texture is always bilinear in this stub, and only premultiplied alpha comes from
			// the XML.
			bitmapTexture = new BitmapTexture(this.mTextureManager, this.mAssetManager.open(pAssetBasePath + file),
					premultiplyAlpha ? TextureOptions.BILINEAR_PREMULTIPLYALPHA : TextureOptions.BILINEAR);
		} catch (final IOException e) {
			throw new TexturePackParseException("Could not read texture image " + pAssetBasePath + file, e);
		}

		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		final NodeList regions = texture.getElementsByTagName("textureregion");
		for (int i = 0; i < regions.getLength(); i++) {
			final Element region = (Element) regions.item(i);
			library.put(new TexturePackTextureRegion(bitmapTexture,
					intAttribute(region, "x"), intAttribute(region, "y"),
					intAttribute(region, "width"), intAttribute(region, "height"),
					intAttribute(region, "id"), attribute(region, "src"),
					booleanAttribute(region, "rotated"), booleanAttribute(region, "trimmed"),
					intAttribute(region, "srcx"), intAttribute(region, "srcy"),
					intAttribute(region, "srcwidth"), intAttribute(region, "srcheight")));
		}
		return new TexturePack(bitmapTexture, library);
	}

	private static String attribute(final Element pElement, final String pName) throws TexturePackParseException {
		if (!pElement.hasAttribute(pName)) {
			throw new TexturePackParseException("Missing attribute '" + pName + "' on <" + pElement.getTagName() + ">");
		}
		return pElement.getAttribute(pName);
	}

	private static int intAttribute(final Element pElement, final String pName) throws TexturePackParseException {
		final String value = attribute(pElement, pName);
		try {
			return Integer.parseInt(value.trim());
		} catch (final NumberFormatException e) {
			throw new TexturePackParseException("Attribute '" + pName + "' on <" + pElement.getTagName() + "> is not a number: " + value, e);
		}
	}

	private static boolean booleanAttribute(final Element pElement, final String pName) throws TexturePackParseException {
		final String value = attribute(pElement, pName).trim();
		if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
			return false;
		}
		throw new TexturePackParseException("Attribute '" + pName + "' on <" + pElement.getTagName() + "> is not a boolean: " + value);
	}
}
