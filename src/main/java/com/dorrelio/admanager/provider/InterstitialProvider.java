/*
 * Base for one ad network's interstitial support. ProviderManager calls fetchAd on every
 * registered instance and showInterstitial only on the first. The subclass reports each step of
 * loading and showing through the protected methods below, which forward it with getId() as the
 * provider id.
 */
package com.dorrelio.admanager.provider;

import android.app.Activity;

/******************************************************************************
 * InterstitialProvider: loads and shows an ad network's interstitials.
 ******************************************************************************/
public abstract class InterstitialProvider extends Provider
{
	public abstract void fetchAd();

	public abstract void showInterstitial(final Activity activity);


	// Each event goes to the game's listener with this provider's id.
	protected void onInterstitialInitialized()
	{
		// getListener() asks ProviderManager on every call, so a listener set after this provider
		// was registered still receives later events.
		getListener().onInterstitialInitialized(getId());
	}

	protected void onInterstitialLoading()
	{
		getListener().onInterstitialLoading(getId());
	}

	protected void onInterstitialLoaded()
	{
		getListener().onInterstitialLoaded(getId());
	}

	protected void onInterstitialFailedToLoad()
	{
		getListener().onInterstitialFailedToLoad(getId());
	}

	/**
	 * AdManagerTest shows that with the AppLovin adapter, Consumed is reported at show time ahead
	 * of Opened, and a second show then fails.
	 */
	protected void onInterstitialConsumed()
	{
		getListener().onInterstitialConsumed(getId());
	}

	protected void onInterstitialOpened()
	{
		getListener().onInterstitialOpened(getId());
	}

	protected void onInterstitialTapped()
	{
		getListener().onInterstitialTapped(getId());
	}

	protected void onInterstitialClosed()
	{
		getListener().onInterstitialClosed(getId());
	}

	protected void onInterstitialFailedToShow()
	{
		getListener().onInterstitialFailedToShow(getId());
	}
}
