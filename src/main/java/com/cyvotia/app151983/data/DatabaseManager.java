/*
 * Holds one shared OrmLite open helper, built lazily from a settable factory. getHelper uses
 * double-checked locking on the volatile field so only one thread builds it, and releaseHelper
 * closes and clears it so the next getHelper builds a new one.
 */
package com.cyvotia.app151983.data;

import android.content.Context;

import com.j256.ormlite.android.apptools.ClassNameProvidedOpenHelperFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Creates only one reference of the DatabaseManager.
 */
public final class DatabaseManager {
	
	private final static DatabaseManager instance = new DatabaseManager();
	private volatile OrmLiteSqliteOpenHelper helper = null;
	private OpenHelperManager.SqliteOpenHelperFactory helperFactory;
	
	private DatabaseManager() {
	}
	
	/**
     * return the singleton instance to the manager.
     */
    public static final DatabaseManager getInstance() {
            return instance;
    }
    
    /**
     * Sets the factory used to create the helper.
     */
    public final void setHelperFactory(OpenHelperManager.SqliteOpenHelperFactory helperFactory) {
    	// Affects only helpers built after this call; an existing helper stays until
    	// releaseHelper.
    	this.helperFactory = helperFactory;
    }
    
    public final OrmLiteSqliteOpenHelper getHelper(Context context) {
    	
    	if(helper == null) {
    		synchronized(this) {
    			if(helper == null) {
    				if (helperFactory == null) {
    					// With no factory set before the first getHelper, this default is created
    					// and kept for later calls.
    					helperFactory = new ClassNameProvidedOpenHelperFactory();
    				}

    				helper = helperFactory.getHelper(context);
    			}
    		}
    	}
    	
    	return helper;
    }
    
    public final void releaseHelper() {
		synchronized(this) {
			if(helper != null) {
				try {
					helper.close();
				} 
				catch (NullPointerException e) {
				}
				
				helper = null;
			}
		}
    }
}
