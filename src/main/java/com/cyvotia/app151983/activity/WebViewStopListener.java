/*
 * Click listener that pauses the activity's audio controller only while the activity's
 * audio-bar-visible flag is set; otherwise the click does nothing.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class WebViewStopListener implements View.OnClickListener {

    private WebViewActivity activity;

    WebViewStopListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.audioBarVisible) {
            activity.audioController.pause();
        }
    }

}
