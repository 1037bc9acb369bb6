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

    AdViewCallback(PhoneGapTabActivity phonegaptabactivity, LinearLayout linearlayout, View view1)
    {
        activity = phonegaptabactivity;
        layout = linearlayout;
        view = view1;
    }

    @Override
    public final void onLoaded()
    {
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }
}
