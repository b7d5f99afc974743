/*
 * Runnable that detaches and disposes a SocialMenuPanel's name text, then nulls the field so it
 * can be rebuilt.
 */
package com.garretia.cardgames.menu;

class DisposeNameTextTask implements Runnable {

    final SocialMenuPanel menu;

    DisposeNameTextTask(SocialMenuPanel menu) {

        this.menu = menu;
    }

    @Override
    public void run() {

        menu.nameText.detachSelf();
        menu.nameText.dispose();
        menu.nameText = null;
    }
}
