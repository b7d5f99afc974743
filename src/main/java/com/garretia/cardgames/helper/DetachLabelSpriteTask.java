/*
 * Detaches and disposes a LabeledButtonEntity's sprite, then sets the field to null; the sprite
 * must be non-null when this runs.
 */
package com.garretia.cardgames.helper;

class DetachLabelSpriteTask implements Runnable {
    final LabeledButtonEntity owner;

    DetachLabelSpriteTask(LabeledButtonEntity owner) {
        this.owner = owner;
    }

    public void run() {
    	owner.sprite.detachSelf();
    	owner.sprite.dispose();
    	owner.sprite = null;
    }
}
