/*
 * Shows a loading screen while the feed named by the "url" extra is fetched, after starting all
 * modules. A WebViewActivity intent carrying this activity's extras is handed to
 * FeedLaunchListener. Any failure during setup is reported, and audio is then released through a
 * short-lived AudioController.
 */
package com.cyvotia.app151983.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.media.audio.AudioController;

public class FeedLaunchActivity extends BaseActivity
{	    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try {
			setContentView( R.layout.loading_screen );
		    
			getWindow().setWindowAnimations(0);
		
			ServiceManager.getInstance().start( this );
			// The database module is started directly as well, whatever its isEnabled result,
			// after ServiceManager.start has already started it if enabled.
			ServiceManager.getInstance().getDatabase().start(this);
			
			Intent intent = new Intent( this, WebViewActivity.class );
			intent.putExtras( getIntent().getExtras() );
			intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION ); 
			
			String id = getIntent().getExtras().getString( "id" );
			
			// Use the id as the entry url if none was given.
			if ( getIntent().getExtras().getString( "entry_url" ) == null && id != null ) {
    			intent.putExtra( "entry_url", id );
    		}
						
			String url = getIntent().getExtras().getString( "url" );
			
			FeedLaunchListener listener = new FeedLaunchListener( this, intent );
			ServiceManager.getInstance().getFeeds().getFeedManager().fetchFeed( url, listener );
		} catch ( Exception e ) {
			ErrorReporter.report( e );
				
			try {
				// Release audio after a failed start.
				AudioController audio = new AudioController();
				// Bind, release and unbind run in that order; a failure here is reported
				// separately so it cannot escape onCreate.
				audio.bind();
				audio.release();
				audio.unbind();
			} catch ( Exception e1 ) {
				ErrorReporter.report( e1 );
			}
		}
    }
}
