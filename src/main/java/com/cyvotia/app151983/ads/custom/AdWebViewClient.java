/*
 * Drives an ad WebView: each link the page tries to follow is handed to the system as a view
 * intent instead of loading in place, and the listener hears onLoaded at most once, when the first
 * page finishes.
 */
package com.cyvotia.app151983.ads.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvotia.app151983.ads.AdListener;

final class AdWebViewClient extends WebViewClient {
    private final AdListener listener;
    private final Context context;
    /**
     * Set by whichever of page finish or load error comes first; once set, neither callback reacts
     * again.
     */
    private boolean notified = false;

    public AdWebViewClient(AdListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true keeps the WebView from loading the URL itself.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (!notified) {
            notified = true;
            listener.onLoaded();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        if (!notified) {
            notified = true;
        }
    }
}
