/*
 * Finishes the video activity when the dialog it is attached to is cancelled, such as by the back
 * key.
 */
package com.cyvotia.app151983.activity;

import android.content.DialogInterface;

final class VideoCancelListener implements DialogInterface.OnCancelListener {

    private VideoViewActivityNew activity;

    VideoCancelListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
