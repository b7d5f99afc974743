/*
 * Wraps one VastParser that turns supplied or fetched ad markup into ad data, and answers the
 * player's questions according to the parser's current mode. loadHtml and reloadAsMraid parse
 * directly, while loadUrl records a base URL and starts a fetch. Each getter first checks the
 * mode. Media, click and tracking calls pass through only for vast2 or vpaid. Layout and resource
 * calls also pass through for mraid and display. Overlay, version and timing calls pass through
 * only for vast2. In other modes the getters return "", 0, false or null instead of parser values.
 */
package com.peltevel.android.player;

import com.peltevel.android.AdListener;
import com.peltevel.android.net.UrlMacros;

import java.util.ArrayList;

public class AdController {

    /**
     * Shared by every method below; all getters read whatever state the last parse left in it.
     */
    VastParser parser;
    /**
     * Stays empty until loadUrl runs; loadHtml does not change it.
     */
    private String baseUrl = "";
    /**
     * Holds the HTML from the latest loadHtml call so reloadAsMraid can rebuild from it; empty
     * before any loadHtml.
     */
    private String content = "";
    /**
     * Content type of the fetched response; returned by getContentType but never assigned here, so
     * it stays "" unless set from within the package.
     */
    String contentType = "";

    public AdController (AdConfig config) {
        // The config goes straight to the parser; the controller keeps no field for it.
        parser = new VastParser(config);
    }

    /**
     * Parses the stored HTML content again in MRAID mode.
     */
    public void reloadAsMraid() {
        // The mode is set before building and parsing, matching the MRAID branch of loadHtml.
        parser.setPlayerMode("mraid");
        String html = VastBuilder.buildVast(content);
        // An empty URL is passed because only the HTML is stored, not the URL given to loadHtml.
        parser.parse(html, "");
    }

    /**
     * Stores and parses the HTML; HTML that references mraid.js is parsed in MRAID mode.
     *
     * @param html HTML content.
     */
    public void loadHtml(String html, String url) {
        // Stored before any MRAID preparation, so reloadAsMraid later works from the unprepared
        // HTML.
        content = html;

        // Uses > 0 rather than >= 0, so HTML that begins with "mraid.js" at index 0 is not treated
        // as MRAID; null HTML skips this and reaches parse unchanged.
        if (html != null && html.indexOf("mraid.js") > 0) {
            // The mode is switched before the HTML is wrapped and parsed, so the parser handles
            // the built VAST in MRAID mode.
            parser.setPlayerMode("mraid");
            html = VastBuilder.buildVast(html);
        }

        // For non-MRAID HTML this method parses the markup unchanged and does not set the mode
        // itself.
        parser.parse(html, url);
    }

    /**
     * Fetches the ad response from the URL and keeps the URL's directory as base URL.
     *
     * @param url Link to the ad response.
     */
    public void loadUrl(String url) {
        // Keeps everything up to and including the last slash: "a/b/ad.xml" gives "a/b/". A URL
        // with no slash gives "" because lastIndexOf returns -1 and -1 + 1 is 0.
        baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
        UrlMacros macros = new UrlMacros();
        // The fetched response comes back through AdCallback holding this controller.
        macros.setListener(new AdCallback(this));
        macros.fetch(url);
    }

    /**
     * Sets the parser listener.
     *
     * @param listener Parser listener.
     */
    public void setEventListener(ParseListener listener) {
        parser.setListener(listener);
    }

    /**
     * Sets the ad listener on the parser.
     *
     * @param listener Ad listener.
     */
    public void setAdListener(AdListener listener) {
        parser.setEventListener(listener);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMediaUrl() {
        // A media URL is given only in vast2 and vpaid; mraid and display get "" here, even though
        // they get a media kind below.
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getMediaUrl();
        } else {
            return "";
        }
    }

