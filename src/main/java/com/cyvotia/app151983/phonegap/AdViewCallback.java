/*
 * Ad listener that puts the ad view into its container layout and makes the container visible once
 * the ad has loaded.
 */
package com.cyvotia.app151983.phonegap;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvotia.app151983.ads.AdListener;

final class AdViewCallback
    implements AdListener
{
    private PhoneGapTabActivity activity;
    private LinearLayout layout;
    private View view;

    AdViewCallback(PhoneGapTabActivity activity, LinearLayout layout, View view)
    {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onLoaded()
    {
        // The view is added only here, so a layout whose ad never loads gets no ad view.
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }
}
