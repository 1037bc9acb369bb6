/*
 * On each finger-down on the view, shows the video controls and schedules them to hide again.
 */
package com.cyvotia.app151983.activity;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

    private VideoViewActivityNew activity;

    VideoTouchListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showControls();
            activity.scheduleControlsHide();
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }

}
