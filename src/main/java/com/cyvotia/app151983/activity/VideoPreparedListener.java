/*
 * Once the media player is prepared, builds a VideoBufferPlayer from this listener and the video
 * view, stores it as the activity's positionThread and starts it.
 */
package com.cyvotia.app151983.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.SeekBar;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * These fields are package-private, so the VideoBufferPlayer that receives this listener can
     * reach the activity, seek bar and dialog.
     */
    final VideoViewActivityNew activity;
    final SeekBar seekBar;
    final ProgressDialog dialog;

    VideoPreparedListener(VideoViewActivityNew activity,
            SeekBar seekBar, ProgressDialog dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // A new positionThread replaces the old one on every prepare; the seek bar listener later
        // pauses and resumes it.
        activity.positionThread = new VideoBufferPlayer(this,
                activity.videoView);
        activity.positionThread.start();

    }

}
