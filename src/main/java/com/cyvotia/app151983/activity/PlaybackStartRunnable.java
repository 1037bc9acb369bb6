package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.R;

final class PlaybackStartRunnable implements Runnable {

    private VideoBufferPlayer controller;

    PlaybackStartRunnable(VideoBufferPlayer controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.controller.dialog.dismiss();
        controller.controller.activity.videoView.start();
        controller.controller.activity.showControls();
        controller.controller.activity.scheduleControlsHide();
        controller.controller.activity.playButton.setImageResource(R.drawable.pause_icon);
    }

}
