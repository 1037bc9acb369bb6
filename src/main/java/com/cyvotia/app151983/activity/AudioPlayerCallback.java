/*
 * Receives playback events from the audio player and turns them into changes on the web view
 * activity. State events each hand a small runnable to runOnUiThread, and that runnable reads the
 * activity and the three bar views through this callback's fields. Progress events instead post a
 * Message to the activity's handler, carrying a seek-bar position under the key "progress".
 */
package com.cyvotia.app151983.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.media.audio.AudioListener;

final class AudioPlayerCallback implements AudioListener {

    final WebViewActivity activity;
    final ProgressBar spinner;
    final ImageView playIcon;
    final ImageView pauseIcon;

    AudioPlayerCallback(WebViewActivity activity, ProgressBar spinner,
            ImageView playIcon, ImageView pauseIcon) {
        this.activity = activity;
        this.spinner = spinner;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
    }

    @Override
    public final void onPrepared() {
        // The prepared event does more than change icons: its runnable also starts playback
        // through the controller.
        activity.runOnUiThread(new AudioStopRunnable(this));
    }

    @Override
    public final void onStarted() {
        activity.runOnUiThread(new AudioStoppedRunnable(this));
    }

    @Override
    public final void onPaused() {
        activity.runOnUiThread(new ShowPlayingRunnable(this));
    }

    @Override
    public final void onResumed() {
        activity.runOnUiThread(new AudioIdleRunnable(this));
    }

    @Override
    public final void onConnected() {
        activity.runOnUiThread(new AudioPausedRunnable(this));
    }

    @Override
    public final void onError(String errorMessage) {
        // The error text is wrapped in a new Exception for the reporter before the bar is updated.
        ErrorReporter.report(new Exception(errorMessage));
        activity.runOnUiThread(new AudioErrorRunnable(this));
    }

    @Override
    public final void onBuffering(float position) {
        // The position is a fraction scaled to the seek bar's range and rounded up. For example,
        // 0.25 with a max of 1000 gives 250, and 0.0001 gives 1.
        int adjustedPosition = (int) Math.ceil(position
                * activity.audioSeekBar.getMax());
        Message msg = Message.obtain();
        msg.what = 10002;
        Bundle b = msg.getData();
        b.putInt("progress", adjustedPosition);
        activity.getHandler().sendMessage(msg);
    }

    @Override
    public final void onPosition(float position) {
        // Updates are dropped while the activity's seeking flag is set, so playback position does
        // not overwrite a drag in progress.
        if (!activity.seeking) {
            int adjustedProgress = (int) Math.ceil(position
                    * activity.audioSeekBar.getMax());
            Message msg = Message.obtain();
            msg.what = 10001;
            Bundle b = msg.getData();
            b.putInt("progress", adjustedProgress);
            activity.getHandler().sendMessage(msg);
        }
    }

    @Override
    public final void onCompletion() {
        activity.runOnUiThread(new ShowPauseIconRunnable(this));
    }

}
