package com.cyvotia.app151983.statements;

import android.database.Cursor;

/**
 * Contains the result from a successful
 * {@link android.database.sqlite.SQLiteDatabase#rawQuery(String, String[])}
 * dependent script query
 * 
 */
public final class CursorResult extends StatementResult
{
    private Cursor cursor;

    private boolean atRow = false;

    public CursorResult(Cursor in)
    {
        cursor = in;
        atRow = cursor.moveToFirst();
    }

    @Override
    public final boolean isAtRow()
    {
        return atRow;
    }

    @Override
    public final boolean nextBoolean()
    {
        int value = cursor.getInt(0);
        atRow = cursor.moveToNext();
        return value == 1;
    }

    @Override
    public final long nextLong()
    {
        long value = cursor.getLong(0);
        atRow = cursor.moveToNext();
        return value;
    }

    @Override
    public final boolean hasColumn(String columnName)
    {
        return cursor.getColumnIndex(columnName) >= 0;
    }
    
    /**
     * {@inheritDoc}
     * 
     * Closes the DB {@link Cursor} that was retrieved from the query executed
     * to generate this StatementResult
     */
    @Override
    public final void close()
    {
        cursor.close();
    }
}
