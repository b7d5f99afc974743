/*
 * Turns VAST ad XML into playback settings. parse builds a DOM, and parseDocument reads it with
 * XPath into fields that the getters expose, then tells the ParseListener whether parsing worked.
 * A Wrapper ad is followed by fetching its VASTAdTagURI through loadUrl, whose ParseCallback feeds
 * the fetched text back into parse on this same instance. Because of that, tracker lists, icons
 * and buttons accumulate over the whole chain, while other fields are overwritten by whichever
 * level sets them. Tracking URLs are kept by event name and later fetched by fireTrackers or
 * fireOnce, which also notify the AdListener.
 */
package com.peltevel.android.player;

import android.util.Log;

import com.peltevel.android.AdListener;
import com.peltevel.android.net.Logger;
import com.peltevel.android.net.UrlMacros;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches and parses the VAST XML and notifies the passed
 * {@link ParseListener}.
 */

public class VastParser {

    /**
     * The DOM of the document currently being read; it is replaced on each parse, so during a
     * wrapper chain it holds only the latest level.
     */
    private Document document ;

    private ParseListener listener;
    /**
     * Receives the event name from fireTrackers after that event's tracker URLs have been
     * requested.
     */
    private AdListener eventListener;
    /**
     * Scratch result reused by nearly every XPath query in parseDocument, so its contents are only
     * meaningful right after the query that filled it.
     */
    private NodeList nodes;

    private String mediaUrl = "";
    private String clickThroughUrl = "";
    private int durationSeconds = 0;
    private String resourceUrl = "";
    /**
     * Maps an event name such as "impression", "error", "click" or a Tracking event attribute to a
     * list of URL strings. It is never cleared by parsing, so each wrapper level adds its URLs to
     * the same lists.
     */
    private Map trackingEvents = new HashMap();
    private String adType = "";
    private String creativeType = "";
    private String resourceType = "";
    private String mimeType = "";
    private String mediaKind = "";
    private boolean scalable = true;
    private String apiFramework = "";
    private boolean maintainAspectRatio = true;
    /**
     * Caps how many VASTAdTagURI redirects are followed; each followed wrapper uses one, and when
     * it reaches 0 the next wrapper fires error trackers instead of fetching.
     */
    private int wrapperRedirectsLeft = 10;
    /**
     * Set once the error trackers have been sent, so fireTrackers sends them at most once per
     * parser instance.
     */
    private boolean errorFired = false;
    private String wrapperUri = "";
    private String vastXml = "";
    private String xml = "";
    private String forcedType = "";

    private int mediaWidth;
    private int mediaHeight;
    private int nonLinearWidth;
    private int nonLinearHeight;
    /**
     * Set by the first failed parse; it allows the single retry and later makes initPlayerMode
     * choose "display".
     */
    private boolean parseRetried = false;
    /**
     * Once set, nothing in this class clears it, so any level of a wrapper chain that sets it
     * makes the final report onParseFailed.
     */
    private boolean hasError = false;
    private AdConfig config;
    /**
     * Empty until initPlayerMode or setPlayerMode fills it; a non-empty value is never replaced by
     * initPlayerMode.
     */
    private String playerMode = "";
    private ArrayList icons = new ArrayList();
    private ArrayList buttons = new ArrayList();
    private String iconPosition = "overlay" ;
    /**
     * Defaults in milliseconds used when the icons extension gives no fadeOutAfter or
     * fadeOutAnimationDuration attribute.
     */
    private long fadeOutDelayMillis = 3000;
    private long fadeOutDurationMillis = 500;
    private int maxIconHeightPercent = 20;
    private int clipHeight = 0;
    private String version = "1.0";
    private String extensionClickThroughUrl = "";
    /**
     * The device default locale at construction, used to lower-case values read from the
     * extension.
     */
    Locale locale = Locale.getDefault();

    /**
     * config supplies the maximum bitrate used when choosing a MediaFile.
     */
    public VastParser(AdConfig config) {
        this.config = config;
    }

