/*
 * Renders HTML or script ad content into the player's display web view. The constructor registers
 * a DisplayViewAdapter, so loadHtml runs once the player reports that the view is ready.
 */
package com.peltevel.android.linear;

import android.view.View;

import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.view.AdWebView;

public class HtmlController {

  private AdPlayer player;
  private AdWebView webView;

  public HtmlController(AdPlayer pplayer) {
    player = pplayer;
    bindListener();
  }

  private void bindListener() {
    player.setDisplayViewListener(new DisplayViewAdapter(this));
  }

  final void loadHtml(AdWebView pview) {
    webView = pview;

    final String html;
    String value = player.getAdSession().getContent();
    // A prefix match also accepts MIME types that carry parameters. For example,
    // "application/javascript; charset=utf-8" is still wrapped in a script tag.
    if (player.getAdSession().getMimeType().startsWith("application/x-javascript") || player.getAdSession().getMimeType().startsWith("application/javascript") ) {
      html = "<html><head></head><body style=\"margin: 0px; padding: 0px;\"><script>" + value + "</script></body></html>";
    }
    else {
      html = "<html><head></head><body style=\"margin: 0px; padding: 0px;\">" + value + "</body></html>";
    }

    // The session base URL lets relative links and sources in the content resolve.
    webView.loadDataWithBaseURL(player.getAdSession().getBaseUrl(), html, "text/html", "UTF-8", null);
    webView.setVisibility(View.VISIBLE);
  }

}
