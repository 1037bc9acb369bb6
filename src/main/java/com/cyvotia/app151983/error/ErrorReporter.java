package com.cyvotia.app151983.error;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.logging.Logger;
import com.cyvotia.app151983.modules.StatsModule;

/**
 * Passes errors and messages on to the error tracker, if one is set,
 * and to the app logger.
 */
public final class ErrorReporter {
	
	/**
	 * Sends t to the error tracker when one is set, then to the logger, or to standard error when
	 * no logger is set.
	 */
	public final static void report(Throwable t)
	{
		if( ServiceManager.getInstance().getFlurry() != null )
        {
            ServiceManager.getInstance().getFlurry().logError(t);
        }

		// The logger may be null; fall back to printing the stack trace
    	Logger logger = StatsModule.getTracker();
    	
    	if( logger != null )
    	{
    		logger.errorWithThrowable(t.getMessage(), t);
    	}
    	else
    	{
    		t.printStackTrace();
    	}
		
	}
	
	
	/**
	 * Log the error out via the app logger.
	 * @param msg the message to show
	 * @param t the actual exception that was thrown.
	 */
	public final static void logError(String msg, Throwable t)
	{
		StatsModule.getTracker().warnWithThrowable(msg, t);
	}
	
	/**
	 * Logs only the message of t, without its stack trace, joined as "msg:detail".
	 */
	public final static void logWarning(String wrappedMsg, Throwable t)
	{
		StatsModule.getTracker().warn(wrappedMsg + ":" + t.getMessage());
	}

}
