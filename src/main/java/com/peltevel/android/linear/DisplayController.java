/*
 * Contract for display controllers: hiding, resetting, sizing and click-through handling.
 */
package com.peltevel.android.linear;

public interface DisplayController {

  void hide();

  void reset();

  int[] updateDimensions(int pwidth, int pheight);

  boolean handleClickThru(String purl);

}