    /**
     * forcedType, when non-empty, names the creative branch to use instead of detecting it from
     * the document; ParseCallback always passes an empty one.
     */
    public void parse(String xml, String forcedType)
    {
        this.xml = xml;
        this.forcedType = forcedType;
        try
        {
            DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
            localDocumentBuilderFactory.setNamespaceAware(true);
            try
            {
                // With these two features off, external general and parameter entities declared in
                // the document are not loaded while parsing.
                localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException ignored)
            {
                // not every parser supports these features
            }
            DocumentBuilder localDocumentBuilder = localDocumentBuilderFactory.newDocumentBuilder();
            InputSource localInputSource = new InputSource(new StringReader(xml));
            // parseDocument runs inside this try, so an exception escaping it, including one
            // thrown from a listener callback, is handled by the retry below, just like a
            // malformed document.
            this.document = localDocumentBuilder.parse(localInputSource);
            parseDocument();
            return ;
        }
        catch (Exception localException)
        {
            // Only one retry: the first failure re-parses the same text through VastBuilder.buildVast
            // with width and height 0, and the parseRetried flag later switches the player mode to
            // "display".
            if (!this.parseRetried)
            {
                // The flag is set before the recursive call, so a second failure reaches the
                // warning and onParseFailed instead of recursing again.
                this.parseRetried = true;
                parse(VastBuilder.buildVast(xml, 0, 0), forcedType);
                return;
            }
            Logger.warn("parseFromString Failed");
            if (this.listener != null) {
                this.listener.onParseFailed();
            }
        }
    }
    
    public void setEventListener(AdListener listener)
    {
      this.eventListener = listener;
    }
    
    public void setListener(ParseListener listener)
    {
      this.listener = listener;
    }
    
    public ParseListener getListener()
    {
      return this.listener;
    }
    
    /**
     * The fetch is given a ParseCallback bound to this parser, so the response is parsed into this
     * same instance with no forced type, and a failed fetch reports onParseFailed to the current
     * listener.
     */
    public void loadUrl(String url)
    {
      Logger.info("Parsing " + url);
      UrlMacros localUrlMacros = new UrlMacros();
      localUrlMacros.setListener(new ParseCallback(this));
      localUrlMacros.fetch(url);
    }
    
