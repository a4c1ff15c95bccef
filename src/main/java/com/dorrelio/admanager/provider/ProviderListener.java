/*
 * Callbacks a game implements to follow each ad's lifecycle, one method per step for interstitials
 * and one per step for rewarded ads. Every method has an empty default, so ProviderManager's
 * initial listener is an empty anonymous class, and a game overrides only the steps it needs. A
 * java.lang.reflect.Proxy, as the tests use, receives every call, defaults included.
 */
package com.dorrelio.admanager.provider;

/******************************************************************************
 * ProviderListener: the game's listener, told of each event with the id of the
 * provider it comes from. Each method does nothing unless the game overrides it.
 ******************************************************************************/
public interface ProviderListener
{
	default void onInterstitialInitialized(String providerId) {}
	default void onInterstitialLoading(String providerId) {}
	default void onInterstitialLoaded(String providerId) {}
	default void onInterstitialFailedToLoad(String providerId) {}
	default void onInterstitialConsumed(String providerId) {}
	default void onInterstitialOpened(String providerId) {}
	default void onInterstitialTapped(String providerId) {}
	default void onInterstitialClosed(String providerId) {}
	default void onInterstitialFailedToShow(String providerId) {}

	default void onRewardedAdInitialized(String providerId) {}
	default void onRewardedAdLoading(String providerId) {}
	default void onRewardedAdLoaded(String providerId) {}
	default void onRewardedAdFailedToLoad(String providerId) {}
	/**
	 * In AdManagerTest's rewarded run the order is Consumed, ShowRequest, Opened, Tapped,
	 * RewardGranted, then Closed.
	 */
	default void onRewardedAdConsumed(String providerId) {}
	default void onRewardedAdShowRequest(String providerId) {}
	default void onRewardedAdOpened(String providerId) {}
	default void onRewardedAdTapped(String providerId) {}
	/**
	 * RewardGranted comes before Closed in that run, so a game can grant the reward here before
	 * the ad's closing is reported.
	 */
	default void onRewardGranted(String providerId) {}
	default void onRewardedAdClosed(String providerId) {}
	default void onRewardedAdFailedToShow(String providerId) {}
}
