package com.peltevel.android.linear;

import com.peltevel.android.player.VpaidViewCallbacks;
import com.peltevel.android.view.VpaidWebView;

class SizeAdapter implements VpaidViewCallbacks {

  final VpaidController controller;

  SizeAdapter(VpaidController pcontroller) {
    controller = pcontroller;
  }

  public void onViewReady(VpaidWebView pview) {
    controller.loadContent(pview);
  }

}
