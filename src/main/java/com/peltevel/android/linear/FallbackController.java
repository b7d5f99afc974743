package com.peltevel.android.linear;

/**
 * Second host of the player next to the LinearListener: asked for sizes and click-throughs after
 * it, and told when the ad has loaded or failed.
 */
public interface FallbackController {

  /**
   * Receives the proposed width and height and returns the dimensions to use.
   */
  int[] updateDimensions(int pwidth, int pheight);

  boolean handleClickThru(String purl);

  void onLoaded();

  void onFailed();

}
