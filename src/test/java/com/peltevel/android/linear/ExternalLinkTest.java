/*
 * Checks that each way an ad opens something outside the app starts an activity from the
 * application context: web client links, tel and sms links, a button's and an icon's fallback
 * click URL, and sharing. The started activities are read back in call order and compared by their
 * actions.
 */
package com.peltevel.android.linear;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.player.VastButton;
import com.peltevel.android.player.VastIcon;
import com.peltevel.android.view.AdWebViewClient;
import com.peltevel.android.view.ScalableAdView;
import com.peltevel.android.view.ScalingWebClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links and actions of an ad open in other apps, started from the context the player was given,
 * here the application rather than an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Registers a made-up activity in the shadow package manager as the handler for the intent, so
	 * the intent resolves.
	 */
	private void installActivity(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void adLinksAndActionsOpenOtherApps() {
		// The player gets the application, not an activity, and shadowOf(app) below reads the
		// started activities from it.
		OverlayPresenter presenter = new OverlayPresenter(new AdPlayer(app, new RelativeLayout(app)));
		String site = "http://example.com/";
		installActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(site)), "com.example.browser");
		installActivity(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.twitter.android");
		WebView page = new WebView(app);

		new AdWebViewClient().shouldOverrideUrlLoading(page, site);
		new ScalingWebClient().shouldOverrideUrlLoading(page, "tel:123");
		new ScalingWebClient().shouldOverrideUrlLoading(page, "sms:123?body=Hi");
		// Built with null, the button and the icon carry only a fallback click URL, which their
		// listeners open.
		VastButton button = new VastButton(null);
		button.clickFallbackUrl = site;
		new ActionClickListener(presenter, button).onClick(null);
		VastIcon icon = new VastIcon(null);
		icon.clickFallbackUrl = site;
		new ItemActionListener(presenter, new ScalableAdView(app)).onTouchUp(null, icon);
		presenter.share("twit", "Hi", "Hi", "");

		List<String> started = new ArrayList<String>();
		// The shadow hands back the most recently started activity first.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
			// Prepending each intent undoes that order, so the list follows the calls above: VIEW
			// for the link, DIAL for tel, VIEW for sms, the two fallback VIEWs, then CHOOSER for
			// the share.
			started.add(0, intent.getAction());
		}
		assertEquals("[android.intent.action.VIEW, android.intent.action.DIAL, android.intent.action.VIEW, "
				+ "android.intent.action.VIEW, android.intent.action.VIEW, android.intent.action.CHOOSER]", started.toString());

		// A link that no installed app handles is taken as handled, as on a device without such an app.
		shadowOf(app).checkActivities(true);
		// With checkActivities on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, so the call must return true without that error escaping.
		assertTrue(new AdWebViewClient().shouldOverrideUrlLoading(page, "unknown:link"));
	}
}
