/*
 * Keeps one Feed's entries in SQLite through ORMLite DAOs for Entity and the FeedEntity join
 * table. getStoredItems lists the entry URLs linked to this feed, and findMatches lists which
 * given entities already exist by URL. insert adds entities with their feed links, and delete sets
 * status 1 on entries by URL; each of these writes runs in one transaction. SQL errors go to
 * ErrorReporter instead of being thrown, so callers get null or 0.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.feed.components.FeedEntity;
import com.cyvotia.app151983.data.DatabaseManager;
import com.cyvotia.app151983.data.Synchronizer;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public final class OrmFeedStore extends Synchronizer {
    private static final String[] EMPTY_ARGS = new String[0];
    /**
     * Package-visible so EntryInserter and StatusUpdater can reach the feed and the DAOs inside
     * their transactions.
     */
    Feed feed;
    Dao entityDao;
    Dao feedEntityDao;
    private OrmLiteSqliteOpenHelper helper;
    private TransactionManager transactions;

    public OrmFeedStore(Context context, Feed feed) throws java.sql.SQLException {
        helper = DatabaseManager.getInstance().getHelper(context);
        this.entityDao = helper.getDao(Entity.class);
        this.feedEntityDao = helper.getDao(FeedEntity.class);
        this.feed = feed;
        transactions = new TransactionManager(helper.getConnectionSource());
    }

    @Override
    public final Collection getStoredItems() {
        TreeSet<String> results = null;
        GenericRawResults dbResults = null;
        try {
            // An Entity's id is its url, so FeedEntity.entity_id is joined to E.url. The feed id
            // is passed as a bound parameter.
            dbResults = entityDao.queryRaw("SELECT E.url FROM Entity E INNER JOIN FeedEntity FE ON FE.entity_id = E.url INNER JOIN Feed F ON F.id = FE.feed_id WHERE F.id=?", String.valueOf(feed.getId()));
            // results stays null if the query fails, so callers get null rather than an empty set
            // on error. The TreeSet sorts the URLs and drops duplicates.
            results = new TreeSet<String>();
            for (String[] result : (List<String[]>) dbResults.getResults()) {
                results.add(result[0]);
            }
        } catch (java.sql.SQLException e) {
            ErrorReporter.report(e);
        } finally {
            // Closing in finally releases the database cursor even when reading the results
            // throws.
            if (dbResults != null) {
                try {
                    dbResults.close();
                } catch (java.sql.SQLException e) {
                    ErrorReporter.report(e);
                }
            }
        }
        return results;
    }

    @Override
    public final Collection findMatches(Collection entities) {
        TreeSet<String> results = null;
        GenericRawResults dbResults = null;
        // A null or empty input returns null without running a query.
        if (entities != null && entities.size() > 0) {
            try {
                StringBuilder query = new StringBuilder();
                query.append("SELECT E.url FROM Entity E WHERE E.url IN (");
                List<String> args = new ArrayList<String>();
                int count = 0;
                // One placeholder is added per entity, with its url as the matching argument. For
                // example, three entities build IN (?,?,?) with three args in the same order.
                for (Entity entity : (Collection<Entity>) entities) {
                    if (count > 0)
                        query.append(",");
                    query.append("?");
                    args.add(String.valueOf(entity.getUrl()));
                    count++;
                }
                query.append(")");

                // EMPTY_ARGS only sets the array type for toArray, which allocates a String array
                // sized to the list.
                dbResults = entityDao.queryRaw(query.toString(), args.toArray(EMPTY_ARGS));
                results = new TreeSet<String>();
                for (String[] result : (List<String[]>) dbResults.getResults()) {
                    results.add(result[0]);
                }
            } catch (java.sql.SQLException e) {
                ErrorReporter.report(e);
            } finally {
                if (dbResults != null) {
                    try {
                        dbResults.close();
                    } catch (java.sql.SQLException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
        return results;
    }
    
    @Override
    public final int insert(Collection entities) {
        int count = 0;

        if (entities != null) {
            try {
                // The inserter's count is committed only if it returns normally. On SQLException
                // the batch rolls back, the error is reported and 0 is returned.
                count = (Integer) transactions.callInTransaction(new EntryInserter(this, entities));
            } catch (java.sql.SQLException e) {
                ErrorReporter.report(e);
            }
        }

        return count;
    }

    @Override
    public final int delete(Collection urls) {
        int count = 0;
        if (urls != null) {
            try {
                // StatusUpdater marks the rows instead of removing them, and the count of updated
                // entries is returned.
                count = (Integer) transactions.callInTransaction(new StatusUpdater(this, urls));
            } catch (java.sql.SQLException e) {
                ErrorReporter.report(e);
            }
        }

        return count;
    }
}
