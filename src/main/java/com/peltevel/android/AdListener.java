/*
 * Callback interface through which ad events reach the host app as strings.
 */
package com.peltevel.android;

public interface AdListener {

  void onEvent(String pevent);

}
