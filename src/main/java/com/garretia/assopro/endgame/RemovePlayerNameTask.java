/*
 * Detaches and disposes the screen's local player name text and clears the field, as queued on the
 * engine update thread by releaseResources.
 */
package com.garretia.assopro.endgame;

class RemovePlayerNameTask implements Runnable {
    final EndMatchScreen screen;

    @Override
    public void run() {
        screen.playerNameText.detachSelf();
        screen.playerNameText.dispose();
        screen.playerNameText = null;
    }

    RemovePlayerNameTask(EndMatchScreen endmatchscreen) {
        screen = endmatchscreen;
    }
}
