package com.cyvotia.app151983.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.feed.loader.FeedHolder;
import com.cyvotia.app151983.listener.FeedListener;

final class FeedLoadTask extends AsyncTask {
    private Context context;
    private FeedListener callback;
    private FeedHolder loader;
    private FeedLoader service;

    @Override
    protected final Object doInBackground(Object[] args) {
        loader = service.fetchFeed(context, (String) args[0], callback);
        return loader.getFeed();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Feed feed = (Feed) obj;
        if (callback != null) {
            callback.onProgress(feed, loader.getStatus());
        }
    }

    public FeedLoadTask(FeedLoader feedLoader, Context context, FeedListener callback) {
        this.service = feedLoader;
        this.callback = callback;
        this.context = context;
    }
}
