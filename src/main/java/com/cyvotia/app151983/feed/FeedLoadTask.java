/*
 * Fetches a feed off the UI thread with AsyncTask. The first execute argument must be a String,
 * which is passed to FeedLoader.fetchFeed. The resulting FeedHolder is kept in a field, so that
 * onPostExecute, running on the UI thread, can report the feed together with its status through
 * the listener's onProgress.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.feed.loader.FeedHolder;
import com.cyvotia.app151983.listener.FeedListener;

final class FeedLoadTask extends AsyncTask {
    private Context context;
    private FeedListener callback;
    private FeedHolder holder;
    private FeedLoader feedLoader;

    @Override
    protected final Object doInBackground(Object[] args) {
        holder = feedLoader.fetchFeed(context, (String) args[0], callback);
        // Only the feed crosses to onPostExecute, and the status is read there from the stored
        // holder.
        return holder.getFeed();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Feed feed = (Feed) obj;
        // With a null callback the loaded feed is simply discarded.
        if (callback != null) {
            callback.onProgress(feed, holder.getStatus());
        }
    }

    public FeedLoadTask(FeedLoader feedLoader, Context context, FeedListener callback) {
        this.feedLoader = feedLoader;
        this.callback = callback;
        this.context = context;
    }
}
