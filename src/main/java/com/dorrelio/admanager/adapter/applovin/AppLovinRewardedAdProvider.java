/*
 * Loads and shows AppLovin rewarded videos through an incentivized interstitial built from the SDK
 * that the core provider injects. initialize creates that interstitial, fetchAd preloads an ad
 * into the m_appLovinAd slot, and showRewardedAd plays it on the UI thread. Outcomes go to the
 * base class's onRewardedAd callbacks. Only a verified reward calls onRewardGranted, while the
 * other reward outcomes and the playback events are only logged.
 */
package com.dorrelio.admanager.adapter.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.dorrelio.admanager.provider.RewardedAdProvider;

import java.util.Map;

import org.json.JSONObject;

/******************************************************************************
 * AppLovinRewardedAdProvider
 ******************************************************************************/
public class AppLovinRewardedAdProvider extends RewardedAdProvider
{
	private AppLovinSdk m_sdk;
	private Activity m_activity;

	/**
	 * Null until initialize runs with "rewarded_enabled" true, and fetchAd and show both require
	 * it.
	 */
	private AppLovinIncentivizedInterstitial m_interstitial;

	/**
	 * A non-null value means a preloaded ad is waiting. A failed load or a show clears it.
	 */
	private AppLovinAd m_appLovinAd;

	//--------------------------------------------------------------------------
	public void setSdkInstance(final AppLovinSdk sdk)
	{
		m_sdk = sdk;
	}


	@Override
	public void initialize(final Activity activity, final JSONObject params)
	{
		logDebugSecret("initialize with: " + params.toString());

		if (params.has("rewarded_enabled"))
		{
			try
			{
				if (params.getBoolean("rewarded_enabled"))
				{
					// Unlike the interstitial provider, this step does not check m_sdk, but
					// fetchAd still refuses to load without an SDK.
					m_interstitial = AppLovinIncentivizedInterstitial.create(m_sdk);
					m_activity = activity;

					onRewardedAdInitialized();
				}
			}
			catch (Throwable e)
			{
				logError("error initializing: " + e.toString(), e);
			}
		}
		else
		{
			logDebug("not initialized");
		}
		
	}


	/**************************************************************************
	 * fetch
	 **************************************************************************/
	@Override
	public void fetchAd()
	{
		try
		{
			// All three must be set. Otherwise the fetch is skipped silently, and neither a
			// loading nor a failure callback is sent.
			if (m_sdk != null && m_interstitial != null && m_activity != null)
			{
				logDebug("fetchAd");
				onRewardedAdLoading();

				m_interstitial.preload(new AppLovinAdLoadListener()
				{
					@Override
					public void adReceived(AppLovinAd appLovinAd) 
					{
						logDebug("adReceived");
						m_appLovinAd = appLovinAd;
						onRewardedAdLoaded();
					}
		
					@Override
					public void failedToReceiveAd(int errorCode) 
					{
						logDebug("failedToReceiveAd, err: " + errorCode);
						// A failed preload discards any ad that an earlier fetch had stored.
						m_appLovinAd = null;
						onRewardedAdFailedToLoad();
					}
				});
			}
		}
		catch (Throwable e)
		{
			logError("error in fetchAd: " + e.toString(), e);
		}
	}


	/**************************************************************************
	 * show
	 **************************************************************************/
	@Override
	public void showRewardedAd(final Activity activity)
	{
		// With a null activity nothing happens, and no failure callback is sent.
		if (activity != null)
		{
			m_activity = activity;
			m_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					try
					{
						// is ready?
						if(m_interstitial != null && m_appLovinAd != null && m_interstitial.isAdReadyToDisplay())
						{
							// Showing needs the stored ad and the SDK's own isAdReadyToDisplay to
							// both be true, so a stale ad or a not-ready interstitial is reported
							// as a failed show.
							logDebug("show ad now");

							// Consumed and show-request are both reported before show is called,
							// so they fire even if show later throws.
							onRewardedAdConsumed();
							onRewardedAdShowRequest();

							// The activity parameter is passed here, which is the same object just
							// stored in m_activity.
							m_interstitial.show(activity, new AppLovinAdRewardListener()
							{
								public void userRewardVerified(AppLovinAd appLovinAd, Map map)
								{
									logDebug("userRewardVerified");
									// Only this outcome grants the reward. Over quota, rejected,
									// failed validation and declined only log, so they send
									// neither a reward nor a failure callback.
									onRewardGranted();
								}

								public void userOverQuota(AppLovinAd appLovinAd, Map map) 
								{
									logDebug("userOverQuota");
								}

								public void userRewardRejected(AppLovinAd appLovinAd, Map map) 
								{
									logDebug("userRewardRejected");
								}

								public void validationRequestFailed(AppLovinAd appLovinAd, int i)
								{
									logDebug("validationRequestFailed");
								}

								public void userDeclinedToViewAd(AppLovinAd appLovinAd)
								{
									logDebug("userDeclinedToViewAd");
								}
							}, new AppLovinAdVideoPlaybackListener()
							{
								// Playback start and end are only logged, and the ended callback's
								// values are ignored.
								public void videoPlaybackBegan(AppLovinAd appLovinAd)
								{
									logDebug("videoPlaybackBegan");
								}

								public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) 
								{
									logDebug("videoPlaybackEnded");
								}
							}, new AppLovinAdDisplayListener()
							{
								public void adDisplayed(AppLovinAd appLovinAd)
								{
									logDebug("adDisplayed");
									onRewardedAdOpened();
								}

								public void adHidden(AppLovinAd appLovinAd)
								{
									logDebug("adHidden");
									onRewardedAdClosed();
								}
							}, new AppLovinAdClickListener()
							{
								public void adClicked(AppLovinAd appLovinAd)
								{
									// Taps are forwarded without logging.
									onRewardedAdTapped();
								}
							});

							// The slot is cleared once show returns rather than when the ad
							// closes, so another show fails until a new fetch succeeds.
							m_appLovinAd = null;
						}
						else
						{
							logDebug("no ad available");
							onRewardedAdFailedToShow();
						}
					}
					catch (Throwable e)
					{
						logError("error in showRewardedAd: " + e.toString(), e);
						// An exception reports a failed show, but the consumed and show-request
						// callbacks may already have fired.
						onRewardedAdFailedToShow();
					}
				}
			});
		}
	}


	/**************************************************************************
	 * ID
	 **************************************************************************/
	@Override
	public String getId()
	{
		// This is the same id the core and interstitial providers return.
		return "applovin";
	}
}
