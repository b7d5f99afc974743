/*
 * Declares no methods, so implementing it adds no behaviour to a class.
 */
package com.peltevel.android.player;

public interface MarkerInterface {
}
