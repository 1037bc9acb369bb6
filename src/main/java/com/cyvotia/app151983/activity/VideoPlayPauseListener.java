/*
 * Toggles video playback on a click, but only when playback has started and the controls are
 * showing.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

import com.cyvotia.app151983.R;

final class VideoPlayPauseListener implements View.OnClickListener {

    private VideoViewActivityNew activity;

    VideoPlayPauseListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playbackStarted && 
                activity.controlsVisible) {
            // The branch follows the view's actual playing state, and the icon is set to the
            // action the next tap will take: pausing shows play, starting shows pause.
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
                activity.playButton
                        .setImageResource(R.drawable.play_icon);
            } else {
                activity.videoView.start();
                activity.playButton
                        .setImageResource(R.drawable.pause_icon);
            }
        }
    }

}
