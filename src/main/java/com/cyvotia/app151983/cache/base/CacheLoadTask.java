/*
 * Runs on BaseCache's loader thread and gets or creates the item, then loads it. It passes the
 * item to onSuccess with 16777216 if loading succeeded, or with 268435456 if the item was null or
 * loading failed. Any exception goes to onFailure with 268435712.
 */
package com.cyvotia.app151983.cache.base;

import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.listener.FeedListener;

/**
 * Loads one cache item in the background and reports its status to the listener.
 */
final class CacheLoadTask implements Runnable {
    private BaseCache cache;
    private Comparable key;
    private FeedListener listener;

    CacheLoadTask(BaseCache cache, Comparable key, FeedListener listener) {
        this.cache = cache;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            CacheItem item = cache.get(key);
            listener.onSuccess(item, item != null && cache.loadItem(item) ? 16777216 : 268435456);
        } catch (Exception e) {
            listener.onFailure(e, 268435712);
        }
    }
}
