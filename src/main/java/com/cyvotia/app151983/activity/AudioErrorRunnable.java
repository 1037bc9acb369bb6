/*
 * Handles an audio playback failure by hiding the callback's spinner and then showing an error
 * dialog with the audio error text on the callback's activity.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.util.DialogUtils;

final class AudioErrorRunnable implements Runnable {

    private AudioPlayerCallback callback;

    AudioErrorRunnable(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.spinner.setVisibility(View.GONE);
        DialogUtils.showErrorDialog(callback.activity, callback.activity
                .getText(R.string.audio_error_message));
    }
    
}
