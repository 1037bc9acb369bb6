/*
 * Fills the screen with a WebView that has JavaScript enabled and loads the "url" string from the
 * starting intent's extras, so the intent must carry that extra.
 */
package com.cyvotia.app151983.phonegap;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of an html section.
 */
public class PhoneGapActivity extends Activity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        WebView webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        setContentView(webview);
        webview.loadUrl(getIntent().getExtras().getString("url"));
    }
}
