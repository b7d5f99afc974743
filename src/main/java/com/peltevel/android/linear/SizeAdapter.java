package com.peltevel.android.linear;

import com.peltevel.android.player.SizeCallbacks;
import com.peltevel.android.view.SizeInfo;

class SizeAdapter implements SizeCallbacks {

  final VpaidController controller;

  SizeAdapter(VpaidController pcontroller) {
    controller = pcontroller;
  }

  public void onSizeChanged(SizeInfo pview) {
    controller.loadContent(pview);
  }

}
