/*
 * Plays a single video preroll from a server-supplied link as a MoPub interstitial.
 * loadInterstitial inflates a layout tagged "SC_INTERSTITIAL", creates an AdSession and a
 * LinearController bound to the layout's video holder, and configures one preroll with autostart
 * off. This class is the controller's linear and event listener. linearPreparedToPlay sets
 * interstitialShown and reports loaded, and didFailLoad reports NO_FILL. showInterstitial attaches
 * the tagged layout to the window's decor view and starts the ad. proceedStart then reports a
 * dismissal if preparation had succeeded. Every change to the decor view is posted through
 * runOnUiThread, and tagged views are removed by searching the decor view's children for that tag.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garretia.advmanager.AdvIdResources;
import com.garretia.advmanager.AdvLayoutResources;
import com.peltevel.android.AdListener;
import com.peltevel.android.AdSession;
import com.peltevel.android.linear.LinearListener;
import com.peltevel.android.linear.LinearController;

import java.util.Map;

public class SmartClipInterstitialCustomEvent extends CustomEventInterstitial implements LinearListener, AdListener {
    private CustomEventInterstitialListener customEventInterstitialListener;

    private AdSession ois;
    LinearController oiSinstreamController;

    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_LABEL_TITLE = "adLabelTitle";
    private static final String EXTRA_SKIP_BUTTON_TIME = "skipButtonTime";

    Activity parentActivity;

    RelativeLayout view;

    private boolean interstitialShown = false;

    @Override
    protected void onInvalidate() {
        // view is non-null only after a load with valid extras inflated it.
        if (view != null) {
            parentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.invalidate();
                    view = null;
                    // The view field is already null here; removeView still finds the attached
                    // layout by its tag.
                    removeView(parentActivity.getWindow().getDecorView());
                }
            });
        }
    }

    @Override
    protected void loadInterstitial(final Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.d("AdvManager", "SmartClip Interstitial loading");

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        parentActivity = (Activity)context;

        this.customEventInterstitialListener = customEventInterstitialListener;

        //loading interstitial
        if (this.extrasAreValid(serverExtras)) {
            final String link = (String) serverExtras.get(EXTRA_LINK);

            view = (RelativeLayout)LayoutInflater.from(parentActivity).inflate(AdvLayoutResources.sc_video_layout, null);
            // removeView finds the layout through this exact tag string, so both places must keep
            // the same literal.
            view.setTag("SC_INTERSTITIAL");

            ois = new AdSession(parentActivity);
            oiSinstreamController = ois.createAd((RelativeLayout) view.findViewById(AdvIdResources.videoHolder));
            oiSinstreamController.setListener(this);
            oiSinstreamController.setEventListener(this);
            oiSinstreamController.getConfigurator().setControlsVisible(false);
            oiSinstreamController.getConfigurator().addPreroll(link);
            oiSinstreamController.getConfigurator().setSkipEnabled(true);
            // An absent skip time leaves the SDK's own close-button delay in place.
            if (serverExtras.containsKey(EXTRA_SKIP_BUTTON_TIME)) {
                try {
                    oiSinstreamController.getConfigurator().setLinearCloseButtonDelay(Integer.parseInt((String) serverExtras.get(EXTRA_SKIP_BUTTON_TIME)));
                } catch (Exception e) {
                    //se non riesco a fare il parsing non imposto nulla
                }
            }

            // A non-empty title selects a custom label at top-left; a missing or empty title falls
            // back to the default label at top-center.
            if (serverExtras.containsKey(EXTRA_LABEL_TITLE) && ((String)serverExtras.get(EXTRA_LABEL_TITLE)).length() > 0) {
                oiSinstreamController.getConfigurator().setAdLabelHorizontalAlign("left");
                oiSinstreamController.getConfigurator().setAdLabelVerticalAlign("top");
                oiSinstreamController.getConfigurator().setDefaultAdLabel(false);
                oiSinstreamController.getConfigurator().setAdLabelTitle((String)serverExtras.get(EXTRA_LABEL_TITLE));
            } else {
                //imposto default
                oiSinstreamController.getConfigurator().setDefaultAdLabel(true);
                oiSinstreamController.getConfigurator().setDefaultLabelVerticalAlign("top");
                oiSinstreamController.getConfigurator().setDefaultLabelHorizontalAlign("center");
            }
            // These label and click-through dialog texts apply in both label cases.
            oiSinstreamController.getConfigurator().setAdLabelText("Pubblicità");
            oiSinstreamController.getConfigurator().setClickThruMessage("Vuoi aprire il sito?");
            oiSinstreamController.getConfigurator().setClickThruConfirmText("Apri");
            oiSinstreamController.getConfigurator().setClickThruCancelText("No");
            oiSinstreamController.getConfigurator().setClickThruDialogEnabled(true);

            // Limiting the break to one preroll means a single ad makes up the whole interstitial.
            oiSinstreamController.getConfigurator().setMaxPrerollAds(1);
            // The ad waits for showInterstitial, so it is reported loaded through linearPreparedToPlay.
            oiSinstreamController.getConfigurator().setLinearAutostart(false);
            // Starts the preroll sequence; its outcome arrives later through linearPreparedToPlay
            // or didFailLoad.
            oiSinstreamController.onBeforeContent();
        } else {
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        Log.d("AdvManager", "Showing SmartClip interstitial ad.");

        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any tagged layout still attached is removed first, so repeated shows through
                // this path keep one tagged layout in the decor view.
                removeView(parentActivity.getWindow().getDecorView());
                ((ViewGroup)parentActivity.getWindow().getDecorView()).addView(view);
                oiSinstreamController.startLinearAd();
                if (customEventInterstitialListener != null) customEventInterstitialListener.onInterstitialShown();
            }
        });
    }

    //------------------------------------------------------------------------------------
    //SmartClip Interface Implementation
    //------------------------------------------------------------------------------------
    @Override
    public void onEvent(String event) {
    }

    //------------------------------------------------------------------------------------
    //SmartClip Linear Interface Implementation
    //------------------------------------------------------------------------------------
    @Override
    public void didFailLoad() {
        Log.d("AdvManager", "SmartClip intestitial: did fail load (1)");
        // interstitialShown stays false after this, which makes the following proceedStart only
        // log.
        if (customEventInterstitialListener != null) customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView(parentActivity.getWindow().getDecorView());
            }
        });
    }
    @Override
    public boolean handleClickThru(String url) {
        // The listener is dereferenced without a null check, unlike the other callbacks.
        customEventInterstitialListener.onInterstitialClicked();
        return false;
    }
    @Override
    public void hideControls() {
    }
    @Override
    public void linearPreparedToPlay() {
        Log.d("AdvManager", "SmartClip intestitial: interstitial loaded");
        // The flag records a successful preparation, not an actual display, and proceedStart reads
        // it to choose between dismissal and failure.
        interstitialShown = true;
        if (customEventInterstitialListener != null) customEventInterstitialListener.onInterstitialLoaded();
    }
    @Override
    public void midrollIsActive(boolean isActive) {

    }
    @Override
    public void pauseContent(boolean isPaused) {
    }
    @Override
    public void proceedEnd() {
    }
    @Override
    public void proceedStart() {
        // proceedStart is handled as the point where the ad sequence ends: after a successful
        // preparation it is reported as a dismissal; otherwise didFailLoad has already reported
        // the failed load.
        if (interstitialShown) {
            parentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeView(parentActivity.getWindow().getDecorView());
                }
            });
            if (customEventInterstitialListener != null) customEventInterstitialListener.onInterstitialDismissed();
        } else {
            Log.d("AdvManager", "SmartClip intestitial: did fail load (2)");
        }
    }
    @Override
    public void showControls() {
    }
    @Override
    public int[] updateDimensions(int maxWidth, int maxHeight) {
        // The ad is sized to the whole decor view, and maxWidth and maxHeight are ignored; before
        // the decor view has been laid out both values are 0.
        return new int[] {
                parentActivity.getWindow().getDecorView().getWidth(),
                parentActivity.getWindow().getDecorView().getHeight()
        };
    }
    @Override
    public void updateProgress(int total, int elapsed, int remaining) {
    }
    // The SDK says this once the ad is parsed, before it is loaded; shown is reported by
    // showInterstitial.
    @Override
    public void willShowAd() {
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Only the link is required; the skip time and label title are optional.
        return serverExtras.containsKey(EXTRA_LINK);
    }

    // Removes the last tagged interstitial view found among the decor view's children
    final void removeView(View rootView) {
        // The rootView argument is not used; the search always runs over this activity's decor
        // view.
        View videoView = null;
        for (int i=0; i < ((ViewGroup)parentActivity.getWindow().getDecorView()).getChildCount(); i++) {
            View v = ((ViewGroup)parentActivity.getWindow().getDecorView()).getChildAt(i);
            // Tags are compared by reference, which matches because setTag stored the same
            // interned string literal; if several children carry the tag, the last one wins.
            if (v.getTag() == "SC_INTERSTITIAL") videoView = v;
        }
        if (videoView != null) ((ViewGroup)parentActivity.getWindow().getDecorView()).removeView(videoView);
    }

}
