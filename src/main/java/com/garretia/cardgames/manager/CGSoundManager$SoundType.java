package com.garretia.cardgames.manager;

/**
 * Each value maps to one asset loaded in CGSoundManager.init.
 */
public enum CGSoundManager$SoundType {CLICK, FLIP, LOST, MOVE, SCOPA, TIMER, WIN, ACHIEVEMENT}
