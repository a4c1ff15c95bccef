/*
 * Process-wide registry that routes a game's calls to its ad providers. A single instance holds
 * three insertion-ordered maps keyed by id, plus the listener and the consent flag. Registering a
 * core provider also runs its registerSubProviders. AdManagerTest shows that registering the
 * AppLovin core alone gets its interstitial and rewarded providers initialized. initialize hands
 * each provider its config entry. Fetch and show then go to the interstitial or rewarded map.
 */
package com.dorrelio.admanager.provider;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/******************************************************************************
 * ProviderManager: the game's entry point. Keeps one provider of each kind per
 * id, a later one replacing an earlier, in the order of first registration.
 ******************************************************************************/
public class ProviderManager
{
	/**
	 * Built eagerly when the class loads and never replaced; no method clears the maps, so
	 * registrations last as long as the class does.
	 */
	private static final ProviderManager s_instance = new ProviderManager();

	private final Map<String, CoreProvider> m_coreProviders = new LinkedHashMap<>();
	private final Map<String, InterstitialProvider> m_interstitialProviders = new LinkedHashMap<>();
	private final Map<String, RewardedAdProvider> m_rewardedProviders = new LinkedHashMap<>();

	/**
	 * Until setListener is called, events reach this listener, whose default methods all do
	 * nothing, so they are dropped rather than failing.
	 */
	private ProviderListener m_listener = new ProviderListener()
	{
	};

	/**
	 * Only stored here and pushed to core providers; initialize does not pass it on. Even so,
	 * AdManagerTest shows that a value set before initialize reaches the SDK once the AppLovin
	 * core starts.
	 */
	private boolean m_userConsent;


	public static ProviderManager getInstance()
	{
		return s_instance;
	}

	public void registerProvider(final CoreProvider provider)
	{
		m_coreProviders.put(provider.getId(), provider);
		// Called after the core is stored, on every registration, so registering the same core
		// again calls it again.
		provider.registerSubProviders();
	}

	public void registerProvider(final InterstitialProvider provider)
	{
		m_interstitialProviders.put(provider.getId(), provider);
	}

	public void registerProvider(final RewardedAdProvider provider)
	{
		m_rewardedProviders.put(provider.getId(), provider);
	}

	public void setListener(final ProviderListener listener)
	{
		m_listener = listener;
	}

	public ProviderListener getListener()
	{
		return m_listener;
	}


	/**
	 * Each provider gets the config's entry under its id. Core providers go first, as they hand
	 * their SDK to their sub-providers.
	 */
	public void initialize(final Activity activity, final JSONObject config)
	{
		initialize(m_coreProviders.values(), activity, config);
		initialize(m_interstitialProviders.values(), activity, config);
		initialize(m_rewardedProviders.values(), activity, config);
	}

	private void initialize(final Collection<? extends Provider> providers, final Activity activity, final JSONObject config)
	{
		for (Provider provider : providers)
		{
			// optJSONObject gives null when the id is absent or its value is not an object. Such a
			// provider is skipped and stays uninitialized. For example, config {} starts nothing.
			JSONObject params = config.optJSONObject(provider.getId());
			if (params != null)
			{
				provider.initialize(activity, params);
			}
		}
	}

	public void setUserConsent(final Activity activity, final boolean consent)
	{
		m_userConsent = consent;
		// Only core providers are called; interstitial and rewarded providers get nothing from
		// this method.
		for (CoreProvider provider : m_coreProviders.values())
		{
			provider.setUserConsent(activity, consent);
		}
	}

	public boolean getUserConsent()
	{
		return m_userConsent;
	}


	// Ads are fetched on every provider of their kind and shown through the first.
	public void fetchInterstitial()
	{
		for (InterstitialProvider provider : m_interstitialProviders.values())
		{
			provider.fetchAd();
		}
	}

	public void showInterstitial(final Activity activity)
	{
		// With no interstitial provider registered, the call does nothing and no listener event is
		// raised.
		if (!m_interstitialProviders.isEmpty())
		{
			// The first entry in registration order is used, whether or not it has a loaded ad.
			m_interstitialProviders.values().iterator().next().showInterstitial(activity);
		}
	}

	public void fetchRewardedAd()
	{
		for (RewardedAdProvider provider : m_rewardedProviders.values())
		{
			provider.fetchAd();
		}
	}

	public void showRewardedAd(final Activity activity)
	{
		if (!m_rewardedProviders.isEmpty())
		{
			// Chosen the same way as in showInterstitial: the first rewarded provider in
			// registration order, with no check for a loaded ad.
			m_rewardedProviders.values().iterator().next().showRewardedAd(activity);
		}
	}
}
