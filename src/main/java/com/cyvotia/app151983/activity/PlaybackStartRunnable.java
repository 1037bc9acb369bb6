/*
 * Dismisses the buffering dialog and starts the video view. It then shows the playback controls
 * with a hide scheduled, and switches the play button to the pause image.
 */
package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.R;

final class PlaybackStartRunnable implements Runnable {

    private VideoBufferPlayer thread;

    PlaybackStartRunnable(VideoBufferPlayer thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.listener.dialog.dismiss();
        thread.listener.activity.videoView.start();
        thread.listener.activity.showControls();
        thread.listener.activity.scheduleControlsHide();
        thread.listener.activity.playButton.setImageResource(R.drawable.pause_icon);
    }

}
