/*
 * Runnable posted by SocialMenuPanel.close to the engine's update thread; it detaches the panel's
 * children, then detaches the panel from its parent, then disposes it.
 */
package com.garretia.cardgames.menu;

class DisposeSocialMenuTask implements Runnable {

        final SocialMenuPanel menu;

        DisposeSocialMenuTask(SocialMenuPanel menu) {

            this.menu = menu;
        }

        @Override
        public void run() {

            menu.detachChildren();
            menu.detachSelf();
            menu.dispose();
        }
    }
