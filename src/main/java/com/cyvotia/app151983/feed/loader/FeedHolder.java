package com.cyvotia.app151983.feed.loader;

import com.cyvotia.app151983.cache.StatefulBase;
import com.cyvotia.app151983.feed.components.Feed;

/**
 * The status and the feed of one download.
 */
public final class FeedHolder extends StatefulBase {
    private Feed feed;

    public final Feed getFeed() {
        return feed;
    }

    public final void setFeed(Feed feed) {
        this.feed = feed;
    }
}
