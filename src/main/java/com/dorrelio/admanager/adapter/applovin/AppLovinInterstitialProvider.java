/*
 * Loads and shows AppLovin interstitials with the SDK that the core provider injects through
 * setSdkInstance. initialize creates the ad dialog, fetchAd asks the SDK's ad service for the next
 * interstitial, and showInterstitial displays the stored ad on the UI thread. Each step reports
 * its outcome through the base class's onInterstitial callbacks. The load listener and the show
 * runnable share the single m_appLovinAd slot, and a non-null value there means an ad is ready.
 */
package com.dorrelio.admanager.adapter.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.dorrelio.admanager.provider.InterstitialProvider;

import org.json.JSONObject;

/******************************************************************************
 * AppLovinInterstitialProvider
 ******************************************************************************/
public class AppLovinInterstitialProvider extends InterstitialProvider
{
	/**
	 * Null until setSdkInstance is called, and initialize and fetchAd both do nothing while it is
	 * null.
	 */
	private AppLovinSdk m_sdk;
	private Activity m_activity;

	/**
	 * Null until initialize runs with the flag true and an SDK set, and fetchAd is skipped while
	 * it is null.
	 */
	private AppLovinInterstitialAdDialog m_adDialog;

	/**
	 * Holds at most one loaded ad. The load callback sets it, and a load failure or a show clears
	 * it.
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

		if (params.has("interstitial_enabled"))
		{
			try
			{
				// A false flag leaves the provider uninitialized without the "not initialized"
				// log. A non-boolean value makes getBoolean throw a JSONException, which the catch
				// below logs.
				if (params.getBoolean("interstitial_enabled"))
				{
					// Without an injected SDK this returns silently and onInterstitialInitialized
					// is never called, so setSdkInstance must come first.
					if (m_sdk != null)
					{
						m_activity = activity;
						m_adDialog = AppLovinInterstitialAd.create(m_sdk, m_activity);
						
						onInterstitialInitialized();
					}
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
			if (m_sdk != null && m_adDialog != null && m_activity != null)
			{
				logDebug("fetchAd");
				onInterstitialLoading();

				// Each fetch starts a fresh request, and a later adReceived overwrites whatever ad
				// the slot already held.
				m_sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
				{
					@Override
					public void adReceived(AppLovinAd appLovinAd) 
					{
						logDebug("adReceived");
						m_appLovinAd = appLovinAd;
						onInterstitialLoaded();
					}
		
					@Override
					public void failedToReceiveAd(int errorCode)
					{
						logDebug("failedToReceiveAd: " + errorCode);
						// A failed load also discards an ad that an earlier fetch had stored.
						m_appLovinAd = null;
						onInterstitialFailedToLoad();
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
	public void showInterstitial(final Activity activity)
	{
		// With a null activity nothing happens, and no failure callback is sent.
		if (activity != null)
		{
			m_activity = activity;
			// Readiness is checked when the runnable runs on the UI thread, not at the moment of
			// the call.
			m_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					try
					{
						// is ready?
						if(m_appLovinAd != null)
						{
							// Both listeners are set on every show, so clicks, opens and closes go
							// to this provider's callbacks.
							m_adDialog.setAdClickListener(new AppLovinAdClickListener()
							{
								@Override
								public void adClicked(AppLovinAd appLovinAd)
								{
									logDebug("adClicked");
									onInterstitialTapped();
								}
							});
		
							m_adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() 
							{
								public void adDisplayed(AppLovinAd appLovinAd)
								{
									logDebug("adDisplayed");
									onInterstitialOpened();
								}
		
								public void adHidden(AppLovinAd appLovinAd)
								{
									logDebug("adHidden");
									onInterstitialClosed();
								}
							});
							
							logDebug("show ad now");
							// Consumed is reported before rendering, and the slot is cleared right
							// after, so the same ad is never shown twice and later shows fail
							// until another fetch succeeds.
							onInterstitialConsumed();
							m_adDialog.showAndRender(m_appLovinAd);
							m_appLovinAd = null;
						}
						else
						{
							logDebug("no ad available");
							onInterstitialFailedToShow();
						}
					}
					catch (Throwable e)
					{
						logError("error in showInterstitial: " + e.toString(), e);
						// An exception reports a failed show just as a missing ad does, but the
						// slot keeps its ad if the throw happened before it was cleared.
						onInterstitialFailedToShow();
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
		return "applovin";
	}
}
