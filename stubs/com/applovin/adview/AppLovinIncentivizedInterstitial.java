// Stand-in for the AppLovin SDK (an ad service).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

/** A rewarded ad, kept from preload until one show uses it. */
public class AppLovinIncentivizedInterstitial
{
	private final AppLovinAdService m_adService;
	private AppLovinAd m_ad;


	private AppLovinIncentivizedInterstitial(final AppLovinAdService adService)
	{
		m_adService = adService;
	}

	public static AppLovinIncentivizedInterstitial create(final AppLovinSdk sdk)
	{
		return new AppLovinIncentivizedInterstitial(sdk.getAdService());
	}

	public void preload(final AppLovinAdLoadListener listener)
	{
		m_adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
		{
			@Override
			public void adReceived(AppLovinAd ad)
			{
				m_ad = ad;
				listener.adReceived(ad);
			}

			@Override
			public void failedToReceiveAd(int errorCode)
			{
				listener.failedToReceiveAd(errorCode);
			}
		});
	}

	public boolean isAdReadyToDisplay()
	{
		return m_ad != null;
	}

	/**
	 * Uses the ad up. Closing the dialog counts as a full view, so the reward is verified then.
	 */
	public void show(final Context context, final AppLovinAdRewardListener rewardListener,
			final AppLovinAdVideoPlaybackListener videoListener, final AppLovinAdDisplayListener displayListener,
			final AppLovinAdClickListener clickListener)
	{
		final AppLovinAd ad = m_ad;
		m_ad = null;
		AppLovinInterstitialAdDialog.showPlaceholder(context, view -> clickListener.adClicked(ad),
				dialog ->
				{
					displayListener.adDisplayed(ad);
					videoListener.videoPlaybackBegan(ad);
				},
				dialog ->
				{
					// In this stub the watch is always reported as 100 percent and fully watched,
					// with an empty response map. AppLovin reports the share actually watched and
					// the server's reply.
					videoListener.videoPlaybackEnded(ad, 100, true);
					rewardListener.userRewardVerified(ad, new HashMap<String, String>());
					displayListener.adHidden(ad);
				});
	}
}
