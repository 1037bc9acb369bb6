/*
 * Deletes, for each url in a set, the feed link rows that point at it and then the entity row with
 * that url, using the DAOs held by an OldEntryRemover. It returns the number of entity rows
 * removed.
 */
package com.cyvotia.app151983.feed;

import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.FeedEntity;
import com.cyvotia.app151983.modules.StatsModule;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Removes all the entities with the urls passed in as well as their relationships with the feed they came in on
 */
final class FeedEntryPurger implements Callable {
    private OldEntryRemover remover;
    /**
     * Holds url strings; each element is cast to String in call, so anything else fails there.
     */
    private Set entries;

    FeedEntryPurger(OldEntryRemover remover, Set entries) {
        this.remover = remover;
        this.entries = entries;
    }

    @Override
    public final Object call() throws SQLException {
        int removed = 0;
        for (Iterator itr = entries.iterator(); itr.hasNext();) {
            String del = (String) itr.next();
            StatsModule.getTracker().debug("FeedEntryPurger purging entry " + del);
            DeleteBuilder deleteFeedEntity = remover.feedEntityDao.deleteBuilder();
            Where<FeedEntity, ?> feWhere = deleteFeedEntity.where();
            feWhere.eq("entity_id", del);
            remover.feedEntityDao.delete(deleteFeedEntity.prepare());
            DeleteBuilder deleteEntity = remover.entityDao.deleteBuilder();
            Where<Entity, ?> enWhere = deleteEntity.where();
            enWhere.eq("url", del);
            removed += remover.entityDao.delete(deleteEntity.prepare());
        }

        return removed;
    }
}
