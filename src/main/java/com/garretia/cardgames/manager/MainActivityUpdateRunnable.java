package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;

class MainActivityUpdateRunnable implements Runnable {
	
    final BaseSceneManager sceneManager;
    
    MainActivityUpdateRunnable(BaseSceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void run() {
    	CGMainActivity.getInstance().showLoading();
    }
}
