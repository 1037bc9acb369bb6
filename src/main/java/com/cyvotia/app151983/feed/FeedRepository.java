/*
 * Contract for getting feeds and entries: refresh, lookup and loading by URL, fetching that
 * reports through a FeedListener, and finding an entry in a feed.
 */
package com.cyvotia.app151983.feed;

import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;

public interface FeedRepository {

    void refresh();

    Feed findFeed(String url);

    void fetchFeed(String url, FeedListener listener);

    Feed loadFeed(String url);

    Entity findEntity(String feedUrl, String entryUrl);
}