    public void parseDocument()
    {
      // stays 0 while a wrapped VAST document is being fetched
      int finished = 1;
      try
      {
        // Declared here but used only as the loop counter for extension buttons near the end.
        int buttonIndex = 0;
        XPath localXPath = XPathFactory.newInstance().newXPath();
        // Wrapper is checked before InLine; if neither is present (an empty no-fill response) the
        // parse fails, and later paths match nothing.
        this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/Wrapper", this.document, XPathConstants.NODESET));
        if (this.nodes.getLength() > 0)
        {
          this.adType = "Wrapper";
        }
        else
        {
          this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/InLine", this.document, XPathConstants.NODESET));
          if (this.nodes.getLength() > 0) {
            this.adType = "InLine";
          } else {
            this.hasError = true;
          }
        }
        Logger.info("VAST2 found " + this.adType);
        // adType is spliced into the path, so this reads Error elements of whichever ad kind was
        // found above.
        this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/" + this.adType + "/Error", this.document, XPathConstants.NODESET));
        // The key is created even when no element matches, so fireTrackers later finds an empty
        // list and does nothing rather than missing the key.
        if (!this.trackingEvents.containsKey("error")) {
          this.trackingEvents.put("error", new ArrayList());
        }
        for (int i = 0; i < this.nodes.getLength(); i++) {
          ((ArrayList)this.trackingEvents.get("error")).add(this.nodes.item(i).getTextContent().trim());
        }
        this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/" + this.adType + "/Impression", this.document, XPathConstants.NODESET));
        if (!this.trackingEvents.containsKey("impression")) {
          this.trackingEvents.put("impression", new ArrayList());
        }
        for (int i = 0; i < this.nodes.getLength(); i++) {
          ((ArrayList)this.trackingEvents.get("impression")).add(this.nodes.item(i).getTextContent().trim());
        }
        // For a Wrapper, only the click trackers of its Linear creative are collected here; the
        // InLine branch below collects its own.
        if (this.adType.equals("Wrapper"))
        {
          this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/" + this.adType + "/Creatives/Creative/Linear/VideoClicks/ClickTracking", this.document, XPathConstants.NODESET));
          if (!this.trackingEvents.containsKey("click")) {
            this.trackingEvents.put("click", new ArrayList());
          }
          for (int i = 0; i < this.nodes.getLength(); i++) {
            ((ArrayList)this.trackingEvents.get("click")).add(this.nodes.item(i).getTextContent().trim());
          }
        }
        if (this.adType.equals("InLine"))
        {
          // A forced type skips detection entirely; for example "NonLinearAds" takes the
          // non-linear branch even if a Linear creative exists, and any value other than the two
          // handled ones ends in the no-slot error branch.
          if (this.forcedType.length() > 0)
          {
            this.creativeType = this.forcedType;
            Logger.info("VAST2 force type " + this.creativeType);
          }
          else
          {
            this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/" + this.adType + "/Creatives/Creative/Linear", this.document, XPathConstants.NODESET));
            if (this.nodes.getLength() > 0)
            {
              this.creativeType = "Linear";
              this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/" + this.adType + "/Creatives/Creative/NonLinearAds", this.document, XPathConstants.NODESET));
              if (this.nodes.getLength() > 0)
              {
                // The raw text is kept only when a Linear creative comes with NonLinearAds as
                // well; otherwise getVastXml keeps its earlier value, which starts empty.
                this.vastXml = this.xml;
                Logger.info("VAST2 Typ Linear with Reminder");
              }
              else
              {
                Logger.info("VAST2 Typ Linear");
              }
            }
            else
            {
              this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/" + this.adType + "/Creatives/Creative/NonLinearAds", this.document, XPathConstants.NODESET));
              if (this.nodes.getLength() > 0)
              {
                this.creativeType = "NonLinearAds";
                Logger.info("VAST2 Typ NonLinear");
              }
            }
          }
          if (this.creativeType.equals("Linear"))
          {
            Node mediaFile = null;
            // With a positive maximum bitrate, it acts as a limit: the last file at or below it
            // is picked, else the first one at or above it. Example: limit 500 with bitrates 300,
            // 450, 800 picks 450.
            if (this.config.getMaxBitrate() > 0)
            {
              // The comparison in the predicate is numeric, so a MediaFile without a bitrate
              // attribute compares false and is never chosen by either query.
              this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/MediaFiles/MediaFile[@bitrate<=" + this.config.getMaxBitrate() + "]", this.document, XPathConstants.NODESET));
              if (this.nodes.getLength() > 0)
              {
                // Takes the last node in document order among those within the limit.
                mediaFile = this.nodes.item(-1 + this.nodes.getLength());
              }
              else
              {
                this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/MediaFiles/MediaFile[@bitrate>=" + this.config.getMaxBitrate() + "]", this.document, XPathConstants.NODESET));
                if (this.nodes.getLength() > 0) {
                  mediaFile = this.nodes.item(0);
                }
              }
            }
            else
            {
              // Without a positive limit, the last MediaFile listed is used regardless of bitrate.
              this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/MediaFiles/MediaFile", this.document, XPathConstants.NODESET));
              if (this.nodes.getLength() > 0) {
                mediaFile = this.nodes.item(-1 + this.nodes.getLength());
              }
            }
            if (mediaFile != null)
            {
              String type = "";
              // A missing type leaves it empty, which matches none of the kinds below and so
              // leaves mediaUrl unset.
              if (mediaFile.getAttributes().getNamedItem("type") != null) {
                type = mediaFile.getAttributes().getNamedItem("type").getTextContent().trim();
              }
              if (mediaFile.getAttributes().getNamedItem("width") != null) {
                // A non-numeric width or height makes parseInt throw, which ends in the catch at
                // the bottom and fails the parse.
                this.mediaWidth = Integer.parseInt(mediaFile.getAttributes().getNamedItem("width").getTextContent().trim());
              }
              if (mediaFile.getAttributes().getNamedItem("height") != null) {
                this.mediaHeight = Integer.parseInt(mediaFile.getAttributes().getNamedItem("height").getTextContent().trim());
              }
              if (mediaFile.getAttributes().getNamedItem("scalable") != null) {
                this.scalable = Boolean.parseBoolean(mediaFile.getAttributes().getNamedItem("scalable").getTextContent().trim());
              }
              if (mediaFile.getAttributes().getNamedItem("maintainAspectRatio") != null) {
                this.maintainAspectRatio = Boolean.parseBoolean(mediaFile.getAttributes().getNamedItem("maintainAspectRatio").getTextContent().trim());
              }
              this.scalable = true;
              this.maintainAspectRatio = true;
              if (mediaFile.getAttributes().getNamedItem("apiFramework") != null) {
                this.apiFramework = mediaFile.getAttributes().getNamedItem("apiFramework").getTextContent().trim();
              }
              String url = mediaFile.getTextContent().trim();
              // Only these MIME types are accepted. Video and image types set mediaUrl and
              // mediaKind; the JavaScript type also fills resourceUrl and mimeType, and its kind
              // is "vpaid".
              if ((type.equals("video/mp4")) || (type.equals("video/mpeg")))
              {
                this.mediaUrl = url;
                this.mediaKind = "video";
              }
              else if ((type.equals("image/jpeg")) || (type.equals("image/png")) || (type.equals("image/gif")))
              {
                this.mediaUrl = url;
                this.mediaKind = "image";
              }
              else if (type.equals("application/x-javascript"))
              {
                this.resourceUrl = url;
                this.mediaUrl = url;
                this.mediaKind = "vpaid";
                this.mimeType = type;
              }
            }
            // An unsupported or missing MediaFile flags the error and sends the error trackers
            // collected so far, but parsing continues so that remaining trackers and extensions
            // are still read.
            if (this.mediaUrl.length() == 0)
            {
              Logger.warn("VAST2 no supported MediaFile found!");
              this.hasError = true;
              fireTrackers("error");
            }
            // Click trackers from the InLine Linear creative join those from any wrapper levels in
            // the same "click" list.
            this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/VideoClicks/ClickTracking", this.document, XPathConstants.NODESET));
            if (!this.trackingEvents.containsKey("click")) {
              this.trackingEvents.put("click", new ArrayList());
            }
            for (int i = 0; i < this.nodes.getLength(); i++) {
              ((ArrayList)this.trackingEvents.get("click")).add(this.nodes.item(i).getTextContent().trim());
            }
            this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/VideoClicks/ClickThrough", this.document, XPathConstants.NODESET));
            // Only the first ClickThrough is used.
            if (this.nodes.getLength() > 0) {
              this.clickThroughUrl = this.nodes.item(0).getTextContent().trim();
            }
            this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/Duration", this.document, XPathConstants.NODESET));
            if (this.nodes.getLength() > 0)
            {
              // Duration is read as HH:MM:SS in whole seconds, e.g. "00:01:30" gives 90 and
              // "00:01:30.500" (VAST 3) also 90; other shapes leave 0.
              String[] timeParts = this.nodes.item(0).getTextContent().trim().split(":");
              if (timeParts.length == 3)
              {
                // Example: "01:02:03.250" gives 3 + 60*2 = 123, then 1*3600 + 123 = 3723 seconds.
                // A non-numeric part makes parseInt throw and fails the parse through the catch.
                int minutesAndSeconds = Integer.parseInt(timeParts[2].split("\\.")[0]) + 60 * Integer.parseInt(timeParts[1]);
                this.durationSeconds = (Integer.parseInt(timeParts[0]) * 60 * 60 + minutesAndSeconds);
              }
            }
          }
          else if (this.creativeType.equals("NonLinearAds"))
          {
            this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/NonLinear", this.document, XPathConstants.NODESET));
            // Width and height are taken only when both attributes are present on the first
            // NonLinear; otherwise both stay 0.
            if ((this.nodes.getLength() > 0) && (this.nodes.item(0).getAttributes().getNamedItem("width") != null) && (this.nodes.item(0).getAttributes().getNamedItem("height") != null))
            {
              this.nonLinearWidth = Integer.parseInt(this.nodes.item(0).getAttributes().getNamedItem("width").getTextContent().trim());
              this.nonLinearHeight = Integer.parseInt(this.nodes.item(0).getAttributes().getNamedItem("height").getTextContent().trim());
            }
            if (this.nodes.item(0).getAttributes().getNamedItem("scalable") != null) {
              this.scalable = Boolean.parseBoolean(this.nodes.item(0).getAttributes().getNamedItem("scalable").getTextContent().trim());
            }
            if (this.nodes.item(0).getAttributes().getNamedItem("maintainAspectRatio") != null) {
              this.maintainAspectRatio = Boolean.parseBoolean(this.nodes.item(0).getAttributes().getNamedItem("maintainAspectRatio").getTextContent().trim());
            }
            if (this.nodes.item(0).getAttributes().getNamedItem("apiFramework") != null) {
              this.apiFramework = this.nodes.item(0).getAttributes().getNamedItem("apiFramework").getTextContent().trim();
            }
            // Resources are tried in a fixed order: StaticResource, then HTMLResource, then
            // IFrameResource, and the first one found sets resourceUrl and resourceType.
            this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/NonLinear/StaticResource", this.document, XPathConstants.NODESET));
            if (this.nodes.getLength() > 0)
            {
              this.resourceUrl = this.nodes.item(0).getTextContent().trim();
              this.resourceType = "StaticResource";
              // Only a StaticResource can supply mimeType, through its creativeType attribute.
              if (this.nodes.item(0).getAttributes().getNamedItem("creativeType") != null) {
                this.mimeType = this.nodes.item(0).getAttributes().getNamedItem("creativeType").getTextContent().trim();
              }
            }
            else
            {
              this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/NonLinear/HTMLResource", this.document, XPathConstants.NODESET));
              if (this.nodes.getLength() > 0)
              {
                this.resourceUrl = this.nodes.item(0).getTextContent().trim();
                this.resourceType = "HTMLResource";
              }
              else
              {
                this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/NonLinear/IFrameResource", this.document, XPathConstants.NODESET));
                if (this.nodes.getLength() > 0)
                {
                  this.resourceUrl = this.nodes.item(0).getTextContent().trim();
                  this.resourceType = "IFrameResource";
                }
              }
            }
            this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/NonLinear/NonLinearClickThrough", this.document, XPathConstants.NODESET));
            if (this.nodes.getLength() > 0) {
              this.clickThroughUrl = this.nodes.item(0).getTextContent();
            }
          }
          else
          {
            // No detected creative sets the error flag without sending error trackers here; the
            // listener later gets onParseFailed.
            Logger.warn("VAST2 no adSlot type found (capped?)");
            this.hasError = true;
          }
        }
        // creativePath is built from the current adType and creativeType. For a Wrapper,
        // creativeType is still empty, so the path ends in "Creative//TrackingEvents/Tracking",
        // and that double slash matches TrackingEvents at any depth under Creative.
        this.nodes = ((NodeList)localXPath.evaluate(creativePath() + "/TrackingEvents/Tracking", this.document, XPathConstants.NODESET));
        for (int i = 0; i < this.nodes.getLength(); i++)
        {
          // Each Tracking element is expected to have an event attribute; without one,
          // getNamedItem returns null, the resulting exception lands in the catch below, and the
          // parse fails. Duplicate URLs are kept, so each will be requested.
          String event = this.nodes.item(i).getAttributes().getNamedItem("event").getTextContent().trim();
          if (!this.trackingEvents.containsKey(event)) {
            this.trackingEvents.put(event, new ArrayList());
          }
          ((ArrayList)this.trackingEvents.get(event)).add(this.nodes.item(i).getTextContent().trim());
        }
        // The redirect is read from the fixed Wrapper path, whatever adType was found.
        this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/Wrapper/VASTAdTagURI", this.document, XPathConstants.NODESET));
        if (this.nodes.getLength() > 0)
        {
          // With the starting value of 10, ten wrappers in a row are followed; an eleventh finds
          // 0, sends the error trackers and ends the chain at this level.
          if (this.wrapperRedirectsLeft > 0)
          {
            this.wrapperUri = this.nodes.item(0).getTextContent().trim();
            this.wrapperRedirectsLeft--;
            finished = 0;
            // The fetch result re-enters parse through ParseCallback, and that nested parse
            // reports to the listener.
            loadUrl(this.wrapperUri);
            finished = 0;
          }
          else
          {
            fireTrackers("error");
            finished = 1;
          }
        }
        else
        {
          finished = 1;
        }
        // A NODE query returns the first match or null, so only the first matching Icons element
        // supplies these settings.
        Node localIconsNode = (Node)localXPath.evaluate("/VAST/Ad/Extensions/Extension[@name='SCLinearMenuExtension']/Icons", this.document, XPathConstants.NODE);
        if (localIconsNode != null)
        {
          Node localPositionNode = localIconsNode.getAttributes().getNamedItem("position");
          if (localPositionNode != null)
          {
            // Only "top" and "bottom" are kept after lower-casing and trimming; any other value,
            // like a missing attribute, becomes "overlay".
            String position = localPositionNode.getTextContent().toLowerCase(this.locale).trim();
            if ((!position.equals("bottom")) && (!position.equals("top"))) {
              this.iconPosition = "overlay";
            } else {
              this.iconPosition = position;
            }
          }
          else
          {
            this.iconPosition = "overlay";
          }
          Node localFadeOutNode = localIconsNode.getAttributes().getNamedItem("fadeOutAfter");
          if (localFadeOutNode != null) {
            // The attribute is in seconds and is stored in milliseconds; for example "2.5" gives
            // 2500. A non-numeric value throws and fails the parse through the catch.
            this.fadeOutDelayMillis = Double.valueOf(Double.valueOf(localFadeOutNode.getTextContent().toLowerCase(this.locale).trim()).doubleValue() * 1000.0).longValue();
          }
          Node localFadeDurationNode = localIconsNode.getAttributes().getNamedItem("fadeOutAnimationDuration");
          if (localFadeDurationNode != null) {
            this.fadeOutDurationMillis = Double.valueOf(Double.valueOf(localFadeDurationNode.getTextContent().toLowerCase(this.locale).trim()).doubleValue() * 1000.0).longValue();
          }
          Node localMaxHeightNode = localIconsNode.getAttributes().getNamedItem("maxIconHeightPercent");
          if (localMaxHeightNode != null) {
            // Must be an integer string; a value such as "20.5" makes Integer.valueOf throw and
            // fails the parse.
            this.maxIconHeightPercent = Integer.valueOf(localMaxHeightNode.getTextContent().toLowerCase(this.locale).trim());
          }
        }
        this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/Extensions/Extension[@name='SCLinearMenuExtension']/Icons/Icon", this.document, XPathConstants.NODESET));
        // Icons are appended to a list that is never cleared, so icons from each document in a
        // wrapper chain all end up in getIcons.
        for (int i = 0; i < this.nodes.getLength(); i++)
        {
          Node localIconNode = this.nodes.item(i);
          VastIcon localIcon = new VastIcon(this);
          if (localIconNode.getAttributes().getNamedItem("width") != null) {
            localIcon.width = Integer.parseInt(localIconNode.getAttributes().getNamedItem("width").getTextContent().trim());
          }
          if (localIconNode.getAttributes().getNamedItem("height") != null) {
            localIcon.height = Integer.parseInt(localIconNode.getAttributes().getNamedItem("height").getTextContent().trim());
          }
          if (localIconNode.getAttributes().getNamedItem("xPosition") != null) {
            localIcon.xPosition = localIconNode.getAttributes().getNamedItem("xPosition").getTextContent().toLowerCase(this.locale).trim();
          }
          if (localIconNode.getAttributes().getNamedItem("yPosition") != null) {
            localIcon.yPosition = localIconNode.getAttributes().getNamedItem("yPosition").getTextContent().toLowerCase(this.locale).trim();
          }
          // The remaining queries are relative to the current Icon element, and each uses its
          // first matching child only.
          Node localSocialNode = (Node)localXPath.evaluate("SocialMedia", localIconNode, XPathConstants.NODE);
          if ((localSocialNode != null) && (localSocialNode.getAttributes().getNamedItem("type") != null)) {
            localIcon.socialMediaType = localSocialNode.getAttributes().getNamedItem("type").getTextContent().toLowerCase(this.locale).trim();
          }
          Node localSocialTextNode = (Node)localXPath.evaluate("SocialMedia/SocialMediaText", localIconNode, XPathConstants.NODE);
          if (localSocialTextNode != null) {
            localIcon.socialMediaText = localSocialTextNode.getTextContent().trim();
          }
          Node localSocialUrlNode = (Node)localXPath.evaluate("SocialMedia/SocialMediaURL", localIconNode, XPathConstants.NODE);
          if (localSocialUrlNode != null) {
            localIcon.socialMediaUrl = localSocialUrlNode.getTextContent().trim();
          }
          Node localSocialImageNode = (Node)localXPath.evaluate("SocialMedia/StaticResource", localIconNode, XPathConstants.NODE);
          if (localSocialImageNode != null) {
            localIcon.socialMediaImageUrl = localSocialImageNode.getTextContent().trim();
          }
          Node localClickThroughNode = (Node)localXPath.evaluate("IconClicks/IconClickThrough", localIconNode, XPathConstants.NODE);
          if (localClickThroughNode != null) {
            localIcon.clickThroughUrl = localClickThroughNode.getTextContent().trim();
          }
          Node localClickFallbackNode = (Node)localXPath.evaluate("IconClicks/IconClickFallback", localIconNode, XPathConstants.NODE);
          if (localClickFallbackNode != null) {
            localIcon.clickFallbackUrl = localClickFallbackNode.getTextContent().trim();
          }
          Node localClickTrackingNode = (Node)localXPath.evaluate("IconClicks/IconClickTracking", localIconNode, XPathConstants.NODE);
          if (localClickTrackingNode != null) {
            localIcon.clickTrackingUrl = localClickTrackingNode.getTextContent().trim();
          }
          // This takes the first StaticResource child whatever its type attribute, so if the
          // highlight image is listed first it also becomes imageUrl.
          Node localImageNode = (Node)localXPath.evaluate("StaticResource", localIconNode, XPathConstants.NODE);
          if (localImageNode != null)
          {
            localIcon.imageUrl = localImageNode.getTextContent().trim();
            if (localImageNode.getAttributes().getNamedItem("creativeType") != null) {
              localIcon.creativeType = localImageNode.getAttributes().getNamedItem("creativeType").getTextContent().trim();
            }
          }
          Node localHighlightNode = (Node)localXPath.evaluate("StaticResource[@type='highlightImage']", localIconNode, XPathConstants.NODE);
          if (localHighlightNode != null) {
            localIcon.highlightImageUrl = localHighlightNode.getTextContent().trim();
          }
          this.icons.add(localIcon);
        }
        // Only the first ClickThrough of this extension is kept; the field stays empty when the
        // extension is absent.
        this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/Extensions/Extension[@name='SCClickThruExtension']/ClickThrough", this.document, XPathConstants.NODESET));
        if (this.nodes.getLength() > 0) {
          this.extensionClickThroughUrl = this.nodes.item(0).getTextContent().trim();
        }
        // When the extension has no Version element, the default "1.0" remains.
        Node localVersionNode = (Node)localXPath.evaluate("/VAST/Ad/Extensions/Extension[@name='SCLinearMenuExtension']/Version", this.document, XPathConstants.NODE);
        if (localVersionNode != null) {
          this.version = localVersionNode.getTextContent().trim();
        }
        // Buttons are read only when a Buttons element exists, and like icons they are appended
        // across the wrapper chain.
        if ((Node)localXPath.evaluate("/VAST/Ad/Extensions/Extension[@name='SCLinearMenuExtension']/Buttons", this.document, XPathConstants.NODE) != null)
        {
          this.nodes = ((NodeList)localXPath.evaluate("/VAST/Ad/Extensions/Extension[@name='SCLinearMenuExtension']/Buttons/Button", this.document, XPathConstants.NODESET));
          for (; buttonIndex < this.nodes.getLength(); buttonIndex++)
          {
            Node localButtonNode = this.nodes.item(buttonIndex);
            VastButton localButton = new VastButton(this);
            Node localTitleNode = (Node)localXPath.evaluate("ButtonTitle", localButtonNode, XPathConstants.NODE);
            if (localTitleNode != null) {
              localButton.title = localTitleNode.getTextContent().trim();
            }
            Node localButtonClickThroughNode = (Node)localXPath.evaluate("ButtonClicks/ButtonClickThrough", localButtonNode, XPathConstants.NODE);
            if (localButtonClickThroughNode != null) {
              localButton.clickThroughUrl = localButtonClickThroughNode.getTextContent().trim();
            }
            Node localButtonFallbackNode = (Node)localXPath.evaluate("ButtonClicks/ButtonClickFallback", localButtonNode, XPathConstants.NODE);
            if (localButtonFallbackNode != null) {
              localButton.clickFallbackUrl = localButtonFallbackNode.getTextContent().trim();
            }
            Node localButtonTrackingNode = (Node)localXPath.evaluate("ButtonClicks/ButtonClickTracking", localButtonNode, XPathConstants.NODE);
            if (localButtonTrackingNode != null) {
              localButton.clickTrackingUrl = localButtonTrackingNode.getTextContent().trim();
            }
            this.buttons.add(localButton);
          }
        }
      }
      catch (Exception localException)
      {
        // Any failure inside the document walk, such as a number that will not parse, flags the
        // error and sends the error trackers, which fireTrackers sends only once per instance.
        hasError = true;
        localException.printStackTrace();
        Logger.warn("parseDocument Failed");
        fireTrackers("error");
      }
      // Nothing is reported while a wrapper fetch is pending. The player mode is set before
      // onParsed so that getPlayerMode is already filled inside the callback.
      if ((this.listener != null) && (finished != 0) && (!this.hasError))
      {
        initPlayerMode();
        this.listener.onParsed();
      }
      else if ((this.listener != null) && (finished != 0) && (this.hasError))
      {
        this.listener.onParseFailed();
      }
    }

