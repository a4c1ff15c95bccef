/*
 * One game session played from start to finish, with nothing asserted. It sets a listener that
 * prints events, registers the AppLovin core, gives consent and initializes. It then fetches and
 * shows an interstitial and a rewarded ad, standing in for the player by clicking and dismissing
 * the ad's Dialog. Consent is given before initialize, and AdManagerTest shows that order still
 * reaches the SDK.
 */
package com.dorrelio.admanager.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.dorrelio.admanager.adapter.applovin.AppLovinCoreProvider;
import com.dorrelio.admanager.provider.ProviderListener;
import com.dorrelio.admanager.provider.ProviderManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/** A game's part that drives the library; it asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame
{
	@Test
	public void play() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProviderManager manager = ProviderManager.getInstance();
		// Prints every event with the id of its provider.
		manager.setListener((ProviderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ProviderListener.class }, (proxy, event, args) ->
				{
					// event.getName() keeps its on prefix here, so a line reads like
					// onInterstitialLoaded applovin.
					System.out.println(event.getName() + " " + args[0]);
					return null;
				}));
		manager.registerProvider(new AppLovinCoreProvider());
		manager.setUserConsent(activity, true);
		manager.initialize(activity, new JSONObject(
				"{\"applovin\": {\"sdk_key\": \"example-key\", \"interstitial_enabled\": true, \"rewarded_enabled\": true}}"));

		manager.fetchInterstitial();
		// Shown straight after the fetch. The load listener is called synchronously while a
		// network is connected, so the ad is ready by now.
		manager.showInterstitial(activity);
		// Runs the dialog's show listener before the simulated tap.
		shadowOf(Looper.getMainLooper()).idle();
		// The player taps the ad, then closes it.
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		manager.fetchRewardedAd();
		manager.showRewardedAd(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// The player watches the rewarded ad to its end and closes it.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		// AdManagerTest shows that consent given before initialize is held by the SDK afterwards,
		// so this is expected to print true.
		System.out.println("consent held by the SDK: " + AppLovinPrivacySettings.hasUserConsent(activity));
	}
}
