package com.cyvotia.app151983.statements;

import java.util.Map;

/**
 * Collection for the {@link Statement}s found in the application assets
 *
 */
public final class StatementHolder
{
    private Map statements;

    /**
     * The statements held in this instance
     *
     * @return the Map of Statement objects
     */
    public final Map getStatements()
    {
        return statements;
    }

    /**
     * Sets the Map of Statement objects found in the application assets
     * @param ss the Map of Statement objects
     */
    public final void setStatements(Map ss)
    {
        statements = ss;
    }
}
