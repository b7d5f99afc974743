/*
 * Wraps the activity's showLoading call so that releaseCurrentScene can post it to the UI thread.
 */
package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;

class ShowLoadingRunnable implements Runnable {
	
    final BaseSceneManager sceneManager;
    
    ShowLoadingRunnable(BaseSceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void run() {
    	CGMainActivity.getInstance().showLoading();
    }
}
