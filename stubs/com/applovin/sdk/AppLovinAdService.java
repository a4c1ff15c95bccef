// Stand-in for the AppLovin SDK (an ad service).
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Serves an ad whenever the device has a connected network. */
public class AppLovinAdService
{
	private final Context m_context;


	AppLovinAdService(final Context context)
	{
		m_context = context;
	}

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener)
	{
		ConnectivityManager manager = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		if (network != null && network.isConnected())
		{
			listener.adReceived(new AppLovinAd());
		}
		else
		{
			listener.failedToReceiveAd(-103); // no network
		}
	}
}
