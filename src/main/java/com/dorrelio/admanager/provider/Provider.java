package com.dorrelio.admanager.provider;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/******************************************************************************
 * Provider: the base of every ad network's provider, known by its id.
 ******************************************************************************/
public abstract class Provider
{
	public abstract String getId();

	public abstract void initialize(final Activity activity, final JSONObject params);


	protected ProviderListener getListener()
	{
		return ProviderManager.getInstance().getListener();
	}

	protected void logDebug(final String message)
	{
		Log.d(getId(), message);
	}

	/** For secrets, such as the SDK key: logs only when the tag is set to VERBOSE. */
	protected void logDebugSecret(final String message)
	{
		if (Log.isLoggable(getId(), Log.VERBOSE))
		{
			Log.v(getId(), message);
		}
	}

	protected void logError(final String message, final Throwable e)
	{
		Log.e(getId(), message, e);
	}
}