    private void initPlayerMode()
    {
      // Runs only once per instance in effect, since a mode chosen here or set through
      // setPlayerMode is kept. The default is "vast2", "display" after a retried parse, and
      // "vpaid" whenever apiFramework equals VPAID ignoring case, which wins over the retry.
      if (this.playerMode.length() <= 0)
      {
        this.playerMode = "vast2";
        if (this.parseRetried) {
          this.playerMode = "display";
        }
        if (getApiFramework().toUpperCase(Locale.ENGLISH).equals("VPAID")) {
          this.playerMode = "vpaid";
        }
      }
    }
    
    public String getPlayerMode()
    {
      return this.playerMode;
    }
    
    public void setPlayerMode(String mode)
    {
      this.playerMode = mode;
    }
    
    /**
     * Example: adType "InLine" with creativeType "Linear" gives
     * "/VAST/Ad/InLine/Creatives/Creative/Linear".
     */
    private String creativePath()
    {
      return "/VAST/Ad/" + this.adType + "/Creatives/Creative/" + this.creativeType;
    }
    
    public String getMediaUrl()
    {
      return this.mediaUrl;
    }
    
    public String getMediaKind()
    {
      return this.mediaKind;
    }
    
    public String getClickThroughUrl()
    {
      return this.clickThroughUrl;
    }
    
