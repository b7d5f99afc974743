/*
 * Detaches and disposes the owner's share tip rectangle, then nulls the owner's field;
 * releaseResources posts it to the update thread.
 */
package com.garretia.assopro.endgame;

class ClearTipRunnable implements Runnable {
    final EndGameWindow owner;

    ClearTipRunnable(EndGameWindow owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.tipArea.detachSelf();
        owner.tipArea.dispose();
        owner.tipArea = null;
    }
}
