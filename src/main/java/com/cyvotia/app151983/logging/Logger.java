package com.cyvotia.app151983.logging;

/**
 * Wrapper for logging messages.  This defines basic logging operations.
 * This is a simple way to write to one of the logs.
 */
public abstract class Logger
{
    /**
     * Lets callers check the level before building debug text. Subclasses decide what each level
     * writes.
     */
    public abstract boolean isDebugEnabled();

    public abstract void debug(String message);
    
    public abstract void info(String message);
    
    public abstract void warn(String message);
    
    public abstract void warnWithThrowable(String message, Throwable throwable);
  
    public abstract void error(String message);
    
    public abstract void errorWithThrowable(String message, Throwable throwable);
}
