/*
 * Runnable that refreshState posts when signed out; it detaches and disposes the name text and
 * nulls the field.
 */
package com.garretia.cardgames.menu;

class HideNameTextTask implements Runnable {

    final SocialMenuPanel menu;

    HideNameTextTask(SocialMenuPanel menu) {

        this.menu = menu;
    }

    @Override
    public void run() {

        menu.nameText.detachSelf();
        menu.nameText.dispose();
        menu.nameText = null;
    }
}
