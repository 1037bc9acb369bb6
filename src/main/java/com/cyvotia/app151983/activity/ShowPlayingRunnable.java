/*
 * Runs on the UI thread when audio pauses, showing the play icon and hiding the pause icon; the
 * spinner is left unchanged.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class ShowPlayingRunnable implements Runnable {

    private AudioPlayerCallback callback;

    ShowPlayingRunnable(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.playIcon.setVisibility(View.VISIBLE);
        callback.pauseIcon.setVisibility(View.GONE);
    }
    
}
