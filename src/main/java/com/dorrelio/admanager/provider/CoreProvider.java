package com.dorrelio.admanager.provider;

import android.app.Activity;

/******************************************************************************
 * CoreProvider: sets up an ad network's SDK and registers its sub-providers.
 ******************************************************************************/
public abstract class CoreProvider extends Provider
{
	/**
	 * Called by ProviderManager when this provider is registered.
	 */
	public abstract void registerSubProviders();

	public abstract void setUserConsent(final Activity activity, final boolean consent);
}
