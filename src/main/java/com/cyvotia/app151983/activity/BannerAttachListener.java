/*
 * Waits for the ad to finish loading, then puts the activity's adView into the given layout and
 * shows that layout.
 */
package com.cyvotia.app151983.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvotia.app151983.ads.AdListener;

final class BannerAttachListener implements AdListener {
	
    private WebViewActivity activity;
    private LinearLayout layout;
    
	BannerAttachListener(WebViewActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    
	@Override
	public void onLoaded() {
		// The layout is only made visible after the ad view is inside it.
		layout.addView(activity.adView);
		layout.setVisibility(View.VISIBLE);
	}
    
}
