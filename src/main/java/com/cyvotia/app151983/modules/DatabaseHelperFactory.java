/*
 * Builds the database helper from its owning DatabaseModule's name and version.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.data.DatabaseHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Creates a new {@link com.cyvotia.app151983.data.DatabaseHelper}
 */
final class DatabaseHelperFactory implements
        OpenHelperManager.SqliteOpenHelperFactory {
    private DatabaseModule owner;

    DatabaseHelperFactory(DatabaseModule owner) {
        this.owner = owner;
    }

    @Override
    public final OrmLiteSqliteOpenHelper getHelper(Context context) {
        // The fields are read at call time rather than at construction, so dbName and dbVersion
        // must be set before a helper is requested; DatabaseModule.init does this.
        return new DatabaseHelper(context, owner.dbName, owner.dbVersion);
    }
}
