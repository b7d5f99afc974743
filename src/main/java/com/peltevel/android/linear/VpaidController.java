/*
 * Builds the VPAID or MRAID ad page and loads it into the player's VPAID web view. The constructor
 * registers a VpaidViewAdapter and a MarkerAdapter on the player and checks for a phone radio.
 * loadContent runs once the player reports that the view is ready. The page receives script
 * variables for display size, view mode, phone flag and bitrate, then the optional MRAID wrapper,
 * the bundled VPAID interface script and the ad content. The content goes in as a URL, as inline
 * markup or as a full page.
 */
package com.peltevel.android.linear;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.peltevel.android.player.AdHolder;
import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.view.VpaidWebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

public class VpaidController {

  private boolean mraidEnabled = false;
  private boolean scriptsLoaded = false;
  private boolean initialized = false;
  private int retryCount = 0;
  private int errorCount = 0;
  /**
   * Written into the page as desiredBitrate.
   */
  private int bitrate = 300;

  private boolean isPhone = false;

  private VpaidWebView webView;
  private AdPlayer player;

  public VpaidController(AdPlayer pplayer) {
    player = pplayer;
    registerWebViewListener();
    registerCallbacks();
    // A device without telephony reports PHONE_TYPE_NONE, so a Wi-Fi-only tablet gives false. A
    // failed lookup also leaves the flag false.
    try {
      TelephonyManager manager = (TelephonyManager) AdPlayer.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
      if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
        isPhone = true;
      }
    }
    catch (Exception e) {
      isPhone = false;
    }
  }

  private void registerWebViewListener() {
    player.setVpaidViewListener(new VpaidViewAdapter(this));
  }

  final void loadContent(VpaidWebView pweb) {
    webView = pweb;
    // WebView exposes added objects only to pages loaded afterwards, so the interface is added
    // before loading. Page scripts reach AdHolder as OISvpaidInterface.
    webView.addJavascriptInterface(new AdHolder(player), "OISvpaidInterface");

    // An exact match, unlike HtmlController's prefix check, so "application/x-javascript;
    // charset=utf-8" takes the branch below.
    if (player.getAdSession().getMimeType().equals("application/x-javascript")) {

      String uri = player.getAdSession().getContent();
      boolean locationdetected;
      // The content counts as a location when java.net.URI parses it. Script text containing
      // spaces or double quotes fails to parse and is treated as inline.
      try {
        new URI(uri).toString();
        locationdetected = true;
      }
      catch (Exception e) {
        locationdetected = false;
      }

      String scriptinject = "";
      // The MRAID wrapper is loaded only for the mraid format. It is embedded after the variables
      // and before the VPAID script.
      if (player.getAdSession().getFormat().equals("mraid")) {
        scriptinject = loadMraidScript();
      }


      scriptinject = "<script type='text/javascript' language='javascript'>\n" +
                     "var displayWidth = " + String.valueOf(player.getVideoWidth()) + ";\n" +
                     "var displayHeight = " + String.valueOf(player.getVideoHeight()) + ";\n" +
                     "var viewMode = \"" + (player.isFullscreen() ? "fullscreen" : "normal") + "\";\n" +
                     "var isPhone = " + String.valueOf(isPhone) + ";\n" +
                     "var desiredBitrate = " + String.valueOf(bitrate) + ";\n" +
                     "var SCvpaidInstance; // must be global\n" +
                     "\n" +
                     scriptinject + "\n" +
                     loadVpaidScript() + "\n" +
                     "</script>\n";

      String indexcode;
      if (locationdetected) {
        // A URL is loaded as an external script ahead of the injected block, and SCvpaid runs on
        // body load.
        indexcode = "<html><head><script type='text/javascript' src='" + uri + "'></script>" + scriptinject + "</head>" +
                    "<body  style=\"margin: 0px; padding: 0px;\" onLoad='SCvpaid()'></body></html>";
      }
      else {
        // Content that already holds script tags goes in as is; bare code is wrapped in a script
        // tag.
        if (uri.contains("<script")) {
          indexcode = "<html><head>" + scriptinject + "\n" + uri + "</head>" +
                      "<body style=\"margin: 0px; padding: 0px;\" onLoad='SCvpaid()'></body></html>";
        }
        else {
          indexcode = "<html><head>" + scriptinject + "\n<script type='text/javascript'>" + uri + "</script></head>" +
                      "<body style=\"margin: 0px; padding: 0px;\" onLoad='SCvpaid()'></body></html>";
        }
      }

      webView.loadDataWithBaseURL(player.getAdSession().getBaseUrl(), indexcode, "text/html", "UTF-8", null);

    }
    else {

      String uri = player.getAdSession().getContent();

      String scriptinject = "";
      if (player.getAdSession().getFormat().equals("mraid")) {
        scriptinject = loadMraidScript();
      }

      // The same variable block, left without a script tag so it can also be passed as a
      // javascript: script when a URL is loaded.
      scriptinject = "var displayWidth = " + String.valueOf(player.getVideoWidth()) + ";\n" +
                     "var displayHeight = " + String.valueOf(player.getVideoHeight()) + ";\n" +
                     "var viewMode = \"" + (player.isFullscreen() ? "fullscreen" : "normal") + "\";\n" +
                     "var isPhone = " + String.valueOf(isPhone) + ";\n" +
                     "var desiredBitrate = " + String.valueOf(bitrate) + ";\n" +
                     "var SCvpaidInstance; // must be global\n" +
                     "\n" +
                     scriptinject + "\n" +
                     loadVpaidScript();

      boolean locationdetected;
      try {
        new URI(uri).toString();
        locationdetected = true;
      }
      catch (Exception e) {
        locationdetected = false;
      }

      if (locationdetected) {
        // The URL is handed to VpaidWebView together with the block and a closing SCmraid() call.
        webView.loadUrlWithScript(uri, "javascript:" + scriptinject + "\nSCmraid();");
      }
      else {
        scriptinject = "<script type='text/javascript' language='javascript'>\n" + scriptinject + "\n</script>\n";
        String pagehtml;
        // String.replace substitutes every match, so a full page gets the script block before each
        // </head> and an SCmraid() call before each </body>. Other content is wrapped in a new
        // page that calls SCmraid on load.
        if (uri.contains("</head>") && uri.contains("</body>")) {
          pagehtml = uri.replace("</head>", scriptinject + "</head>");
          pagehtml = pagehtml.replace("</body>", "<script>SCmraid();</script></body>");
        }
        else {
          pagehtml = "<html><head>" + scriptinject + "\n</head><body style=\"margin: 0px; padding: 0px;\" onLoad='SCmraid()'>" + uri + "\n</body></html>";
        }
        webView.loadDataWithBaseURL(player.getAdSession().getBaseUrl(), pagehtml, "text/html", "UTF-8", null);
      }

    }
  }

  /**
   * Reads OISvpaidInterface.js into one string, resolving it against AdHolder's package. A missing
   * resource or a read error yields an empty string, and the page then loads without the script.
   */
  private String loadVpaidScript() {
    try {
      StringBuffer fileContents = new StringBuffer();
      BufferedReader reader = null;

      String FILENAME = "OISvpaidInterface.js";
      InputStream contents = AdHolder.class.getResourceAsStream(FILENAME);
      InputStreamReader isr = new InputStreamReader(contents);
      reader = new BufferedReader(isr);

      String line;
      while ((line = reader.readLine()) != null) {
        fileContents.append(line + "\n");
      }
      reader.close();

      return fileContents.toString();
    }
    catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * The same read as loadVpaidScript, for OISmraidWrapper.js, returning an empty string on
   * failure.
   */
  private String loadMraidScript() {
    try {
      StringBuffer fileContents = new StringBuffer();
      BufferedReader reader = null;

      String FILENAME = "OISmraidWrapper.js";
      InputStream contents = AdHolder.class.getResourceAsStream(FILENAME);
      InputStreamReader isr = new InputStreamReader(contents);
      reader = new BufferedReader(isr);

      String line;
      while ((line = reader.readLine()) != null) {
        fileContents.append(line + "\n");
      }
      reader.close();

      return fileContents.toString();
    }
    catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  private void registerCallbacks() {
    player.setOverlayListener(new MarkerAdapter(this));
  }

}
