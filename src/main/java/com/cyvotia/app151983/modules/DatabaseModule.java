/*
 * Opens the app database through the shared DatabaseManager and, for an on-disk database, runs a
 * TrimEntriesTask. init picks the name and version, installs a factory that reads them back, then
 * fetches the helper. Start succeeds only if a helper comes back. release cancels the task, frees
 * the helper and clears the DAO cache.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.feed.TrimEntriesTask;
import com.cyvotia.app151983.data.DatabaseManager;
import com.cyvotia.app151983.util.HashUtils;
import com.cyvotia.app151983.error.ErrorReporter;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;

import java.io.IOException;

public final class DatabaseModule extends BaseModule {
    String dbName;
    int dbVersion;

    private OrmLiteSqliteOpenHelper helper;
    private boolean inMemory = false;
    private TrimEntriesTask feedTask = null;

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean init(Context context) {
        dbVersion = ServiceManager.getInstance().getSettings().getPreferences().getInt(
                "db.version", 1);

        if (inMemory) {
            // Hashing a random number gives a fresh name on each init, so an in-memory database
            // does not reuse an earlier name.
            dbName = HashUtils.md5Hex(String.valueOf(Math.random()));
        } else {
            dbName = ServiceManager.getInstance().getSettings().getPreferences().getString(
                    "db.name", "cyvotia.db");
        }

        DatabaseHelperFactory factory = new DatabaseHelperFactory(this);
        DatabaseManager.getInstance().setHelperFactory(factory);

        helper = DatabaseManager.getInstance().getHelper(context);

        if (helper != null && !inMemory) {
            // Any task left from an earlier init is cancelled first, so this module runs at most
            // one task at a time.
            if (feedTask != null) {
                feedTask.cancel(true);
            }
            feedTask = new TrimEntriesTask();
            feedTask.execute(context);
        }

        return helper != null;
    }

    @Override
    protected final void release(Context context) throws IOException {
        try {
            if (feedTask != null) {
                feedTask.cancel(true);
                feedTask = null;
            }
            DatabaseManager.getInstance().releaseHelper();
        } catch (Exception ex) {
            // Failures are reported rather than thrown, and the finally block clears the DAO cache
            // either way.
            ErrorReporter.report(ex);
        } finally {
            DaoManager.clearCache();
        }
        super.release(context);
    }

    public final OrmLiteSqliteOpenHelper getHelper() {
        return helper;
    }
}
