/*
 * For each URL, loads the Entity whose id is that URL, sets its status to 1 and its modification
 * time to now, and saves it. URLs with no stored entity are skipped. Returns how many updates
 * wrote exactly one row.
 */
package com.cyvotia.app151983.feed;

import com.cyvotia.app151983.feed.components.Entity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Callable;

final class StatusUpdater implements Callable {
    private Collection urls;
    private OrmFeedStore store;

    StatusUpdater(OrmFeedStore store, Collection urls) {
        this.store = store;
        this.urls = urls;
    }

    @Override
    public final Object call() throws SQLException {
        int count = 0;
        for (Object url : urls) {
            boolean shouldIncrement = false;
            // The cast requires every element of urls to be a String.
            Entity entity = (Entity) store.entityDao.queryForId((String) url);
            if (entity != null) {
                entity.setStatus(1);
                entity.setDateModified(new Date());
                shouldIncrement = store.entityDao.update(entity) == 1;
            }
            if (shouldIncrement) {
                count += 1;
            }
        }
        return count;
    }
}
