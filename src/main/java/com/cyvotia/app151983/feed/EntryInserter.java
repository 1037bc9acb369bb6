/*
 * Inserts a batch of entities for the store's feed. Each entity is stamped with the current
 * creation time, gets its Entity row, and gets a FeedEntity row linking it to the feed. Returns
 * how many entities got both rows. OrmFeedStore runs it inside callInTransaction, so an
 * SQLException here rolls back the whole batch.
 */
package com.cyvotia.app151983.feed;

import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.FeedEntity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Callable;

final class EntryInserter implements Callable {
    private Collection entities;
    private OrmFeedStore store;

    EntryInserter(OrmFeedStore store, Collection entities) {
        this.store = store;
        this.entities = entities;
    }

    @Override
    public final Object call() throws SQLException {
        int count = 0;
        for (Object entity : entities) {
            ((Entity) entity).setDateCreated(new Date());
            // The DAO's create returns the number of rows written, so 1 means the entity was
            // stored.
            boolean inserted = store.entityDao.create((Entity) entity) == 1;
            FeedEntity feedEntity = new FeedEntity();
            feedEntity.setFeed(store.feed);
            feedEntity.setEntity((Entity) entity);
            // non-short-circuit: the link row is always created
            if ((inserted & (store.feedEntityDao.create(feedEntity) == 1))) {
                count += 1;
            }
        }
        return count;
    }
}
