/*
 * Stand-in for Millennial Media's MMAdView (an ad service, not rebuilt here):
 * a view that keeps its settings and shows no ad.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Hashtable;

public class MMAdView extends FrameLayout {
    private final String apid;
    private int calls;

    public MMAdView(Activity context, String apid, String adType, int refreshInterval,
            boolean locked, Hashtable params) {
        super(context);
        this.apid = apid;
    }

    public void callForAd() {
        calls++;
    }

    public String getApid() {
        return apid;
    }

    public int getCalls() {
        return calls;
    }
}