    public String getMediaType() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getMediaKind();
        } else {
            return "";
        }
    }

    public String getClickThroughUrl() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getClickThroughUrl();
        } else {
            return "";
        }
    }

    public String getContent() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            // Returns the parser's resource URL, not the HTML kept in the content field.
            return parser.getResourceUrl();
        } else {
            return "";
        }
    }

    public String getResourceType() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getResourceType();
        } else {
            return "";
        }
    }

    public String getMimeType() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getMimeType();
        } else {
            return "";
        }
    }

    public int getNonLinearWidth() {
        // The non-linear and media sizes below follow the same vast2/vpaid rule and return 0 in
        // any other mode.
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getNonLinearWidth();
        } else {
            return 0;
        }
    }

    public int getNonLinearHeight() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getNonLinearHeight();
        } else {
            return 0;
        }
    }

    public int getMediaWidth() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getMediaWidth();
        } else {
            return 0;
        }
    }

    public int getMediaHeight() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getMediaHeight();
        } else {
            return 0;
        }
    }

    public boolean isScalable() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            // Outside the four listed modes, this method and isMaintainAspectRatio report false.
            return parser.isScalable();
        } else {
            return false;
        }
    }

    public boolean isMaintainAspectRatio() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.isMaintainAspectRatio();
        } else {
            return false;
        }
    }

    public void trackEvent(String event) {
        // Tracking calls are dropped without notice in mraid and display modes.
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            parser.fireTrackers(event);
        }
    }

    public void trackEventOnce(String event) {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            // ProgressUpdater calls this on every 250 ms tick after a quartile is passed, so
            // sending each event only once depends on the parser's fireOnce.
            parser.fireOnce(event);
        }
    }

    public String getVastXml() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getVastXml();
        } else {
            return "";
        }
    }

    public String getFormat() {
        // Unlike the getters above, this returns the raw mode without any check.
        return parser.getPlayerMode();
    }

    public int getDurationSeconds() {
        // Only vast2 gives a duration; vpaid gets 0 here, although it gets media data above.
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getDurationSeconds();
        } else {
            return 0;
        }
    }

    /**
     * Returns null, not an empty list, outside vast2; callers such as PlaybackListener.onWindowFocusGained
     * check for null first.
     */
    public ArrayList getOverlayItems() {
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getIcons();
        } else {
            return null;
        }
    }

    public ArrayList getCompanionButtons() {
        if (parser.getPlayerMode().equals("vast2")) {
            // Returns null outside vast2; PlaybackListener.onWindowFocusGained treats null buttons
            // as a reason to resume.
            return parser.getButtons();
        } else {
            return null;
        }
    }

    public String getVersion() {
        if (parser.getPlayerMode().equals("vast2")) {
            // Returns null, not "", outside vast2, unlike the string getters gated on vast2 or
            // vpaid.
            return parser.getVersion();
        } else {
            return null;
        }
    }

    public String getOverlayPosition() {
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getIconPosition();
        } else {
            return null;
        }
    }

    public int getClipHeight() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getClipHeight();
        }  else {
            return 0;
        }
    }

    public void setClipHeight(int height) {
        if(parser.getPlayerMode().equals("vast2")) {
            // Ignored outside vast2, so a height set in another mode is not kept.
            parser.setClipHeight(height);
        }
    }

    public long getDisplayDuration() {
        if(parser.getPlayerMode().equals("vast2")) {
            // Reports the parser's fade-out delay, in milliseconds, as the display duration.
            return parser.getFadeOutDelayMillis();
        } else {
            return 0;
        }
    }

    public long getFadeDuration() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getFadeOutDurationMillis();
        }  else {
            return 0;
        }
    }

    public int getMaxOverlayPercent() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getMaxIconHeightPercent();
        } else {
            return 0;
        }
    }

    public String getExtensionClickThroughUrl() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getExtensionClickThroughUrl();
        } else {
            // Returns "" rather than null outside vast2.
            return "";
        }
    }

    public String getContentType() {
        return contentType;
    }

}
