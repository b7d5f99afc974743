/*
 * Serves as the abstract base activity of the card games on top of AndEngine's game activity: it
 * hands out cached Google Analytics trackers, logs each lifecycle callback before passing it on,
 * and offers static helpers that set or clear the keep-screen-on window flag. Subclasses supply
 * the layout, ad slots, messages and loading indicator, and the static helpers work only once the
 * static instance field refers to a live activity.
 */
package com.garretia.cardgames;

import android.os.Bundle;
import android.util.Log;

import com.garretia.advmanager.model.Slot.SlotType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import org.andengine.ui.activity.BaseGameActivity;

abstract public class CGMainActivity extends BaseGameActivity {
	
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	
	protected static CGMainActivity instance = null;

	// Trackers created so far, one per tracker name.
	private HashMap trackers = new HashMap();

	/**
	 * Creates a tracker on the first request for a name and returns the cached one afterwards;
	 * synchronized so two threads asking at once cannot both create and store a tracker for the
	 * same name.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			Tracker t = null;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = ga.newTracker("UA-00000000-0");
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = ga.newTracker("UA-00000000-0");
			} else {
				t = ga.newTracker("UA-00000000-0");
			}
			trackers.put(trackerId, t);

		}
		return (Tracker) trackers.get(trackerId);
	}

	@Override
	public void onStart() {
		Log.d("Card Games", "CGMainActivity:onStart");
		super.onStart();
	}
	
	@Override
	public void onResume() {
		Log.d("Card Games", "CGMainActivity:onResume");
		super.onResume();
	}
	
	@Override
	public void onPause() {
		Log.d("Card Games", "CGMainActivity:onPause");
		super.onPause();
	}

    @Override
    protected void onStop() {
    	Log.d("Card Games", "CGMainActivity:onStop");
        super.onStop();
    }

	@Override
	public void onDestroy() {
		Log.d("Card Games", "CGMainActivity:onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		Log.d("Card Games", "CGMainActivity:onCreate");
		super.onCreate(pSavedInstanceState);
	}
	
	public static CGMainActivity getInstance() {
		return instance;
	}
	
	/**
	 * Posts the flag change to the UI thread via runOnUiThread; if instance is still null this
	 * throws a NullPointerException.
	 */
	public static void keepScreenOn() {
		instance.runOnUiThread(new ScreenOnFlagSetter());
	}
	
	public static void allowScreenOff() {
		instance.runOnUiThread(new ScreenOnFlagClearer());
	}
	
	abstract public GameLayout getLayout();
	
	abstract public void showAdSlot(SlotType slotType);
	
	abstract public void showMessage(String message);

	abstract public void showLoading();
	
	abstract public void hideLoading();
}
