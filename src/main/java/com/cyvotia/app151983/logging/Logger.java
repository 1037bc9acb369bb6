package com.cyvotia.app151983.logging;

/**
 * Wrapper for logging messages.  This defines basic logging operations.
 * This is a simple way to write to one of the logs.
 */
public abstract class Logger
{
    public abstract boolean isDebugEnabled();

    public abstract void debug(String paramString);
    
    public abstract void info(String paramString);
    
    public abstract void warn(String paramString);
    
    public abstract void warnWithThrowable(String paramString, Throwable paramThrowable);
  
    public abstract void error(String paramString);
    
    public abstract void errorWithThrowable(String paramString, Throwable paramThrowable);
}
