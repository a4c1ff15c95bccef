// Stand-in for the AppLovin SDK (an ad service).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
	private final AppLovinAdService m_adService;


	private AppLovinSdk(final Context context)
	{
		m_adService = new AppLovinAdService(context);
	}

	public static AppLovinSdk getInstance(final String sdkKey, final AppLovinSdkSettings settings, final Context context)
	{
		// Ignores the key and settings, unlike AppLovin, which uses the key.
		return new AppLovinSdk(context);
	}

	public AppLovinAdService getAdService()
	{
		return m_adService;
	}
}
