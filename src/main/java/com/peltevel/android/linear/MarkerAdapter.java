/*
 * VpaidController registers this as the player's overlay listener. It holds that controller and
 * declares no methods of its own.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.MarkerInterface;

class MarkerAdapter implements MarkerInterface {

  final VpaidController controller;

  MarkerAdapter(VpaidController pcontroller) {
    controller = pcontroller;
  }

}
