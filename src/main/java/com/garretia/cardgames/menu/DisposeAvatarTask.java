/*
 * Runnable that detaches and disposes a SocialMenuPanel's avatar sprite, then nulls the field so
 * it can be rebuilt.
 */
package com.garretia.cardgames.menu;

class DisposeAvatarTask implements Runnable {

    final SocialMenuPanel menu;

    DisposeAvatarTask(SocialMenuPanel menu) {

        this.menu = menu;
    }

    @Override
    public void run() {

        menu.avatarSprite.detachSelf();
        menu.avatarSprite.dispose();
        menu.avatarSprite = null;
    }
}
