package com.cyvotia.app151983.statements;

/**
 * Describes known conditions for dependent SQL scripts
 *
 */
public enum Condition
{
    /**
     * A single-value test.  <b>Should only be used with numeric
     * or boolean value types</b>.  Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#nextBoolean()} and
     * {@link StatementResult#nextLong()}.  An example valid test for a integer type
     * expected result of <code>10</code> could be:<br />
     * <code>SELECT TOP 10 * FROM SomeTable;</code>.  An example valid boolean type
     * statement with an expected result of <code>true</code> would be:<br />
     * <code>SELECT CASE WHEN EXISTS (SELECT * FROM Some Table) THEN 1 ELSE 0 END</code>.  Note
     * the use of numeric values <code>1</code> and <code>0</code> to mean <code>true</code> and
     * <code>false</code>, respectively.
     */
    equal,

    /**
     * A single-value test.  <b>Should only be used with numeric
     * value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#nextBoolean()} and
     * {@link StatementResult#nextLong()}.  An example valid test for a integer type
     * expected result of <code>10</code> could be:<br />
     * <code>SELECT TOP 10 * FROM SomeTable;</code>.
     */
    greaterthan,

    /**
     * A single-value test.  <b>Should only be used with numeric
     * value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#nextBoolean()} and
     * {@link StatementResult#nextLong()}.  An example valid test for a integer type
     * expected result of <code>10</code> could be:<br />
     * <code>SELECT TOP 10 * FROM SomeTable;</code>.
     */
    greaterthanequal,

    /**
     * A single-value test.  <b>Should only be used with numeric
     * value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#nextBoolean()} and
     * {@link StatementResult#nextLong()}.  An example valid test for a integer type
     * expected result of <code>10</code> could be:<br />
     * <code>SELECT TOP 10 * FROM SomeTable;</code>.
     */
    lessthanequal,

    /**
     * A single-value test.  <b>Should only be used with numeric
     * value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#nextBoolean()} and
     * {@link StatementResult#nextLong()}.  An example valid test for a integer type
     * expected result of <code>10</code> could be:<br />
     * <code>SELECT TOP 10 * FROM SomeTable;</code>.
     */
    lessthan,

    /**
     * A single-value test.  <b>Should only be used with numeric
     * value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#nextBoolean()} and
     * {@link StatementResult#nextLong()}.  An example valid test for a integer type
     * expected result of <code>10</code> could be:<br />
     * <code>SELECT TOP 10 * FROM SomeTable;</code>.
     */
    notequal,

    /**
     * A true/false test for existance of returned rows.  <b>Should only be
     * used with boolean value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#isAtRow()}.  An example valid test for
     * an expected result of <code>true</code> could be:<br />
     * <code>SELECT * FROM Table WHERE RowValue = TestValue;</code>
     */
    exists,

    /**
     * A true/false test for existance of a column.  <b>Should only be
     * used with boolean value types</b>. Evaluates a SELECT statement as true
     * according to the value type and the expected result;
     * see the documentation for {@link StatementResult#hasColumn(String)}.
     * An example valid test for an expected result of <code>true</code> could be:<br />
     * <code>SELECT * FROM Table WHERE RowValue = TestValue;</code>.  The column tested
     * is the one named by the statement's column name.
     */
    column_exists
}
