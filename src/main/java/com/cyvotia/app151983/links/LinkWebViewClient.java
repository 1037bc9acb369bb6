/*
 * Intercepts every url a WebView tries to load and passes it to one of four callbacks chosen by
 * scheme prefix: playaudio, playvideo, showmap, or the fallback for anything else.
 */
package com.cyvotia.app151983.links;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that routes urls to the installed handlers by scheme
 */
public final class LinkWebViewClient extends WebViewClient {

    private UrlCallback audioHandler;
    private UrlCallback videoHandler;
    private UrlCallback mapHandler;
    private UrlCallback fallbackHandler;

    public LinkWebViewClient(UrlCallback audioHandler, UrlCallback videoHandler, UrlCallback mapHandler,
            UrlCallback fallbackHandler) {
        this.audioHandler = audioHandler;
        this.videoHandler = videoHandler;
        this.mapHandler = mapHandler;
        this.fallbackHandler = fallbackHandler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading (WebView webview, String url){
        final String lowerUrl = url.toLowerCase().trim();

        if (lowerUrl.startsWith("playaudio://")) {
            audioHandler.onUrl(url);
        } else if (lowerUrl.startsWith("playvideo://")) {
            videoHandler.onUrl(url);
        } else if (lowerUrl.startsWith("showmap://")) {
            mapHandler.onUrl(url);
        } else {
            fallbackHandler.onUrl(url);
        }
        // Returning true for every url keeps the WebView from loading any page itself.
        return true;
    }
}
