package com.cyvotia.app151983.statements;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Executes statements against a provided {@link SQLiteDatabase} instance
 *
 */
public final class SqliteStatementExecutor extends AbstractStatementLoader
{
    private SQLiteDatabase database;

    /**
     * Constructs an instance for execution against a {@link SQLiteDatabase}.  The
     * {@link SQLiteDatabase} is responsible for opening and closing the database.
     * The database instance supplied must already be opened and not closed.
     * @param db the {@link SQLiteDatabase} instance that should be opened
     * in order to use this instance
     * @param path the asset path for the statements XML
     */
    public SqliteStatementExecutor(SQLiteDatabase db, String path)
    {
        super(path);
        database = db;
    }

    /**
     * Executes a query statement.  Can be mapped to an
     * execution against the {@link SQLiteDatabase#rawQuery(String, String[])}
     * method.
     * @param sql the SQL text of the statement being processed
     * @return the StatementResult that will be used to evaluate the
     * statement's truth value
     */
    @Override
    public final StatementResult query(String sql)
    {
        // The cursor is not closed here. The returned result owns it, and evaluateDependency
        // closes it in its finally block.
        Cursor c = database.rawQuery(sql, null);
        return new CursorResult(c);
    }

    /**
     * Executes an "updating" statement.
     * @param sql the SQL text of the statement being processed
     */
    @Override
    public final void executeUpdate(String sql)
    {
        SQLiteStatement statement = database.compileStatement(sql);
        try
        {
            statement.execute();
        }
        finally
        {
            // Closing in finally releases the compiled statement even when execute throws. The
            // exception still reaches executeAll, which logs it and does not count the statement.
            statement.close();
        }
    }

    /**
     * Executes an "inserting" statement.
     * @param sql the SQL text of the statement being processed
     */
    @Override
    public final void executeInsert(String sql)
    {
        // Same steps as executeUpdate; the inserted row id is not read back.
        SQLiteStatement statement = database.compileStatement(sql);
        try
        {
            statement.execute();
        }
        finally
        {
            statement.close();
        }
    }
}
