/*
 * Runs on the UI thread when audio completes, switching the bar back to the play icon and hiding
 * the pause icon.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class ShowPauseIconRunnable implements Runnable {

    private AudioPlayerCallback callback;

    ShowPauseIconRunnable(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.playIcon.setVisibility(View.VISIBLE);
        callback.pauseIcon.setVisibility(View.GONE);
    }
    
}
