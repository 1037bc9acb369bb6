package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;

final class SplashLoadListener implements FeedListener {

    boolean finished;

    private SplashActivity activity;

    SplashLoadListener(SplashActivity activity) {
        this.activity = activity;
        this.finished = false;
    }

    @Override
    public void onProgress(Object data, Integer urlHashCode) {

    }

    @Override
    public void onSuccess(Object result, Integer urlHashCode) {
        if (!finished) {
            activity.getHandler().sendEmptyMessage(10001);
        }
    }

    @Override
    public void onMessage(String url) {

    }

    @Override
    public void onFailure(Exception e, Integer urlHashCode) {
        ErrorReporter.report(e);
    }

}
