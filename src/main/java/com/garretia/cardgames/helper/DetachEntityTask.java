/*
 * Update-thread task that detaches a CardAnimationEntity's children, then the entity itself, and
 * then disposes it.
 */
package com.garretia.cardgames.helper;

class DetachEntityTask implements Runnable {
    final CardAnimationEntity owner;

    DetachEntityTask(CardAnimationEntity owner) {
        this.owner = owner;
    }

    public void run() {
    	owner.detachChildren();
    	owner.detachSelf();
    	owner.dispose();
    }
}
