/*
 * Base for one ad network's rewarded ads. ProviderManager fetches on every instance and shows
 * through the first. The subclass reports load, show and reward steps through the protected
 * methods below, and each reaches the manager's current listener tagged with getId().
 */
package com.dorrelio.admanager.provider;

import android.app.Activity;

/******************************************************************************
 * RewardedAdProvider: loads and shows an ad network's rewarded ads.
 ******************************************************************************/
public abstract class RewardedAdProvider extends Provider
{
	public abstract void fetchAd();

	public abstract void showRewardedAd(final Activity activity);


	// Each event goes to the game's listener with this provider's id.
	protected void onRewardedAdInitialized()
	{
		getListener().onRewardedAdInitialized(getId());
	}

	protected void onRewardedAdLoading()
	{
		getListener().onRewardedAdLoading(getId());
	}

	protected void onRewardedAdLoaded()
	{
		getListener().onRewardedAdLoaded(getId());
	}

	protected void onRewardedAdFailedToLoad()
	{
		getListener().onRewardedAdFailedToLoad(getId());
	}

	protected void onRewardedAdConsumed()
	{
		getListener().onRewardedAdConsumed(getId());
	}

	/**
	 * AdManagerTest shows this step, reported by the AppLovin adapter, between Consumed and
	 * Opened.
	 */
	protected void onRewardedAdShowRequest()
	{
		getListener().onRewardedAdShowRequest(getId());
	}

	protected void onRewardedAdOpened()
	{
		getListener().onRewardedAdOpened(getId());
	}

	protected void onRewardedAdTapped()
	{
		getListener().onRewardedAdTapped(getId());
	}

	/**
	 * The only event here tied to the reward itself. AdManagerTest shows it arriving after Tapped
	 * and before Closed.
	 */
	protected void onRewardGranted()
	{
		getListener().onRewardGranted(getId());
	}

	protected void onRewardedAdClosed()
	{
		getListener().onRewardedAdClosed(getId());
	}

	protected void onRewardedAdFailedToShow()
	{
		getListener().onRewardedAdFailedToShow(getId());
	}
}
