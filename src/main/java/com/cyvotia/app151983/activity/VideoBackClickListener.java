/*
 * Turns a click into a back press, but only once the activity's playbackStarted flag is set;
 * earlier clicks do nothing.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class VideoBackClickListener implements View.OnClickListener {

    private VideoViewActivityNew activity;

    VideoBackClickListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playbackStarted) {
            activity.onBackPressed();
        }
    }

}
