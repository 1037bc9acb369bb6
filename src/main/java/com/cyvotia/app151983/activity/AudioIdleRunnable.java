/*
 * Runs on the UI thread when the audio listener reports a resume, hiding the spinner and play icon
 * and showing the pause icon.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class AudioIdleRunnable implements Runnable {

    private AudioPlayerCallback callback;

    AudioIdleRunnable(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.spinner.setVisibility(View.GONE);
        callback.playIcon.setVisibility(View.GONE);
        callback.pauseIcon.setVisibility(View.VISIBLE);
    }
    
}
