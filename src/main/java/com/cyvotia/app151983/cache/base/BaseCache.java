/*
 * Adds to Cache a get that creates and stores a missing item through the factory, and a load that
 * queues a CacheLoadTask on one background thread, so loads run one at a time in submit order.
 * init sets the context and starts the reap timer. pause and resume cancel and restart that timer.
 */
package com.cyvotia.app151983.cache.base;

import android.content.Context;

import com.cyvotia.app151983.cache.Cache;
import com.cyvotia.app151983.cache.CacheFactory;
import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.listener.FeedListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cache that creates its entries through a factory, loads them on a background
 * thread and reaps them every reap cycle while it is not paused.
 */
public abstract class BaseCache extends Cache {
    private CacheFactory factory;
    /**
     * With 1, a failed load is not retried; with zero or less, loadItem returns false without
     * calling load.
     */
    private int maxAttempts = 1;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public BaseCache(Context context, int initialCapacity, int maxCapacity) {
        super(context, maxCapacity);
    }

    public void init(Context context) {
        this.context = context;
        schedule();
    }

    public synchronized CacheItem get(Comparable key) {
        CacheItem item = find(key);
        // Subclasses can override isEnabled to stop creation, so that get only returns items
        // already cached.
        if (item == null && factory != null && isEnabled()) {
            item = factory.createEntry(key);
            put(key, item);
        }
        return item;
    }

    public void load(Comparable key, FeedListener listener) {
        loader.execute(new CacheLoadTask(this, key, listener));
    }

    final boolean loadItem(CacheItem item) {
        boolean loaded = false;
        for (int attempt = 0; attempt < maxAttempts && !loaded; attempt++) {
            // The flag is false on the first try and true on every retry; the loop stops at the
            // first success.
            loaded = item.load(context, attempt > 0);
        }
        return loaded;
    }

    public final void pause() {
        cancel();
    }

    public final void resume() {
        schedule();
    }

    protected boolean isEnabled() {
        return true;
    }

    public final void setFactory(CacheFactory factory) {
        this.factory = factory;
    }

    public final void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
}
