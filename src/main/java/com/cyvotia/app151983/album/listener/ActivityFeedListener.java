/*
 * Relays feed results to an activity: success becomes an empty message 10002 on the activity's
 * handler, failure goes to ErrorReporter, and progress and text messages are ignored.
 */
package com.cyvotia.app151983.album.listener;

import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;

public final class ActivityFeedListener implements FeedListener {
    private BaseActivity activity;

    public ActivityFeedListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data, Integer source) {
        // The data and source are dropped; the handler is only told that a load succeeded.
        activity.getHandler().sendEmptyMessage(10002);   
    }

    @Override
    public final void onFailure(Exception ex, Integer source) {
        ErrorReporter.report(ex);
    }

    @Override
    public final void onProgress(Object target, Integer source) {}

    @Override
    public final void onMessage(String message) {}
}
