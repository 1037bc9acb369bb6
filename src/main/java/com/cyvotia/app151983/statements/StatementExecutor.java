/*
 * Decides which configured SQL statements to run and runs them, counting how many succeed.
 * executeAll takes the id-keyed Statement map, picks the statements not flagged as dependent, and
 * for each one that names another statement in its depends attribute, first calls
 * evaluateDependency on that statement. evaluateDependency checks the dependency's type,
 * condition, expected result and mode, runs it through query, and compares the StatementResult
 * with the expected value. The SQL work goes through the abstract executeInsert, executeUpdate and
 * query methods, so a subclass supplies the data store. StatsModule's tracker receives a log line
 * for every decision.
 */
package com.cyvotia.app151983.statements;

import com.cyvotia.app151983.modules.StatsModule;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StatementExecutor
{
    /**
     * Returns the count of executed statements that did not throw. The map values must be
     * Statement objects and the keys their ids, because dependencies are looked up through
     * sts.get.
     */
    public final int executeAll(final Map sts)
    {
        int tally = 0;
        
        //check for dependencies and non-dependent statements
        final Map trueStatementsMap = new LinkedHashMap();
        // The LinkedHashMap keeps the iteration order of sts, so statements run in that order. If
        // two statements share an id, the later one replaces the earlier one but keeps the earlier
        // position.
        for (Iterator iter = sts.values().iterator(); iter.hasNext();)
        {
            final Statement element = (Statement) iter.next();
            if (!element.isDependent())
            {
                trueStatementsMap.put(element.getId(), element);
            }
        }
        // With no non-dependent statements, nothing runs and 0 is returned.
        final boolean proceed = trueStatementsMap.size() <= 0;
        if (!proceed)
        {
            //there are at least some true statements; execute them
            for (Iterator iter = trueStatementsMap.values().iterator(); iter.hasNext();)
            {
                final Statement element = (Statement) iter.next();
                boolean execute = true;
                // A statement with no depends attribute runs unconditionally.
                if (element.getDependsOn() != null)
                {
                    // Only the dependency statement is evaluated here. Its own depends attribute
                    // is not followed, so chains are not resolved.
                    final Statement dependency = (Statement) sts.get(element.getDependsOn());
                    if (dependency != null)
                    {
                        execute = this.evaluateDependency(dependency);
                    }
                    else
                    {
                        // A missing dependency does not block the statement: execute stays true,
                        // so it still runs.
                        StatsModule.getTracker().warn("Statement ["
                            + element.getText() + "] with ID ["
                            + element.getId()
                            + "] is said to depend on statement with ID ["
                            + element.getDependsOn()
                            + "] but the latter could not be found.  "
                            + "The dependency will be ignored.");
                    }
                }
                if (execute)
                {
                    StatsModule.getTracker().info("Executing script: ["
                        + element.getText() + "].");
                    try
                    {
                        // A null or unknown mode makes valueOf throw. The catch below logs it, and
                        // the statement is not counted.
                        final StatementMode mode =
                            StatementMode.valueOf(element.getMode());
                        // Only update and insert issue a call. For select no SQL runs here, yet
                        // the statement is still logged as OK and counted.
                        if (mode.equals(StatementMode.update))
                        {
                            this.executeUpdate(element.getText());
                        }
                        else if (mode.equals(StatementMode.insert))
                        {
                            this.executeInsert(element.getText());
                        }
                        StatsModule.getTracker().info("Script: ["
                            + element.getText() + "] executed OK.");
                        // Reached only when the execute call returned without throwing.
                        ++tally;
                    }
                    catch (Exception e)
                    {
                        // One failing statement does not stop the loop. The rest still run.
                        StatsModule.getTracker().error(
                            "Script error occurred on: " + element.getText()
                                + ": " + e.getMessage());
                    }
                }
                else
                {
                    StatsModule.getTracker().info("Script: ["
                        + element.getText()
                        + "] will not be executed due to a failed dependency.");
                }
            }
        }
        return tally;
    }

    /**
     * Executes an "inserting" statement.  Can be mapped to an
     * execution against the {@link SQLiteDatabase#compileStatement(String)}.
     * @param sql the SQL text of the statement being processed
     */
    public abstract void executeInsert(String sql);

    /**
     * Executes an "updating" statement.  Can be mapped to an
     * execution against the {@link SQLiteDatabase#compileStatement(String)}.
     * statement
     * @param sql the SQL text of the statement being processed
     */
    public abstract void executeUpdate(String sql);

    /**
     * Executes a query statement.  Can be mapped to an
     * execution against the {@link SQLiteDatabase#rawQuery(String, String[])}
     * method.
     * @param sql the SQL text of the statement being processed
     * @return the StatementResult that will be used to evaluate the
     * statement's truth value
     */
    public abstract StatementResult query(String sql);

    /**
     * Evaluates a condition-describing Statement instance
     * and returns whether the Statement is to be executed.
     * Queries the {@link Statement} and uses a {@link StatementResult}
     * object to evaluate the outcome.
     * @param onlyStatement the {@link Statement} to evaluate
     * @return <code>true</code> if the Statement should be executed;
     * <code>false</code> otherwise.
     */
    private boolean evaluateDependency(final Statement onlyStatement)
    {
        // Stays false unless a select comparison below sets it, so every early exit and every
        // unhandled combination means "do not execute".
        boolean result = false;
        // Only a warning. The statement is still evaluated as a dependency.
        if (!onlyStatement.isDependent())
        {
            StatsModule.getTracker().warn("Dependent script ["
                + onlyStatement.getText() + "] with id ["
                + onlyStatement.getId()
                + "] should designate dependent=\"true\" in configuration");
        }
        
        final String resultValue = onlyStatement.getResult();
        
        // enumValue matches names exactly and case-sensitively, so type must be "string",
        // "integer" or "bool". Anything else, or no type, rejects the dependency.
        if (onlyStatement.getType() == null 
                || enumValue(ValueType.values(), onlyStatement.getType()) == null)
        {
            StatsModule.getTracker().error(
                "Dependent script [" + onlyStatement.getText()
                    + "] with id [" + onlyStatement.getId()
                    + "] does not designate a valid return type ["
                    + enumNames(ValueType.values())
                    + "]. Statement will be ignored.");
            return result;
        }
        final ValueType resultType =
            ValueType.valueOf(onlyStatement.getType());
        
        // Same exact-name check for the condition attribute.
        if (onlyStatement.getCondition() == null 
                || enumValue(Condition.values(), onlyStatement.getCondition()) == null)
        {
            StatsModule.getTracker().error(
                "Dependent script [" + onlyStatement.getText()
                    + "] with id [" + onlyStatement.getId()
                    + "] does not designate a valid condition ["
                    + enumNames(Condition.values())
                    + "]. Statement will be ignored.");
            return result;
        }
    
        final Condition condition =
            Condition.valueOf(onlyStatement.getCondition());
        
        //was the result parseable?
        try
        {
            switch (resultType)
            {
                case bool:
                    // Boolean.parseBoolean never throws: any text other than "true" (in any case),
                    // including null, simply reads as false. So this line validates nothing.
                    Boolean.parseBoolean(resultValue);
                    switch (condition)
                    {
                        // Boolean types accept only exists, column_exists and equal. A numeric
                        // comparison such as lessthan is rejected here.
                        case exists:
                        //intended fall through
                        case column_exists:
                        case equal:
                            break;
                        default:
                            StatsModule.getTracker().error("Dependent script ["
                                + onlyStatement.getText() + "] with id ["
                                + onlyStatement.getId()
                                + "] does not describe a valid condition ["
                                + condition.name()
                                + "] according to the return type ["
                                + resultType.name()
                                + "].  Statement will be ignored.");
                            return false;
                    }
                    break;
                case integer:
                    // Throws NumberFormatException for a null or non-numeric result, for example
                    // "ten". The catch below turns that into a false return.
                    Long.parseLong(resultValue);
                    switch (condition)
                    {
                        case equal:
                        //intended fall through
                        case notequal:
                        case lessthan:
                        case lessthanequal:
                        case greaterthan:
                        case greaterthanequal:
                            break;
                        default:
                            StatsModule.getTracker().error("Dependent script ["
                                + onlyStatement.getText() + "] with id ["
                                + onlyStatement.getId()
                                + "] does not describe a valid condition ["
                                + condition.name()
                                + "] according to the return type ["
                                + resultType.name()
                                + "].  Statement will be ignored.");
                            return false;
                    }
                    break;
                // String types get no value or condition check here. They fall through to a false
                // result later.
                default:
                        //no value check for other types
            }
        }
        catch (Exception e)
        {
            StatsModule.getTracker().error("Dependent script ["
                + onlyStatement.getText() + "] with id ["
                + onlyStatement.getId()
                + "] does not describe a valid return value ["
                + resultValue
                + "] according to the return type ["
                + resultType.name()
                + "].  Statement will be ignored.");
            return false;
        }
        
        StatementMode mode;
        // A missing or unrecognised mode falls back to select, with a warning, rather than
        // rejecting the dependency.
        if (onlyStatement.getMode() == null)
        {
            StatsModule.getTracker().warn("Dependent script ["
                + onlyStatement.getText() + "] with id ["
                + onlyStatement.getId()
                + "] does not designate a valid mode ["
                + enumNames(StatementMode.values())
                + "].  Default mode [select] will be used.");
            mode = StatementMode.select;
        }
        else
        {
            mode = (StatementMode) enumValue(StatementMode.values(), onlyStatement.getMode());
            if (mode == null)
            {
                StatsModule.getTracker().warn("Invalid statement mode ["
                    + onlyStatement.getMode() + "] for dependent statement ["
                    + onlyStatement.getText() + "] with id ["
                    + onlyStatement.getId()
                    + "].   Default mode [select] will be used.");
                mode = StatementMode.select;
            }
        }
        
        // Update mode is accepted only for integer and bool types. Even then the mode switch below
        // leaves result false, so such a dependency never allows execution.
        if (mode.equals(StatementMode.update))
        {
            switch (resultType)
            {
                case integer:
                //intended fall through
                case bool:
                    break;
                default:
                    StatsModule.getTracker().error("Dependent script ["
                        + onlyStatement.getText() + "] with id ["
                        + onlyStatement.getId()
                        + "] does not designate a valid return type for mode ["
                        + mode.name()
                        + "]. Statement will be ignored.");
                    return false;
            }
        }
        
        StatementResult queryResult = null;
        try
        {
            //get the result
            switch (mode)
            {
                case select:
                    StatsModule.getTracker().info("Executing dependency script ["
                        + onlyStatement.getText() + "]");
                    // Runs the dependency's SQL. If query or a result method throws, the finally
                    // still closes any result that was obtained, and the exception leaves
                    // evaluateDependency and executeAll.
                    queryResult = this.query(onlyStatement.getText());
                    switch (resultType)
                    {
                        case bool:
                            switch (condition)
                            {
                                case exists:
                                    // Passes when row presence matches the expectation. For
                                    // example, an empty result with result="false" gives false ==
                                    // false, so the dependent statement runs.
                                    result = queryResult.isAtRow() == Boolean.parseBoolean(resultValue);
                                    break;
                                case column_exists:
                                    // Checks the columns of the query result, not the table
                                    // schema. A null column_name is passed through as is.
                                    result = queryResult.hasColumn(onlyStatement.getColumnName())
                                        == Boolean.parseBoolean(resultValue);
                                    break;
                                case equal:
                                    // An empty result counts as false. For example, expected
                                    // "false" with no rows gives false == false, so the dependency
                                    // passes.
                                    boolean dbValue = false;
                                    if (queryResult.isAtRow())
                                    {
                                        dbValue = queryResult.nextBoolean();
                                        result = dbValue == Boolean.parseBoolean(resultValue);
                                    }
                                    else
                                    {
                                        //the query returned nothing, so this is false
                                        //the equality check against false with whatever value was present
                                        result = dbValue == Boolean.parseBoolean(resultValue);
                                    }
                                    break;
                                default:
                                    //do nothing; can't be invalid value
                            }
                            break;
                        case integer:
                            final long expectedValue = Long.parseLong(resultValue);
                            // Only the first column of the first row is read. With no rows the
                            // value stays 0, so for example lessthan with result="10" passes on an
                            // empty result because 0 < 10.
                            long dbValue = 0l;
                            if (queryResult.isAtRow())
                            {
                                dbValue = queryResult.nextLong();
                            }
                            
                            switch (condition)
                            {
                                case equal:
                                    result = dbValue == expectedValue;
                                    break;
                                case notequal:
                                    result = dbValue != expectedValue;
                                    break;
                                case lessthan:
                                    result = dbValue < expectedValue;
                                    break;
                                case lessthanequal:
                                    result = dbValue <= expectedValue;
                                    break;
                                case greaterthan:
                                    result = dbValue > expectedValue;
                                    break;
                                case greaterthanequal:
                                    result = dbValue >= expectedValue;
                                    break;
                                default:
                                    //do nothing; can't be invalid value
                            }
                            break;
                        // A string type always yields false.
                        default:
                            //other result types are evaluated as false
                    }
                    break;
                // Insert-mode dependencies are never run and never pass.
                default:
                    //update or insert statements are not evaluated as dependencies.
                    queryResult = null;
            }
        }
        finally
        {
            //close the DB query
            if (queryResult != null)
            {
                // Releases the underlying result, for example the Cursor of a CursorResult,
                // whether or not the comparison succeeded.
                queryResult.close();
            }
        }
        return result;
    }

    /**
     * Return a delimeted list of enum names.  Used for giving more useful information
     * about expected types for dependent scripts.
     * 
     * @param enums the enum values from which to generate a delimited list of name
     *
     * @return the comma-delimited list of names of the provided enum values
     */
    private static String enumNames(Enum[] enums)
    {
        // Builds the list shown in error messages. For ValueType it gives "string,integer,bool",
        // in declaration order, with no spaces.
        final StringBuffer list = new StringBuffer();
        for (int i = 0; i < enums.length; i++)
        {
            if (i > 0)
            {
                list.append(",");
            }
            list.append(enums[i].name());
        }
        return list.toString();
    }

    /**
     * Returns the one of the provided enum values with the given name.
     *
     * @return the enum value, or <code>null</code> if none has that name
     */
    private static Enum enumValue(Enum[] enums, String name)
    {
        // Linear, exact, case-sensitive match on name(). A null name finds nothing, so null is
        // returned.
        for (int i = 0; i < enums.length; i++)
        {
            if (enums[i].name().equals(name))
            {
                return enums[i];
            }
        }
        return null;
    }

}
