/*
 * Keeps CacheFeedRef items keyed by feed id on top of BaseCache and answers the FeedRepository
 * lookups from them. Lookups only read feeds already held in memory, while fetchFeed goes through
 * BaseCache.load with the listener wrapped in a FeedCallbackWrapper. init has to run after
 * construction so that TTL, size limit and reap cycle are taken from AppConfig.
 */
package com.cyvotia.app151983.feed.cache;

import android.content.Context;

import com.cyvotia.app151983.cache.base.BaseCache;
import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.loader.FileFeedRef;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.feed.FeedRepository;
import com.cyvotia.app151983.util.ExternalStorage;

public final class FeedCache extends BaseCache implements FeedRepository {
    private FileFeedRef loader;

    protected FeedCache() {
        super(null, 0, 0);
    }

    @Override
    public final boolean put(final Comparable key, final CacheItem value) {
        // Only CacheFeedRef values and String keys are accepted; anything else fails the casts.
        // The back reference is set before storing so the item can reach getLoader when it loads.
        CacheFeedRef feed = (CacheFeedRef) value;
        feed.setCache(this);
        return super.put((String) key, feed);
    }

    @Override
    protected final boolean isEnabled() {
        return true;
    }

    public final FileFeedRef getLoader() {
        return this.loader;
    }

    @Override
    public final Feed findFeed(final String feedId) {
        CacheFeedRef feedItem = (CacheFeedRef) super.get(feedId);
        return feedItem != null ? feedItem.getFeed() : null;
    }

    @Override
    public final Feed loadFeed(final String feedId) {
        // Triggers no load and returns null when the feed is not already held in memory.
        return this.findFeed(feedId);
    }

    @Override
    public final Entity findEntity(final String feedId, final String entityId) {
        Feed feed = this.findFeed(feedId);
        // entityId is matched against entity URLs through findByUrl.
        return feed != null ? feed.findByUrl(entityId) : null;
    }

    @Override
    public final void fetchFeed(final String feedId, final FeedListener callback) {
        super.load(feedId, new FeedCallbackWrapper(this, callback));
    }

    @Override
    public final void refresh() {
        // Only expires entries through the base cache and fetches nothing itself.
        expire();
    }

    @Override
    public final void init(final Context context) {
        super.init(context);

        // When keys are absent, TTL and reap cycle default to -1 and capacity to 5242880 bytes (5
        // MiB). Mounted external storage selects a separate capacity key with the same default.
        setDefaultTtl(AppConfig.getInstance().getLong("feed.cache.defaultTTL", -1l));
        if(ExternalStorage.isMounted()) {
            setMaxCapacityBytes(AppConfig.getInstance().getLong("feed.cache.maxSDCapacityBytes", 5242880L));
        } else {
            setMaxCapacityBytes(AppConfig.getInstance().getLong("feed.cache.maxCapacityBytes", 5242880L));
        }

        setReapCycle(AppConfig.getInstance().getLong("feed.cache.reapCycle", -1l));
    }
}
