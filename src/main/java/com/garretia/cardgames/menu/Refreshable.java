/*
 * Callback that PlayMenuPanel calls on each registered listener when its overlay reports a second
 * close.
 */
package com.garretia.cardgames.menu;

public interface Refreshable {
    void refresh();
}
