package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.loader.LoadListener;

final class SplashLoadListener implements LoadListener {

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
    public void onComplete(Object result, Integer urlHashCode) {
        if (!finished) {
            activity.getHandler().sendEmptyMessage(10001);
        }
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onError(Exception e, Integer urlHashCode) {
        ErrorReporter.report(e);
    }

}
