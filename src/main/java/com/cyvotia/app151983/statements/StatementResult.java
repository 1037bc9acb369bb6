package com.cyvotia.app151983.statements;

/**
 * Holds the result of a dependent statement query against a data store.
 * Controls the retrieval procedure for interrogating the returned value.
 * 
 */
public abstract class StatementResult
{
    /**
     * Returns <code>true</code> if the current result is a valid
     * position on the query result
     * @return <code>true</code> if the current result represents
     * a valid result
     */
    public abstract boolean isAtRow();

    /**
     * Returns <code>true</code> if the underlying result set has the
     * named column.
     * @param columnName the table column name to test existence
     * @return <code>true</code> if the underlying result set has the
     * named column
     */
    public abstract boolean hasColumn(String columnName);

    /**
     * Returns the boolean at the current row cursor. Moves the cursor
     * to the next row.  Should only be called if {@link #isAtRow()} returns
     * <code>true</code>.
     * @return the boolean at the current row cursor.
     */
    public abstract boolean nextBoolean();

    /**
     * Returns the long at the current row cursor.  Moves the cursor
     * to the next row.
     *  Should only be called if {@link #isAtRow()} returns
     * <code>true</code>.
     * @return the long at the current row cursor.
     */
    public abstract long nextLong();

    /**
     * Closes the underlying result set.
     */
    public abstract void close();

}