    public String getResourceUrl()
    {
      return this.resourceUrl;
    }
    
    public String getResourceType()
    {
      return this.resourceType;
    }
    
    public int getNonLinearWidth()
    {
      return this.nonLinearWidth;
    }
    
    public int getNonLinearHeight()
    {
      return this.nonLinearHeight;
    }
    
    public int getMediaWidth()
    {
      return this.mediaWidth;
    }
    
    public int getMediaHeight()
    {
      return this.mediaHeight;
    }
    
    public boolean isScalable()
    {
      return this.scalable;
    }
    
    public String getApiFramework()
    {
      return this.apiFramework;
    }
    
    public String getMimeType()
    {
      return this.mimeType;
    }
    
    public boolean isMaintainAspectRatio()
    {
      return this.maintainAspectRatio;
    }
    
    /**
     * Requests every non-empty URL stored for the event with a new UrlMacros that has no listener,
     * then notifies the AdListener. Nothing happens when the event has no key or an empty list,
     * and a second "error" call after one has been sent is ignored.
     */
    public void fireTrackers(String event)
    {
      Log.i("","callTracker " + event);
      if ((this.trackingEvents.containsKey(event)) && (!this.errorFired || !"error".equals(event)))
      {
        ArrayList urls = (ArrayList)this.trackingEvents.get(event);
        if (urls.size() > 0)
        {
          Logger.debug("callTracker " + event);
          if ("error".equals(event)) {
            // The flag is set before the requests go out, so error trackers are never sent twice
            // by this instance.
            this.errorFired = true;
          }
          for (int i = 0; i < urls.size(); i++) {
           if ((urls.get(i) != null) && (((String)urls.get(i)).length() > 0))
            {
              Log.i("", "toCall " + (String)urls.get(i));
              new UrlMacros().fetch((String)urls.get(i));
            }
          }
          if (this.eventListener != null) {
            this.eventListener.onEvent(event);
          }
        }
      }
    }
    
    /**
     * The key is removed after firing, even when its list was empty, so any later fireTrackers or
     * fireOnce for that event does nothing.
     */
    public void fireOnce(String event)
    {
      if (this.trackingEvents.containsKey(event))
      {
        fireTrackers(event);
        this.trackingEvents.remove(event);
      }
    }
    
    public String getVastXml()
    {
      return this.vastXml;
    }
    
    public int getDurationSeconds()
    {
      return this.durationSeconds;
    }

    /**
     * Returns the internal list itself, holding icon objects added by parseDocument.
     */
    public ArrayList getIcons() {
        return icons;
    }

    public ArrayList getButtons() {
        return buttons;
    }

    public String getIconPosition() {
        return iconPosition;
    }

    /**
     * Never set by parsing; it holds whatever setClipHeight last stored, starting at 0.
     */
    public int getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public long getFadeOutDelayMillis() {
        return fadeOutDelayMillis;
    }

    public long getFadeOutDurationMillis() {
        return fadeOutDurationMillis;
    }

    public int getMaxIconHeightPercent() {
        return maxIconHeightPercent;
    }

    public String getExtensionClickThroughUrl() {
        return extensionClickThroughUrl;
    }

    public String getVersion() {
        return version;
    }
}
