package com.peltevel.android.player;

/**
 * Icons for VAST Extension
 */
public class VastIcon {
    /**
     * The parser passed in is kept for the icon's lifetime; nothing here reads it.
     */
    final VastParser parser;

    /**
     * Both sizes stay 0 unless something sets them.
     */
    public int width;
    public int height;
    /**
     * left, center or right (top, middle or bottom), or an offset in pixels; a negative offset is
     * measured from the right (bottom) edge.
     */
    public String xPosition;
    public String yPosition;
    public String socialMediaType;
    public String socialMediaText;
    public String socialMediaUrl;
    public String socialMediaImageUrl;
    public String clickThroughUrl;
    public String clickFallbackUrl;
    public String clickTrackingUrl;
    public String imageUrl;
    public String creativeType;
    public String highlightImageUrl;

    /**
     * All strings start empty so tags missing from the XML never leave them null.
     */
    public VastIcon(VastParser vastParser) {
        this.parser = vastParser;
        this.xPosition = "";
        this.yPosition = "";
        this.socialMediaType = "";
        this.socialMediaText = "";
        this.socialMediaUrl = "";
        this.socialMediaImageUrl = "";
        this.clickThroughUrl = "";
        this.clickFallbackUrl = "";
        this.clickTrackingUrl = "";
        this.imageUrl = "";
        this.creativeType = "";
        this.highlightImageUrl = "";
    }
}
