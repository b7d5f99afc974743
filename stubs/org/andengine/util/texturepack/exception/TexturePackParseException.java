// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.texturepack.exception.TexturePackParseException.
package org.andengine.util.texturepack.exception;

public class TexturePackParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
