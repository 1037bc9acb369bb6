/*
 * On a media player error, dismisses the loading progress dialog and shows an error dialog with
 * the video error text.
 */
package com.cyvotia.app151983.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.util.DialogUtils;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private VideoViewActivityNew activity;
    private ProgressDialog dialog;

    VideoErrorListener(VideoViewActivityNew activity,
            ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The progress dialog is dismissed first so it does not stay over the error dialog.
        dialog.dismiss();
        DialogUtils.showErrorDialog(activity, activity
                .getText(R.string.video_error_message));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

}
