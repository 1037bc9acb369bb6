/*
 * On a click, hides the activity's audio bar when its audioBarVisible flag is set; otherwise the
 * click does nothing.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class WebViewRetryListener implements View.OnClickListener {
    private WebViewActivity activity;

    WebViewRetryListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.audioBarVisible) {
            activity.hideAudioBar();
        }
    }

}
