/*
 * Adapts a FeedListener so that results carrying a CacheFeedRef reach the wrapped listener as the
 * feed it holds. onSuccess and onProgress cast the item and pass its getFeed() on with the status
 * or progress unchanged, while onMessage and onFailure are forwarded as they are.
 */
package com.cyvotia.app151983.feed.cache;

import com.cyvotia.app151983.listener.FeedListener;

final class FeedCallbackWrapper implements FeedListener {
    private FeedListener callback;
    private FeedCache cache;

    FeedCallbackWrapper(final FeedCache cache, final FeedListener callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object item, Integer status) {
        // The item must be a CacheFeedRef; any other non-null type throws ClassCastException here.
        CacheFeedRef cacheFeed = (CacheFeedRef) item;
        this.callback.onSuccess(cacheFeed.getFeed(), status);
    }

    @Override
    public final void onProgress(final Object item, final Integer progress) {
        CacheFeedRef cacheFeed = (CacheFeedRef) item;
        this.callback.onProgress(cacheFeed.getFeed(), progress);
    }

    @Override
    public final void onMessage(final String message) {
        this.callback.onMessage(message);
    }

    @Override
    public final void onFailure(Exception e, Integer status) {
        this.callback.onFailure(e, status);
    }
}
