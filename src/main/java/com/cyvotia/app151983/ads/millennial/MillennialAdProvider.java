/*
 * Builds a banner ad view from preferences and the configured ad tag, then requests ads for it.
 * createView fills and locks a config, adds a pixel size table and hands the config's values to
 * the view; loadAd casts its argument, so it needs a view from createView.
 */
package com.cyvotia.app151983.ads.millennial;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.ads.AdListener;
import com.cyvotia.app151983.ads.AdProvider;
import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.util.DensityUtils;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public final class MillennialAdProvider implements AdProvider {
    @Override
    public final View createView(Activity parent) {
        MillennialAdConfig adConfig = new MillennialAdConfig();
        AppConfig config = ServiceManager.getInstance().getSettings().getPreferences();
        String millennialType = config.getString("ads.millennial.type", "MMBannerAdTop");
        int height = config.getInt("ads.raw.height", 53);

        adConfig.setApid(ServiceManager.getInstance().getSettings().getConfig().getAdTag());
        adConfig.setAdType(millennialType);
        adConfig.lock();

        // Set up allowed ad sizes using hashtables
        Hashtable ads = new Hashtable();
        ads.put("width", String.valueOf(ServiceManager.getInstance().
                getDeviceInfo().getDisplayMetrics().widthPixels));
        // Width is already the display width in pixels; the height preference is in dp and needs
        // converting.
        ads.put("height", String.valueOf(DensityUtils.dpToPx(height)));

        adConfig.setParams(ads);

        return new MMAdView(parent, adConfig.getApid(), adConfig.getAdType(),
                adConfig.getRefreshInterval(), adConfig.isLocked(), adConfig.getParams());
    }

    @Override
    public final void loadAd(View adView, AdListener listener) {
        ((MMAdView)adView).callForAd();

        // onLoaded runs as soon as callForAd returns, without waiting for any load result; a null
        // listener is allowed.
        if (listener != null) {
            listener.onLoaded();
        }
    }
}
