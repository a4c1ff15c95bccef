/*
 * Drives ProviderManager end to end through the AppLovin core under Robolectric. Each test checks
 * the exact sequence of listener events for one job or error path. setUp registers the core and
 * installs a Proxy listener that records event names. Each test then initializes, fetches and
 * shows, and compares the recorded list. An ad appears as a Dialog, so a test that shows one must
 * idle the main looper, click the dialog's view and dismiss it. Loads are made to fail by clearing
 * the active network.
 */
package com.dorrelio.admanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.dorrelio.admanager.adapter.applovin.AppLovinCoreProvider;
import com.dorrelio.admanager.provider.ProviderListener;
import com.dorrelio.admanager.provider.ProviderManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's jobs, through ProviderManager and the AppLovin adapter. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest
{
	/**
	 * Enables both ad kinds under the id applovin, which is the id the listener in setUp insists
	 * on.
	 */
	private static final String CONFIG = "{\"applovin\": {\"sdk_key\": \"key\", \"interstitial_enabled\": true, \"rewarded_enabled\": true}}";

	private final List<String> m_events = new ArrayList<>();
	private Activity m_activity;
	private ProviderManager m_manager;


	@Before
	public void setUp()
	{
		m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		m_manager = ProviderManager.getInstance();
		// Records each event without its "on"; one from another provider id fails.
		m_manager.setListener((ProviderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ProviderListener.class }, (proxy, method, args) ->
				{
					assertEquals("applovin", args[0]);
					m_events.add(method.getName().substring(2));
					return null;
				}));
		// Registering in each setUp under the same id replaces any earlier core entry instead of
		// adding a second.
		m_manager.registerProvider(new AppLovinCoreProvider());
	}

	private void initialize(final String config) throws Exception
	{
		m_manager.initialize(m_activity, new JSONObject(config));
	}

	private void start() throws Exception
	{
		initialize(CONFIG);
		// Drops the two Initialized events, so a test sees only what its own calls cause.
		m_events.clear();
	}

	private void fetchBoth()
	{
		m_manager.fetchInterstitial();
		m_manager.fetchRewardedAd();
	}

	private void showBoth()
	{
		m_manager.showInterstitial(m_activity);
		m_manager.showRewardedAd(m_activity);
	}

	private void assertEvents(final String... events)
	{
		assertEquals(Arrays.asList(events), m_events);
		// Clearing after each check lets a test assert its next stage on its own.
		m_events.clear();
	}

	private void tapAndCloseAd()
	{
		// Dialog show and dismiss listeners run through the main looper. Idling before the click
		// raises the Opened events, and idling after dismiss raises Closed.
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}


	// jobs
	@Test
	public void initializeStartsTheSubProvidersOfARegisteredCore() throws Exception
	{
		initialize(CONFIG);
		assertEvents("InterstitialInitialized", "RewardedAdInitialized");
	}

	@Test
	public void consentIsKeptUntilInitializeThenReachesTheSdkAtOnce() throws Exception
	{
		// Reset first, because AppLovinPrivacySettings keeps consent in a static field that
		// outlives one test.
		AppLovinPrivacySettings.setHasUserConsent(false, m_activity);
		m_manager.setUserConsent(m_activity, true);
		initialize(CONFIG);
		assertTrue(AppLovinPrivacySettings.hasUserConsent(m_activity));

		m_manager.setUserConsent(m_activity, false);
		assertFalse(AppLovinPrivacySettings.hasUserConsent(m_activity));
	}

	@Test
	public void interstitialIsFetchedAndShown() throws Exception
	{
		start();
		m_manager.fetchInterstitial();
		assertEvents("InterstitialLoading", "InterstitialLoaded");

		m_manager.showInterstitial(m_activity);
		tapAndCloseAd();
		assertEvents("InterstitialConsumed", "InterstitialOpened", "InterstitialTapped", "InterstitialClosed");
	}

	@Test
	public void rewardedAdIsFetchedAndShownAndGrantsTheReward() throws Exception
	{
		start();
		m_manager.fetchRewardedAd();
		assertEvents("RewardedAdLoading", "RewardedAdLoaded");

		m_manager.showRewardedAd(m_activity);
		tapAndCloseAd();
		assertEvents("RewardedAdConsumed", "RewardedAdShowRequest", "RewardedAdOpened", "RewardedAdTapped",
				"RewardGranted", "RewardedAdClosed");
	}


	// error paths
	@Test
	public void nothingStartsWithoutItsConfig() throws Exception
	{
		initialize("{}");
		// Neither an empty config nor one lacking sdk_key makes any provider react to a fetch.
		initialize("{\"applovin\": {\"interstitial_enabled\": true, \"rewarded_enabled\": true}}");
		fetchBoth();
		assertEvents();

		// With interstitial_enabled false and rewarded_enabled absent, neither ad kind reacts to a
		// fetch.
		initialize("{\"applovin\": {\"sdk_key\": \"key\", \"interstitial_enabled\": false}}");
		fetchBoth();
		assertEvents();
	}

	@Test
	public void showFailsBeforeFetchAndOnASecondShow() throws Exception
	{
		start();
		showBoth();
		assertEvents("InterstitialFailedToShow", "RewardedAdFailedToShow");

		fetchBoth();
		showBoth();
		// The first show of each fetched ad works. Its events are cleared so that only the
		// repeated show is checked.
		m_events.clear();
		showBoth();
		assertEvents("InterstitialFailedToShow", "RewardedAdFailedToShow");
	}

	@Test
	public void fetchWhileOfflineFailsAndDropsTheEarlierAd() throws Exception
	{
		start();
		fetchBoth();

		// With a null active network, every later ad load in this test fails.
		shadowOf(m_activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		m_events.clear();
		fetchBoth();
		showBoth();
		// Each load fails right after it starts. Both shows then fail, so the ad from the first
		// fetch can no longer be used.
		assertEvents("InterstitialLoading", "InterstitialFailedToLoad", "RewardedAdLoading", "RewardedAdFailedToLoad",
				"InterstitialFailedToShow", "RewardedAdFailedToShow");
	}
}
