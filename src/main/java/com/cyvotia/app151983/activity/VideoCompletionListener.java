/*
 * When playback reaches the end, rewinds the video to position 0 and sets the button to the play
 * icon, so the next tap starts from the beginning.
 */
package com.cyvotia.app151983.activity;

import android.media.MediaPlayer;

import com.cyvotia.app151983.R;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private VideoViewActivityNew activity;

    VideoCompletionListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.seekTo(0);
        activity.playButton.setImageResource(R.drawable.play_icon);
    }

}
