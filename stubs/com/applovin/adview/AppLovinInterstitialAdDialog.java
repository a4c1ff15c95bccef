// Stand-in for the AppLovin SDK (an ad service).
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog
{
	private final Context m_context;
	private AppLovinAdClickListener m_clickListener;
	private AppLovinAdDisplayListener m_displayListener;


	AppLovinInterstitialAdDialog(final Context context)
	{
		m_context = context;
	}

	public void setAdClickListener(final AppLovinAdClickListener listener)
	{
		m_clickListener = listener;
	}

	public void setAdDisplayListener(final AppLovinAdDisplayListener listener)
	{
		m_displayListener = listener;
	}

	public void showAndRender(final AppLovinAd ad)
	{
		// In this stub, showAndRender shows a placeholder instead of the ad's content, and display
		// and hide come from the dialog's show and dismiss.
		showPlaceholder(m_context, view -> m_clickListener.adClicked(ad),
				dialog -> m_displayListener.adDisplayed(ad), dialog -> m_displayListener.adHidden(ad));
	}


	/** Opens a Dialog holding one solid "Ad" placeholder. */
	static void showPlaceholder(final Context context, final View.OnClickListener onTap,
			final DialogInterface.OnShowListener onShow, final DialogInterface.OnDismissListener onClose)
	{
		TextView view = new TextView(context);
		view.setText("Ad");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0x1A, 0x4D, 0x8F));
		view.setGravity(Gravity.CENTER);
		view.setPadding(120, 120, 120, 120);
		view.setOnClickListener(onTap);

		Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		dialog.setOnShowListener(onShow);
		dialog.setOnDismissListener(onClose);
		dialog.show();
	}
}
