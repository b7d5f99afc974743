/*
 * Detaches and disposes the card sprite of a CardAnimationEntity, leaving its sprite field null
 * afterwards.
 */
package com.garretia.cardgames.helper;

class DetachSpriteTask implements Runnable {
    final CardAnimationEntity owner;

    DetachSpriteTask(CardAnimationEntity owner) {
        this.owner = owner;
    }

    public void run() {
    	owner.sprite.detachSelf();
    	owner.sprite.dispose();
    	owner.sprite = null;
    }
}
