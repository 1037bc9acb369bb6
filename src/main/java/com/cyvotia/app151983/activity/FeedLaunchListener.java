/*
 * Feed-load listener that opens the stored intent and closes the launch activity when loading
 * ends, whether it succeeded or failed.
 */
package com.cyvotia.app151983.activity;

import android.content.Intent;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;

final class FeedLaunchListener implements FeedListener {

    private FeedLaunchActivity activity;
    private Intent intent;

    FeedLaunchListener(FeedLaunchActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onProgress(Object data, Integer status) {

    }

    @Override
    public void onSuccess(Object result, Integer status) {
        activity.startActivity(intent);
        activity.finish();
        // Zero for both animation resources turns off the transition, so the switch away from the
        // launch screen shows no animation.
        activity.overridePendingTransition(0,0);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onFailure(Exception e, Integer status) {
        // The failure is reported and then handled exactly like a success with a null result, so
        // the user still moves on.
        ErrorReporter.report(e);
        onSuccess(null, status);
    }

}
