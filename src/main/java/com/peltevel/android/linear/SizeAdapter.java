package com.peltevel.android.linear;

import com.peltevel.android.player.SizeCallbacks;
import com.peltevel.android.view.VpaidWebView;

class SizeAdapter implements SizeCallbacks {

  final VpaidController controller;

  SizeAdapter(VpaidController pcontroller) {
    controller = pcontroller;
  }

  public void onSizeChanged(VpaidWebView pview) {
    controller.loadContent(pview);
  }

}
