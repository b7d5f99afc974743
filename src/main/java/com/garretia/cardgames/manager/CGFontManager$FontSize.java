package com.garretia.cardgames.manager;

/**
 * Nominal sizes; the loaded glyphs are twice these values in pixels. Not every size exists in both
 * weights.
 */
public enum CGFontManager$FontSize {
    SIZE_10, SIZE_11, SIZE_12, SIZE_14, SIZE_16, SIZE_25, SIZE_32, SIZE_40
}
