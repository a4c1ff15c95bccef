/*
 * Connects the AppLovin adapter to the provider manager. registerSubProviders creates the
 * interstitial and rewarded providers and registers them. initialize then reads "sdk_key", applies
 * the manager's current consent flag, gets the SDK instance and passes it to both sub-providers.
 * initialize reads both sub-provider fields, so registerSubProviders must run first.
 */
package com.dorrelio.admanager.adapter.applovin;

import android.app.Activity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.dorrelio.admanager.provider.CoreProvider;
import com.dorrelio.admanager.provider.ProviderManager;

import org.json.JSONObject;

/******************************************************************************
 * AppLovinCoreProvider
 ******************************************************************************/
public class AppLovinCoreProvider extends CoreProvider
{
	private AppLovinInterstitialProvider m_interstitialProvider;
	private AppLovinRewardedAdProvider m_rewardedProvider;

	/**
	 * Stays null when "sdk_key" is absent or setup throws, and setUserConsent treats null as "not
	 * initialized".
	 */
	private AppLovinSdk m_sdk;



	@Override
	public void registerSubProviders()
	{
		m_interstitialProvider = new AppLovinInterstitialProvider();
		ProviderManager.getInstance().registerProvider(m_interstitialProvider);

		m_rewardedProvider = new AppLovinRewardedAdProvider();
		ProviderManager.getInstance().registerProvider(m_rewardedProvider);
	}

	
	@Override
	public void initialize(final Activity activity, final JSONObject params)
	{
		// This call sits outside the try, so a null params throws to the caller.
		logDebugSecret("initialize with: " + params.toString());

		if (params.has("sdk_key"))
		{
			try
			{
				String key = params.getString("sdk_key");
				if (key != null)
				{
					// Consent is applied before getInstance, so the SDK starts with the manager's
					// current value.
					AppLovinPrivacySettings.setHasUserConsent(ProviderManager.getInstance().getUserConsent(), activity);

					m_sdk = AppLovinSdk.getInstance(key, new AppLovinSdkSettings(), activity.getApplicationContext());
					m_interstitialProvider.setSdkInstance(m_sdk);
					m_rewardedProvider.setSdkInstance(m_sdk);
				}
			}
			catch (Throwable e)
			{
				// Failures are only logged, so the sub-providers may be left without an SDK and
				// their fetches then do nothing.
				logError("error initializing: " + e.toString(), e);
			}
		}
		
	}

	@Override
	public void setUserConsent(final Activity activity, final boolean consent)
	{
		try
		{
			// Before initialize has produced an SDK, a consent change is dropped rather than
			// stored.
			if (m_sdk != null)
			{
				AppLovinPrivacySettings.setHasUserConsent(consent, activity);
			}
		}
		catch (Throwable e)
		{
			logError("error in setUserConsent: " + e.toString(), e);
		}
	}
	
	
	
	/**************************************************************************
	 * ID
	 **************************************************************************/
	@Override
	public String getId()
	{
		// All three AppLovin classes return this same id.
		return "applovin";
	}
}
