// Stand-in for the AppLovin SDK (an ad service).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings
{
	private static boolean s_hasUserConsent;


	public static void setHasUserConsent(final boolean hasUserConsent, final Context context)
	{
		s_hasUserConsent = hasUserConsent;
	}

	public static boolean hasUserConsent(final Context context)
	{
		return s_hasUserConsent;
	}
}
