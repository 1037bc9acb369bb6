package com.cyvotia.app151983.activity;

import android.content.Intent;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.loader.LoadListener;

final class FeedLaunchListener implements LoadListener {

    private FeedLaunchActivity activity;
    private Intent intent;

    FeedLaunchListener(FeedLaunchActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onProgress(Object data, Integer urlHashCode) {

    }

    @Override
    public void onComplete(Object result, Integer urlHashCode) {
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0,0);
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onError(Exception e, Integer urlHashCode) {
        ErrorReporter.report(e);
    }

}
