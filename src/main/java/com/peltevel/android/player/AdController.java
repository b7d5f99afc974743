package com.peltevel.android.player;

import com.peltevel.android.AdListener;
import com.peltevel.android.net.UrlMacros;

import java.util.ArrayList;

/**
 * Wraps a VastParser and exposes its results gated by the parser's player mode; getters return "",
 * 0, false or null when the mode does not match.
 */
public class AdController {

    /**
     * Created once per controller from the config; every getter reads its mode through it.
     */
    VastParser parser;
    private String baseUrl = "";
    private String content = "";
    /**
     * Returned by getVastTag but never assigned here, so it stays "" unless set from within the
     * package.
     */
    String vastTag = "";

    public AdController (AdConfig config) {
        parser = new VastParser(config);
    }

    /**
     * Parses the stored HTML content again in MRAID mode.
     */
    public void loadContent() {
        // Forces MRAID mode even when the stored content never referenced mraid.js.
        parser.setPlayerMode("mraid");
        String html = VastBuilder.buildVast(content);
        // Parsed with an empty URL, unlike loadHtml which passes the caller's URL.
        parser.parse2(html, "");
    }

    /**
     * Stores and parses the HTML; HTML that references mraid.js is parsed in MRAID mode.
     *
     * @param html HTML content.
     */
    public void loadHtml(String html, String url) {
        // Stored before any MRAID preparation, so loadContent later works from the unprepared
        // HTML.
        content = html;

        // Uses > 0 rather than >= 0, so HTML that begins with "mraid.js" at index 0 is not treated
        // as MRAID; null HTML skips this and reaches parse2 unchanged.
        if (html != null && html.indexOf("mraid.js") > 0) {
            parser.setPlayerMode("mraid");
            html = VastBuilder.buildVast(html);
        }

        parser.parse2(html, url);
    }

    /**
     * Fetches the ad response from the URL and keeps the URL's directory as base URL.
     *
     * @param url Link to the ad response.
     */
    public void loadUrl(String url) {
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

    public String getAdParameters() {
        // The names of these getters do not match the parser calls they forward to; the returned
        // value is whatever the parser method gives.
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getMediaUrl();
        } else {
            return "";
        }
    }

    public String getMediaFileUrl() {
        // Available in all four modes vast2, vpaid, mraid and display; any other mode yields "".
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getMediaKind();
        } else {
            return "";
        }
    }

    public String getVideoUrl() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getClickThroughUrl();
        } else {
            return "";
        }
    }

    public String getCompanionHtml() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getResourceUrl();
        } else {
            return "";
        }
    }

    public String getTrackingUrl() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getResourceType();
        } else {
            return "";
        }
    }

    public String getExtensions() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.getMimeType();
        } else {
            return "";
        }
    }

    public int getBitrate() {
        // Integer getters return 0 outside vast2 and vpaid, so 0 cannot be told apart from a real
        // zero value.
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getNonLinearWidth();
        } else {
            return 0;
        }
    }

    public int getWidth() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getNonLinearHeight();
        } else {
            return 0;
        }
    }

    public int getHeight() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getMediaWidth();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getMediaHeight();
        } else {
            return 0;
        }
    }

    public boolean isLinear() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.isScalable();
        } else {
            return false;
        }
    }

    public boolean isPlayable() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid") ||
                parser.getPlayerMode().equals("mraid") || parser.getPlayerMode().equals("display")) {
            return parser.isMaintainAspectRatio();
        } else {
            return false;
        }
    }

    public void setAdParameters(String rate) {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            // Tracking calls are silently dropped unless the mode is vast2 or vpaid.
            parser.fireTrackers(rate);
        }
    }

    public void setVideoUrl(String tag) {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            // Only forwarded in vast2 or vpaid mode; otherwise nothing happens.
            parser.fireOnce(tag);
        }
    }

    public String getAdSystem() {
        if (parser.getPlayerMode().equals("vast2") || parser.getPlayerMode().equals("vpaid")) {
            return parser.getVastXml();
        } else {
            return "";
        }
    }

    public String getFormat() {
        // May be any mode string the parser holds, including ones the other getters do not
        // recognise.
        return parser.getPlayerMode();
    }

    public int getWrapperDepth() {
        // Unlike the methods above, these accessors accept vast2 only; vpaid returns the default.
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
    public ArrayList getImpressionUrls() {
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getIcons();
        } else {
            return null;
        }
    }

    public ArrayList getErrorUrls() {
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getButtons();
        } else {
            return null;
        }
    }

    public String getAdId() {
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getVersion();
        } else {
            return null;
        }
    }

    public String getClickUrl() {
        if (parser.getPlayerMode().equals("vast2")) {
            return parser.getIconPosition();
        } else {
            return null;
        }
    }

    public int getAdIndex() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getCurrentIndex();
        }  else {
            return 0;
        }
    }

    public void setVolume(int volume) {
        if(parser.getPlayerMode().equals("vast2")) {
            // Ignored unless in vast2 mode.
            parser.setCurrentIndex(volume);
        }
    }

    public long getOffsetMillis() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getFadeOutDelayMillis();
        } else {
            return 0;
        }
    }

    public long getSkipMillis() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getFadeOutDurationMillis();
        }  else {
            return 0;
        }
    }

    public int getQuality() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getMaxIconHeightPercent();
        } else {
            return 0;
        }
    }

    public String getFallbackUrl() {
        if(parser.getPlayerMode().equals("vast2")) {
            return parser.getExtensionClickThroughUrl();
        } else {
            return "";
        }
    }

    public String getVastTag() {
        return vastTag;
    }

    // The names the controllers in the linear package use for the getters above.
    public String getMediaType() { return getMediaFileUrl(); }
    public String getAdType() { return getMediaFileUrl(); }
    public String getMediaUrl() { return getAdParameters(); }
    public int getMediaWidth() { return getHeight(); }
    public int getMediaHeight() { return getDuration(); }
    public boolean isScalable() { return isLinear(); }
    public boolean isMaintainAspectRatio() { return isPlayable(); }
    public String getContent() { return getCompanionHtml(); }
    public String getMimeType() { return getExtensions(); }
    public String getCreativeType() { return getExtensions(); }
    public String getApiFramework() { return getFormat(); }
    public long getFadeDuration() { return getSkipMillis(); }
    public long getDisplayDuration() { return getOffsetMillis(); }
    public ArrayList getCompanionButtons() { return getErrorUrls(); }
    public ArrayList getOverlayItems() { return getImpressionUrls(); }
    public String getOverlayPosition() { return getClickUrl(); }
    public int getMaxOverlayPercent() { return getQuality(); }
    public void setClipHeight(int height) { setVolume(height); }
    public void trackEvent(String event) { setAdParameters(event); }
}
