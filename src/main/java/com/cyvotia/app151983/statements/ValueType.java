package com.cyvotia.app151983.statements;

/**
 * Describes known types for dependent SQL scripts
 *
 */
public enum ValueType {
    /**
     * Value returned must be a String
     */
    string,

    /**
     * Value returned must be an Integer
     */
    integer,

    /**
     * Value returned must be a Boolean
     */
    bool
}
