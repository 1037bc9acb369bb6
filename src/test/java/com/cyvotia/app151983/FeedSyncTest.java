/*
 * Tests of OrmFeedStore.synchronize, which merges a fetched list of entries into the database for
 * one feed and returns how many were added and deleted. storedFeed starts the settings and
 * database services and saves a Feed row, which must exist before synchronize runs. entry builds a
 * minimal entry keyed by url, with its publish time in milliseconds.
 */
package com.cyvotia.app151983;

import com.cyvotia.app151983.data.SyncResult;
import com.cyvotia.app151983.feed.FeedLoader;
import com.cyvotia.app151983.feed.OrmFeedStore;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FeedSyncTest extends AppTestCase {

    static Entity entry(String url, long time) {
        Entity entity = new Entity();
        entity.setUrl(url);
        entity.setTitle("Entry " + url);
        entity.setPubdate(new Date(time));
        return entity;
    }

    static Feed storedFeed(android.content.Context context) throws Exception {
        ServiceManager.getInstance().getSettings().start(context);
        ServiceManager.getInstance().getDatabase().start(context);
        Feed feed = new Feed();
        feed.setUrl("http://localhost:8151/feeds/sync.xml");
        // The feed row is created before any sync, so synchronize has a stored feed to attach
        // entries to.
        ServiceManager.getInstance().getDatabase().getHelper().getDao(Feed.class).create(feed);
        return feed;
    }

    private static List<String> urls(List entries) {
        List<String> urls = new ArrayList<String>();
        for (Object entity : entries) {
            urls.add(((Entity) entity).getUrl());
        }
        return urls;
    }

    @Test
    public void insertsNewEntriesAndMarksTheGoneOnes() throws Exception {
        Feed feed = storedFeed(app);
        List<String> messages = new ArrayList<String>();
        // On the first sync into an empty feed both entries count as added, and the last progress
        // text passed to the callback is the 100% message.
        SyncResult first = new OrmFeedStore(app, feed).synchronize(Arrays.asList(entry("a", 1000), entry("b", 3000)), messages::add);
        assertEquals(2, first.added);
        assertEquals("Updating...100%", messages.get(messages.size() - 1));

        // The second sync passes null as the callback. b is kept, c is new and a is missing, so
        // one entry is added and one deleted. a is only marked: getEntityByUrl still finds it,
        // with status 1, while getFeedEntries leaves it out and puts b (3000) before c (2000).
        SyncResult second = new OrmFeedStore(app, feed).synchronize(Arrays.asList(entry("b", 3000), entry("c", 2000)), null);
        assertEquals(1, second.added);
        assertEquals(1, second.deleted);
        assertEquals(1, FeedLoader.getEntityByUrl("a").getStatus());
        assertEquals("the list shows what is not gone, newest first", Arrays.asList("b", "c"), urls(FeedLoader.getFeedEntries(feed)));
    }

    @Test
    public void keepsEverythingWhenTheFeedIsUnchanged() throws Exception {
        Feed feed = storedFeed(app);
        new OrmFeedStore(app, feed).synchronize(Arrays.asList(entry("a", 1000), entry("b", 3000)), null);
        // Syncing the same list again adds and deletes nothing, and the entries stay in descending
        // pubdate order: b at 3000 before a at 1000.
        SyncResult again = new OrmFeedStore(app, feed).synchronize(Arrays.asList(entry("a", 1000), entry("b", 3000)), null);
        assertEquals(0, again.added);
        assertEquals(0, again.deleted);
        assertEquals(Arrays.asList("b", "a"), urls(FeedLoader.getFeedEntries(feed)));
    }
}
