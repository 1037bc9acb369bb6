/*
 * Supplies an ad slot as a JavaScript-enabled WebView and fills it from a bundled HTML asset;
 * loadAd casts its view to WebView, so it expects a view made by createView, and wires load
 * notification through AdWebViewClient.
 */
package com.cyvotia.app151983.ads.custom;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyvotia.app151983.ads.AdListener;
import com.cyvotia.app151983.ads.AdProvider;

import java.security.InvalidParameterException;

/**
 * Provides a view that can load any type of ad via plain HTML.
 */
public final class CustomAdProvider implements AdProvider {
    @Override
    public final View createView(Activity parent) {
        if (parent == null) {
            throw new InvalidParameterException();
        }

        WebView adView = new WebView(parent);
        adView.getSettings().setJavaScriptEnabled(true);
        return adView;
    }

    @Override
    public final void loadAd(View adView, AdListener listener) {
        WebView view = (WebView)adView;

        // The cast above lets null through, so a null view is caught here rather than by the cast.
        if (view == null) {
            throw new InvalidParameterException();
        }

        if (listener != null) {
            view.setWebViewClient(new AdWebViewClient(listener, view.getContext()));
        }

        view.loadUrl("file:///android_asset/custom_ad_tag.html");
    }
}
