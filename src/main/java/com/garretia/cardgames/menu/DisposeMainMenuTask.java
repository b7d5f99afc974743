package com.garretia.cardgames.menu;

/**
 * Removes a play menu panel and its children from the scene; runs on the update thread.
 */
class DisposeMainMenuTask implements Runnable {

    final PlayMenuPanel menu;

    DisposeMainMenuTask(PlayMenuPanel menu) {

        this.menu = menu;
    }

    @Override
    public void run() {

        menu.detachChildren();
        menu.detachSelf();
        menu.dispose();
    }
}
