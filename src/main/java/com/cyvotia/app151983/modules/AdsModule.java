/*
 * Chooses an ad provider by the config's ad type and uses it to create ad views and load ads into
 * them. init registers three providers under fixed keys and decides once whether ads are enabled.
 * showAd and createAdView look the provider up again on each call, so they follow the current ad
 * type.
 */
package com.cyvotia.app151983.modules;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.ads.AdListener;
import com.cyvotia.app151983.ads.AdProvider;
import com.cyvotia.app151983.ads.millennial.MillennialAdProvider;
import com.cyvotia.app151983.ads.custom.CustomAdProvider;
import com.cyvotia.app151983.ads.debug.DebugAdProvider;
import com.cyvotia.app151983.util.NetworkUtil;
import com.cyvotia.app151983.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

public final class AdsModule extends BaseModule {

    private boolean adsEnabled = true;
    /**
     * Keys must match the config's ad type strings; a type with no entry yields no provider.
     */
    private final Map providers = new TreeMap();

    @Override
    protected final boolean init(Context context) {
        providers.put("debug", new DebugAdProvider());
        providers.put("millennial", new MillennialAdProvider());
        providers.put("custom", new CustomAdProvider());

        // All three must hold at init: the ads.enabled preference, a non-null ad type and a
        // network connection. Nothing in this class recomputes the result later.
        this.adsEnabled = ServiceManager.getInstance().getSettings().getPreferences().getBoolean(
                "ads.enabled")
                && !StringUtils.isNullString(
                ServiceManager.getInstance().getSettings().getConfig().getAdType())
                && NetworkUtil.isOnline(context);

        return true;
    }

    private final AdProvider providerFor(String key) {
        return (AdProvider) providers.get(key);
    }

    public final void showAd(View adHolderView, AdListener listener) {
        AdProvider provider = providerFor(
                ServiceManager.getInstance().getSettings().getConfig().getAdType());
        if (provider != null) {
            provider.loadAd(adHolderView, listener);
        }
    }

    public final View createAdView(Activity activity) {
        final String adType = ServiceManager.getInstance()
                .getSettings()
                .getConfig()
                .getAdType();
        final AdProvider provider = providerFor(adType);
        if (provider != null) {
            return provider.createView(activity);
        }
        // When no provider matches, an empty View is returned, so callers always get a non-null
        // view to place.
        return new View(activity);
    }

    public final boolean isAdsEnabled() {
        return adsEnabled;
    }
}
