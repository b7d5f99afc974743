/*
 * Schedules the overlay's ShowTask, MidTask and EndTask on three handlers and tears the overlay
 * down when they are cancelled or the ad closes. The constructor registers an OverlayTimerAdapter
 * with the player so timer events are routed back here. Nothing fires until startTimers runs, and
 * cancelTimers or stop removes whatever is still pending.
 */
package com.peltevel.android.linear;

import android.os.Handler;
import android.view.View;

import com.peltevel.android.player.AdPlayer;

public class AdTimer {
	AdPlayer host;
	private Handler showHandler = new Handler();
	private Handler midHandler = new Handler();
	private Handler endHandler = new Handler();
	private Runnable endTask;
    private Runnable midTask;
    private Runnable showTask;
    
    public AdTimer(AdPlayer host) {
    	this.endTask = new EndTask(this);
    	this.midTask = new MidTask(this);
    	this.showTask = new ShowTask(this);
    	this.host = host;
    	host.setOverlayTimerListener(new OverlayTimerAdapter(this));
    }
    
    /**
     * Records a close event only while the close button is visible, so closing an ad whose button
     * was never shown sends no close tracking.
     */
    final void closeAd() {
    	midHandler.removeCallbacks(midTask);
  		endHandler.removeCallbacks(endTask);
  		if (host.getCloseButton().getVisibility() == View.VISIBLE) {
  			host.getAdSession().trackEvent("close");
  		}
		if (host.getButtonListener() != null) {
  			host.getButtonListener().onHideCloseButton();
		}
		if (host.getOverlayView() != null) {
			host.getOverlayView().setVisibility(View.GONE);
			host.getOverlayView().destroy();
		}
    }
    
    final void startTimers() {
    	// Config values are in seconds and are turned into milliseconds here. For example, a start
    	// delay of 5 and a duration of 15 give show at 5000 ms, midpoint at (5 + round(7.5) = 8) *
    	// 1000 = 13000 ms, and end at 20000 ms.
    	showHandler.postDelayed(showTask, host.getAdConfig().getStartDelay() * 1000);
    	midHandler.postDelayed(midTask, (host.getAdConfig().getStartDelay() + (int)Math.round(host.getAdConfig().getDuration() / 2.0)) * 1000);
    	endHandler.postDelayed(endTask, (host.getAdConfig().getStartDelay() + host.getAdConfig().getDuration()) * 1000);
    }
    
    final void cancelTimers() {
    	showHandler.removeCallbacks(showTask);
    	midHandler.removeCallbacks(midTask);
    	endHandler.removeCallbacks(endTask);
    	if (host.getButtonListener() != null) {
    		host.getButtonListener().onHideCloseButton();
    	}
    	if (host.getOverlayView() != null) {
    		host.getOverlayView().setVisibility(View.GONE);
    		host.getOverlayView().destroy();
    	}
    }
    
    public void stop() {
    	cancelTimers();
    }
}
