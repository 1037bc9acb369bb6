/*
 * Runs on the UI thread after the audio listener reports a connection, and changes the audio bar
 * only if the activity's controller says audio is playing.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class AudioPausedRunnable implements Runnable {

    private AudioPlayerCallback callback;

    AudioPausedRunnable(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // When nothing is playing, the bar and icons are left exactly as they were.
        if (callback.activity.audioController
                .isPlaying()) {
            callback.activity.showAudioBar();
            callback.playIcon.setVisibility(View.GONE);
            callback.spinner.setVisibility(View.GONE);
            callback.pauseIcon.setVisibility(View.VISIBLE);
        }
    }
    
}
