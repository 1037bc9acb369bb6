package com.cyvotia.app151983.logging;

import android.util.Log;

/**
 * This is the implementation of a logger that writes to the system log with a fixed tag.
 */
public final class Tracker extends Logger
{
	private int level = 1;
	
    public final boolean isDebugEnabled()
    {
    	return level <= 1;
    }

    /*
     * @see Logger#debug(java.lang.String)
     */
    public final void debug(String msg) {
    	if ( level <= 1 ) {
        	Log.d( _tag, msg );
    	}
     }

    /*
     * @see Logger#error(java.lang.String)
     */
    public final void error(String msg) {
    	if ( level <= 4 ) {
        	Log.e( _tag, msg );
    	}
    }

    /*
     * @see Logger#errorWithThrowable(java.lang.String, java.lang.Throwable)
     */
    public final void errorWithThrowable(String msg, Throwable throwable) {
    	if ( level <= 4 ) {
    		Log.e( _tag, msg, throwable );
    	}
    }

    /*
     * @see Logger#info(java.lang.String)
     */
    public final void info(String msg) {
    	if ( level <= 2 ) {
        	Log.i( _tag, msg );
    	}
    }

    /*
     * @see Logger#warn(java.lang.String)
     */
    public final void warn(String msg) {
    	if ( level <= 3 ) {
        	Log.w( _tag, msg );
    	}
    }

    /*
     * @see Logger#warnWithThrowable(java.lang.String, java.lang.Throwable)
     */
    public final void warnWithThrowable(String msg, Throwable throwable) {
    	if ( level <= 3 ) {
        	Log.w( _tag, msg, throwable );
    	}
    }
    
    public final void resetLevel() {
    	level = 1;
    }
    
    private static final String _tag = "Newsreel";
}
