/*
 * Runnable posted by PlayMenuPanel.close to the engine's update thread that detaches the panel's
 * children, then the panel, then disposes it.
 */
package com.garretia.cardgames.menu;

class DisposePlayMenuTask implements Runnable {

    final PlayMenuPanel menu;

    DisposePlayMenuTask(PlayMenuPanel menu) {

        this.menu = menu;
    }

    @Override
    public void run() {

        menu.detachChildren();
        menu.detachSelf();
        menu.dispose();
    }
}
