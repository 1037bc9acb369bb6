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
        activity.cancelHideControls();
        if (activity.ready
                && activity.videoView.isPlaying()) {
            activity.bufferPlayer.pauseUpdates();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.ready) {
            int newPosition = (int) (((float) seekBar
                    .getProgress() / (float) seekBar.getMax()) * (float) activity.videoView
                    .getDuration());
            activity.videoView.seekTo(newPosition);
            if (activity.videoView.isPlaying()) {
                activity.bufferPlayer.resumeUpdates();
            }
            activity.scheduleHideControls();
        }
    }

}
