/*
 * Lets the user seek by dragging the seek bar: a drag holds the controls on screen and pauses
 * position tracking, and releasing converts the bar position into a video position.
 */
package com.cyvotia.app151983.activity;

import android.widget.SeekBar;

final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private VideoViewActivityNew activity;

    VideoSeekBarListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, 
            boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The controls hide is cancelled so the controls stay up while the user drags.
        activity.cancelControlsHide();
        if (activity.playbackStarted
                && activity.videoView.isPlaying()) {
            // Tracking is paused only if the video is playing.
            activity.positionThread.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.playbackStarted) {
            // The bar's fraction of its maximum is scaled by the duration: progress 250 of max
            // 1000 on an 80000 ms video gives 0.25 × 80000 = 20000 ms.
            int newPosition = (int) (((float) seekBar
                    .getProgress() / (float) seekBar.getMax()) * (float) activity.videoView
                    .getDuration());
            activity.videoView.seekTo(newPosition);
            // Tracking resumes only while the video is playing, matching the pause condition
            // above.
            if (activity.videoView.isPlaying()) {
                activity.positionThread.resumeTracking();
            }
            activity.scheduleControlsHide();
        }
    }

}
