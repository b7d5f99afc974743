package com.garretia.cardgames.manager;

/**
 * Selects which texture pack getTextureRegion reads from.
 */
public enum CGGraphicManager$TextureType {GAME, MENU_LEFT, MENU_RIGHT}
