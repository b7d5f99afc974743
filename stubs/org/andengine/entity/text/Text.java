// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.text.Text. No drawing.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * A text entity whose size is measured from its font when the text or options change: each
 * character advances half the font's line height, each line is one line height tall. With
 * AutoWrap.WORDS the text is broken between words to fit the wrap width, which is then the width.
 * A null text is shown as empty.
 */
public class Text extends Entity {

	private final IFont mFont;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	/**
	 * AndEngine caps this text at the given text's length and throws OutOfCharactersException when
	 * a longer text is set; this stub has no cap.
	 */
	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public IFont getFont() {
		return this.mFont;
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = (pText == null) ? "" : pText;
		this.measure();
	}

	/** Alignment only matters for drawing, of which there is none. */
	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		this.mTextOptions.mAutoWrap = pAutoWrap;
		this.measure();
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		this.mTextOptions.mAutoWrapWidth = pAutoWrapWidth;
		this.measure();
	}

	/** Width of a line of the given text in this font. */
	public static float measureText(final IFont pFont, final CharSequence pText) {
		return pText.length() * pFont.getLineHeight() * 0.5f;
	}

	private void measure() {
		final boolean wrap = this.mTextOptions.mAutoWrap != AutoWrap.NONE;
		final float wrapWidth = this.mTextOptions.mAutoWrapWidth;
		final ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
		for (final String paragraph : this.mText.toString().split("\n", -1)) {
			if (!wrap) {
				lines.add(paragraph);
				continue;
			}
			String line = "";
			for (final String word : paragraph.split(" ")) {
				if (word.length() == 0) {
					continue;
				}
				final String candidate = (line.length() == 0) ? word : line + " " + word;
				if (line.length() == 0 || measureText(this.mFont, candidate) <= wrapWidth) {
					line = candidate;
				} else {
					lines.add(line);
					line = word;
				}
			}
			lines.add(line);
		}

		float widest = 0;
		for (final CharSequence line : lines) {
			widest = Math.max(widest, measureText(this.mFont, line));
		}
		this.setSize(wrap ? wrapWidth : widest, lines.size() * this.mFont.getLineHeight());
	}
}
