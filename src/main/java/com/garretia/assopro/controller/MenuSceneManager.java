/*
 * Singleton scene manager that moves from the menu/logo scene to the game scene, with an optional
 * interstitial ad in between. onInterstitialReady shows the ad if it is loaded; otherwise it drops
 * the ad and goes straight to showGameScene. After the ad is dismissed, InterstitialListener calls
 * showGameScene. showGameScene builds the game scene only once, resumes the music and the game,
 * makes the scene current, disposes the other scenes and shows the offline banner on the UI
 * thread.
 */
package com.garretia.assopro.controller;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.garretia.assopro.R;
import com.garretia.assopro.scene.GameScene;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.manager.BaseSceneManager;
import com.garretia.cardgames.manager.CGThemeManager;
import com.garretia.cardgames.scene.LogoScene;

public class MenuSceneManager extends BaseSceneManager
{
	private static MenuSceneManager instance = null;
	private AlertDialog dialog;
	
	public static MenuSceneManager getInstance()
	{
		if(instance == null)
			instance = new MenuSceneManager();
		
		return instance;
	}

	@Override
	public void releaseCurrentScene()
	{
		super.releaseCurrentScene();
		
		if(dialog != null)
		{
			dialog.dismiss();
		}
	}
	
	@Override
	public void showMenuScene()
	{
		super.showMenuScene();
	}
	
	@Override
	public void showGameScene()
	{
		// Built and loaded only once; later calls reuse the same scene.
		if(gameScene == null)
		{
			gameScene = new GameScene();
			gameScene.loadScene();
		}
		
		CGThemeManager.getInstance().resumeMusic();

		// The single-player game is resumed or started before the scene becomes visible.
		GameManager.getInstance().resumeGame();
		
		gameScene.sortChildren();
		setCurrentScene(gameScene);	
		CGMainActivity.getInstance().getEngine().setScene(gameScene);
		
		setInterstitialLoaded(false);
		
		disposeScenes();
		
		CGMainActivity.getInstance().runOnUiThread(new ShowBannerTask(this));
	}
	
	@Override
	protected void onInterstitialReady()
	{
		// The logo is hidden only when the menu scene is still current.
		if(getCurrentScene() == menuScene) ((LogoScene) getCurrentScene()).hideLogo();
		
		if(interstitialAd != null && interstitialAd.isReady())
		{
			setInterstitialLoaded(true);
			// Showing the ad postpones the game scene; InterstitialListener opens it when the ad
			// is dismissed.
			interstitialAd.show();
		}
		else
		{
			if(interstitialAd != null)
			{
				interstitialAd.destroy();
				interstitialAd = null;
			}
			
			showGameScene();
		}
	}
	
	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog) 
	{
		super.onDialogFirstClosed(dialog);
	}
	
	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog) 
	{		
		CGMainActivity.getInstance().getString(R.string.app_url_market_google_play);
		// The second button opens the store page named in the string resource through a view
		// intent.
		String linkMarket = CGMainActivity.getInstance().getString(R.string.app_url_market_samsung_store);
		
		final Intent applicationPage = new Intent(android.content.Intent.ACTION_VIEW);
       	applicationPage.setData(Uri.parse(linkMarket));
       	CGMainActivity.getInstance().startActivity(applicationPage);
	}
}
