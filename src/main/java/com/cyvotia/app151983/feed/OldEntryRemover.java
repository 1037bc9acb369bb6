/*
 * Removes entities with status 1 beyond the newest limit entries. It reads their URLs ordered by
 * pubdate, newest first, and collects every URL after the first limit rows. It then hands that set
 * to a FeedEntryPurger inside one ORMLite transaction. The purger's Integer result is returned, or
 * 0 when nothing falls past the limit.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.FeedEntity;
import com.cyvotia.app151983.data.DatabaseManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public final class OldEntryRemover {

    private OrmLiteSqliteOpenHelper helper;
    /**
     * Package-visible, so code in this package that is given this instance, such as the purger,
     * can use these DAOs.
     */
    Dao entityDao;
    Dao feedEntityDao;
    private TransactionManager transactions;

    public OldEntryRemover(Context context) throws java.sql.SQLException {
        helper = DatabaseManager.getInstance().getHelper(context);
        entityDao = helper.getDao(Entity.class);
        feedEntityDao = helper.getDao(FeedEntity.class);
        transactions = new TransactionManager(helper.getConnectionSource());
    }

    public final int trimToLimit(int limit) throws SQLException {
        Set<String> urls = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.rawQuery("SELECT E.url FROM Entity E where E.status=? ORDER BY E.pubdate DESC", new String[]{String.valueOf(1)});
            int rows = cursor.getCount();

            // With exactly limit rows the loop below runs off the end and nothing is collected.
            if (rows >= limit) {
                // skip past the rows that are kept
                int count = -1;
                while (count < limit && cursor.moveToNext()) {
                    count++;
                }

                if (! cursor.isAfterLast()) {
                    urls = new HashSet<String>();
                    do {
                        urls.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }

            // Closed before the transaction runs, and the finally block covers the case where an
            // exception is thrown earlier.
            cursor.close();
            cursor = null;

            return (urls != null && urls.size() > 0) ? (Integer) transactions.callInTransaction(new FeedEntryPurger(this, urls)) : 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
