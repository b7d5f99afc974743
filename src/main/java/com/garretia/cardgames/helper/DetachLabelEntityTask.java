/*
 * Runs the same detach-children, detach-self and dispose sequence for a LabeledButtonEntity on the
 * update thread.
 */
package com.garretia.cardgames.helper;

class DetachLabelEntityTask implements Runnable {
    final LabeledButtonEntity owner;

    DetachLabelEntityTask(LabeledButtonEntity owner) {
        this.owner = owner;
    }

    public void run() {
    	owner.detachChildren();
    	owner.detachSelf();
    	owner.dispose();
    }
}
