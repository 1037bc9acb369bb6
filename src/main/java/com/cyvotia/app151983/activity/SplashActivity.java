/*
 * Splash screen that starts the core modules one by one, then either goes straight to MainActivity
 * or shows a splash layout while the first feed loads. When a splash url is configured, it fetches
 * the pending or first-module feed and starts a daemon SplashDelayThread with the maximum wait.
 * Message 10001 then pads the wait up to the configured minimum and always moves on to the main
 * screen.
 */
package com.cyvotia.app151983.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.history.HistoryEntry;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.StringUtils;

public class SplashActivity extends BaseActivity {
	
	long startTime;
	boolean minDurationReached = false;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        minDurationReached = false;
                
        try {
			// Only these seven modules are started, each directly and in this order;
			// ServiceManager.start is not called here.
			ServiceManager.getInstance().getLogManager().start( this );
	        ServiceManager.getInstance().getSettings().start( this );
			ServiceManager.getInstance().getNavigation().start( this );
			ServiceManager.getInstance().getSession().start( this );
			ServiceManager.getInstance().getImageLoader().start( this );
			ServiceManager.getInstance().getDatabase().start( this );
	        ServiceManager.getInstance().getFeeds().start( this );
	        
	        StatsModule.getTracker().info( "Splash Activity Starting" );
	        
	        getWindow().setWindowAnimations( 0 );
	        // With no configured splash url, no splash is shown and the main screen opens at once.
	        if ( StringUtils.isNullString( ServiceManager.getInstance().getSettings().getConfig().getSplashUrl() ) ) {
	        	goToMain();
	        } else {
		        setContentView( R.layout.splash_screen );
		        // startTime is set only on this branch; handleAppMessage measures elapsed time
		        // from it.
		        startTime = System.currentTimeMillis();
		        // The preference "splash.max.ms", 5000 by default, goes to the delay thread
		        // together with the same listener used for the feed fetch.
		        final int maxWaitMs = ServiceManager.getInstance().getSettings().getPreferences().getInt( "splash.max.ms", 5000 );
		
		        // Url of the feed to load while the splash screen shows
		        HistoryEntry pend = ServiceManager.getInstance().getNavigation().getPending();
		        String url = pend != null ? pend.url : ServiceManager.getInstance().getSettings().getConfig().getFirstModule().getUrl();
		            
		        SplashLoadListener listener = new SplashLoadListener( this );
		        ServiceManager.getInstance().getFeeds().getFeedManager().fetchFeed( url, listener );
		        
		        SplashDelayThread thread = new SplashDelayThread( this, maxWaitMs, listener );
		        // As a daemon, the thread does not keep the process alive.
		        thread.setDaemon( true );
		        thread.start();
	        }
        } catch ( Exception e ) {
        	ErrorReporter.report( e );
        	
        	// Any setup failure still leads to the main screen.
        	goToMain();
        }      
    }
    
    /**
     * Goes to the main screen and closes the splash screen.
     */
    final void goToMain() {
    	StatsModule.getTracker().info( "Splash screen going to main..." );
        Intent intent = new Intent( this, MainActivity.class );
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        startActivity(intent);
        // finish closes the splash so Back does not return to it, and the zero transition removes
        // the exit animation.
        finish();
        overridePendingTransition( 0, 0 );
    }
    
    @Override
    protected final void handleAppMessage( Message message ) {
        if ( message.what == 10001 ) {
        	try {
		        minDurationReached = true;
		        // Example: with the default 3000 ms and 1200 ms elapsed, the wait sleeps 1800 ms;
		        // at 3000 ms or more it does not sleep. The sleep runs inside the message
		        // callback, which BaseActivity documents as running on the UI thread.
		        final int minWaitMs = ServiceManager.getInstance().getSettings().getPreferences().getInt( "splash.min.ms", 3000 );
		        
		        final long elapsed = ( System.currentTimeMillis( ) - startTime );
		        
		        if ( elapsed < minWaitMs ) {
		            try {
		                // An interrupt ends the wait early and is ignored.
		                Thread.sleep( minWaitMs - elapsed );
		            } catch ( InterruptedException ie ) {
		                
		            }
		        }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	} finally {
        		// The finally block opens the main screen even when reading preferences or
        		// sleeping failed.
        		goToMain();
        	}
        }
    }
}
