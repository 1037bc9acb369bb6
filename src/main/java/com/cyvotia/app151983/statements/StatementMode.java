package com.cyvotia.app151983.statements;

/**
 * Describes known modes for dependent SQL scripts
 *
 */
public enum StatementMode
{
    /**
     * Equivalent to the {@link android.database.sqlite.SQLiteDatabase#rawQuery(String, String[])} method
     */
    select,

    /**
     * Equivalent to the {@link android.database.sqlite.SQLiteDatabase#compileStatement(String)} method
     */
    update,

    /**
     * Equivalent to the {@link android.database.sqlite.SQLiteDatabase#compileStatement(String)} method
     */
    insert
}
