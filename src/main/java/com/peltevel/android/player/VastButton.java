/*
 * Holds one button read from a VAST extension: its title and its click-through, fallback and
 * tracking URLs, each starting empty, plus the parser that built it.
 */
package com.peltevel.android.player;

/**
 * Buttons for VAST Extension
 */
public class VastButton {
    final VastParser parser;

    public String clickThroughUrl;
    public String clickFallbackUrl;
    public String clickTrackingUrl;
    public String title;

    public VastButton(VastParser vastParser) {
        this.parser = vastParser;
        this.clickThroughUrl = "";
        this.clickFallbackUrl = "";
        this.clickTrackingUrl = "";
        this.title = "";
    }
}
