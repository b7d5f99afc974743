/*
 * Callbacks the host app implements to follow linear ad playback. LinearController.setListener
 * stores the implementation on the player.
 */
package com.peltevel.android.linear;

public interface LinearListener {

  void willShowAd();
  void didFailLoad();

  void pauseContent(boolean pfull);
  void proceedEnd();
  void proceedStart();

  void hideControls();
  void showControls();

  boolean handleClickThru(String purl);
  void linearPreparedToPlay();
  void midrollIsActive(boolean pactive);
  void updateProgress(int pduration, int position, int percent);
  int[] updateDimensions(int pwidth, int pheight);

}
