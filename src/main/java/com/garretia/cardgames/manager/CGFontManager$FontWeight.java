package com.garretia.cardgames.manager;

/**
 * Regular and light come from separate font files.
 */
public enum CGFontManager$FontWeight {
    REGULAR, LIGHT
}
