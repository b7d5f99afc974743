// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.text.AutoWrap.
package org.andengine.entity.text;

/**
 * Lacks the LETTERS and CJK modes of AndEngine's AutoWrap.
 */
public enum AutoWrap {
	NONE,
	WORDS
}
