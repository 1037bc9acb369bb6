/*
 * Feed-load listener for the splash screen. On success it posts message 10001 to the activity's
 * handler unless the finished flag is set, and it only reports failures.
 */
package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;

final class SplashLoadListener implements FeedListener {

    /**
     * This class only ever sets it to false; while it is true, a success posts nothing.
     */
    boolean finished;

    private SplashActivity activity;

    SplashLoadListener(SplashActivity activity) {
        this.activity = activity;
        this.finished = false;
    }

    @Override
    public void onProgress(Object data, Integer status) {

    }

    @Override
    public void onSuccess(Object result, Integer status) {
        if (!finished) {
            activity.getHandler().sendEmptyMessage(10001);
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onFailure(Exception e, Integer status) {
        ErrorReporter.report(e);
    }

}
