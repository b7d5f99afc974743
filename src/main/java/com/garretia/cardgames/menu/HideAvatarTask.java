/*
 * Runnable that refreshState posts when signed out; it detaches and disposes the panel's avatar
 * sprite and nulls the field.
 */
package com.garretia.cardgames.menu;

class HideAvatarTask implements Runnable {

    final SocialMenuPanel menu;

    HideAvatarTask(SocialMenuPanel menu) {

        this.menu = menu;
    }

    @Override
    public void run() {

        menu.avatarSprite.detachSelf();
        menu.avatarSprite.dispose();
        menu.avatarSprite = null;
    }
}
