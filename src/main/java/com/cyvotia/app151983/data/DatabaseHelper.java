/*
 * Opens the app's SQLite database through OrmLite and builds its schema from statement files run
 * by SqliteStatementExecutor. On first creation it runs db_create.xml, then calls onUpgrade so
 * db_update.xml is applied to a new database too. Errors while loading statements are reported
 * rather than thrown, so creation and upgrade carry on.
 */
package com.cyvotia.app151983.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.error.WrappedException;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.statements.SqliteStatementExecutor;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Helper for creating the application's databases.
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    
    /**
     * Kept for the loadStatements calls made later in onCreate and onUpgrade.
     */
    private Context context;
    private String databaseName;
    
    public DatabaseHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
        this.context = context;
        this.databaseName = databaseName;
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        StatsModule.getTracker().info("CyvoTiaOrmLiteSqliteOpenHelper creating DB " + databaseName);
        SqliteStatementExecutor executor = new SqliteStatementExecutor(db, "db_create.xml");
        
        try {
            executor.loadStatements(context);
        } catch (WrappedException e) {
            ErrorReporter.report(e);
        }
        
        // Passing 0 and 1 makes newVersion greater than oldVersion, so a freshly created database
        // also gets the update statements.
        onUpgrade(db, connectionSource, 0, 1);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        StatsModule.getTracker().info("CyvoTiaOrmLiteSqliteOpenHelper onUpgrade");

        // apply updates
        if (newVersion > oldVersion) {
            // Reached only when the version rises; equal or lower versions run nothing.
            SqliteStatementExecutor executor = new SqliteStatementExecutor(db, "db_update.xml");

            try {
                executor.loadStatements(context);
            } catch (WrappedException e) {
                ErrorReporter.report(e);
            }
        }
    }
}
