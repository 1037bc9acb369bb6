/*
 * Stand-in for Millennial Media's MMAdView (an ad service, not rebuilt here):
 * a view that shows no ad.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Hashtable;

public class MMAdView extends FrameLayout {

    public MMAdView(Activity context, String apid, String adType, int refreshInterval,
            boolean locked, Hashtable params) {
        super(context);
    }

    public void callForAd() {
    }
}
