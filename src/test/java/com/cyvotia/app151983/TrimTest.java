/*
 * Checks OldEntryRemover.trimToLimit on a stored feed. A first sync adds a number of entries, and
 * a second sync that lists only "kept" leaves them with status 1 while "kept" has status 0.
 * Trimming then deletes status-1 rows above the limit and returns how many went.
 */
package com.cyvotia.app151983;

import android.database.DatabaseUtils;

import com.cyvotia.app151983.feed.OldEntryRemover;
import com.cyvotia.app151983.feed.OrmFeedStore;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TrimTest extends AppTestCase {

    private Feed feedWithGoneEntries(int gone) throws Exception {
        Feed feed = FeedSyncTest.storedFeed(app);
        List<Entity> entries = new ArrayList<Entity>();
        for (int i = 0; i < gone; i++) {
            entries.add(FeedSyncTest.entry("gone" + i, i));
        }
        new OrmFeedStore(app, feed).synchronize(entries, null);
        // The second sync leaves out every earlier entry, which moves all of them to status 1.
        new OrmFeedStore(app, feed).synchronize(Arrays.asList(FeedSyncTest.entry("kept", 99)), null);
        return feed;
    }

    private long count(String where) throws Exception {
        // The condition is pasted into the SQL as it stands, so callers pass only fixed literals.
        return DatabaseUtils.longForQuery(ServiceManager.getInstance().getDatabase().getHelper().getReadableDatabase(),
                "SELECT COUNT(*) FROM Entity WHERE " + where, null);
    }

    @Test
    public void removesTheGoneEntriesBeyondTheLimit() throws Exception {
        feedWithGoneEntries(5);
        // Five gone with a limit of two: 5 - 2 = 3 are deleted and two stay, while the current
        // entry is untouched.
        assertEquals(3, new OldEntryRemover(app).trimToLimit(2));
        assertEquals(2, count("status = 1"));
        assertEquals("entries still in their feed stay", 1, count("status = 0"));
        assertEquals(1, count("url = 'kept'"));
    }

    @Test
    public void keepsTheGoneEntriesUpToTheLimit() throws Exception {
        feedWithGoneEntries(2);
        // Two gone with a limit of two: nothing is deleted and the call returns 0.
        assertEquals(0, new OldEntryRemover(app).trimToLimit(2));
        assertEquals(2, count("status = 1"));
    }
}
