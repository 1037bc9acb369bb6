/*
 * Feed listener that posts empty message 10005 on success when built with a BaseActivity and sends
 * failures to ErrorReporter.
 */
package com.cyvotia.app151983.album.listener;

import android.content.Context;

import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;

public final class AlbumCache implements FeedListener {
    private Context context;

    public AlbumCache(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object data, Integer source) {
        // Any other kind of Context gets no signal at all, so the success passes unnoticed.
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).getHandler().sendEmptyMessage(10005);
        }  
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
