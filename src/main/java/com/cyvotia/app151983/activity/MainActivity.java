/*
 * Main screen: starts all modules, applies the configured theme, and wires the slide-out drawer,
 * ad, album grid, feed list and section list. It then navigates to the pending history entry, or
 * to the first configured module. Activity lifecycle calls go to ServiceManager and then directly
 * to the database module, and onDestroy stops both. App messages other than status-text updates go
 * to the message router, and refresh reloads the same pending-or-first-module feed asynchronously
 * through FeedLoader.
 */
package com.cyvotia.app151983.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.album.click.AlbumItemClickListener;
import com.cyvotia.app151983.config.AppInfo;
import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.feed.FeedLoader;
import com.cyvotia.app151983.feed.listeners.FeedItemClickListener;
import com.cyvotia.app151983.feed.messaging.FeedLoadMessenger;
import com.cyvotia.app151983.history.HistoryEntry;
import com.cyvotia.app151983.modules.NavigationModule;
import com.cyvotia.app151983.modules.ViewSwitcherModule;
import com.cyvotia.app151983.sections.SectionClickListener;
import com.cyvotia.app151983.sections.SectionList;
import com.cyvotia.app151983.ui.CustomImageView;
import com.cyvotia.app151983.util.DialogUtils;
import com.cyvotia.app151983.util.NetworkUtil;
import com.cyvotia.app151983.util.StringUtils;

public class MainActivity extends BaseActivity {

    /**
     * The ad view is non-null only when ads are enabled; it is also passed to SectionClickListener
     * and reshown by refreshFeed.
     */
    View sliderView;
    /**
     * Set in onCreate; handleAppMessage writes status text into it.
     */
    private TextView statusText;

    /**
     * Stores the visible bounds of the refresh button, grown by 4 pixels on each side.
     */
    static void computeRefreshBounds( CustomImageView view, Rect rect ) {
        // Example: visible bounds (100, 200, 140, 240) become (96, 196, 144, 244), since a
        // negative inset grows the rectangle.
        view.getGlobalVisibleRect( rect );
        rect.inset( -4, -4 );
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        try {
		        // All setup sits in one try, so a failure at any step is reported and the steps
		        // after it are skipped.
		        setContentView( R.layout.main );
		        		        
		        ServiceManager.getInstance().start( this );
		        // The database module is started directly as well, independent of its isEnabled
		        // result.
		        ServiceManager.getInstance().getDatabase().start( this );
		        AppInfo config = ServiceManager.getInstance().getSettings().getConfig();
		        
		        
		        config.getTheme().applyToActivity( this, config.getDisplayName() );
		                
		        LinearLayout adContainer = ( LinearLayout ) findViewById( R.id.ad_marker );
		        View statusView = findViewById( R.id.slider_text );
		        
		        CustomImageView sliderRefresh = ( CustomImageView ) ( findViewById( R.id.slider_refresh ) );
		        SlidingDrawer drawer = ( SlidingDrawer ) findViewById( R.id.slider );
		        // One Rect is shared by the layout, touch and drawer listeners, so each of them
		        // sees the refresh bounds as last written.
		        final Rect refreshBounds = new Rect();
		        
		        
		        sliderRefresh.setLayoutListener( new MainLayoutListener( this, sliderRefresh, refreshBounds ) );
		        drawer.setOnTouchListener( new SliderTouchListener( this, refreshBounds ) );
		        drawer.setOnDrawerOpenListener( new MainDrawerOpenListener( this, sliderRefresh, refreshBounds ) );
		        drawer.setOnDrawerCloseListener( new MainDrawerCloseListener( this, sliderRefresh, refreshBounds ) );
		        statusText = ( TextView ) statusView; 
		        
		        // Ads are created and shown only when enabled; otherwise sliderView stays null.
		        if ( ServiceManager.getInstance().getAds().isAdsEnabled() ) {
		        	sliderView = ServiceManager.getInstance().getAds().createAdView( this );
		        	MainAudioBarCallback callback = new MainAudioBarCallback( this, adContainer );
		        	ServiceManager.getInstance().getAds().showAd( sliderView, callback );
		        }
		        
		        GridView gridView = ( GridView ) findViewById( R.id.albumview );
		        gridView.setOnItemClickListener( new AlbumItemClickListener( this ) );
		        
		        ListView listView = ( ListView ) findViewById( R.id.feedview );
		        listView.setOnItemClickListener( new FeedItemClickListener( this ) );
		        
	            SectionList.setup( this, new SectionClickListener( this, sliderView ));        
	    		
	    		// The loading indicator is shown before navigation starts; showLoadingIndicator
	    		// hides the refresh button at the same time.
	    		showLoadingIndicator();
	    		// A pending history entry takes precedence over the first configured module, whose
	    		// type is mapped to a view id by ViewSwitcherModule.
	    		if( ServiceManager.getInstance().getNavigation().getPending() != null ){
	    			NavigationModule navigation = ServiceManager.getInstance().getNavigation();
	    			HistoryEntry hist = ServiceManager.getInstance().getNavigation().getPending();
	    			navigation.navigate( this, hist.url, hist.title, hist.id );
	    		} else {
	    			Module first = ServiceManager.getInstance().getSettings().getConfig().getFirstModule();
	    		    int viewId = ViewSwitcherModule.resolveViewId( first.getType() );
	    			ServiceManager.getInstance().getNavigation().navigate( this, first.getUrl(), first.getName(), viewId );
	    		}
        } catch ( Exception e ) {
        	ErrorReporter.report( e );
        }
	}
    
    @Override
    protected final void handleAppMessage( Message message ){
    	// Message 10099 only updates the status line, and blank text leaves the current status in
    	// place; every other message is dispatched through the router unless the activity is
    	// finishing.
    	if ( message.what == 10099 ) {
			String txt = message.getData().getString( "text" ); 
			if ( !StringUtils.isBlank( txt ) ) {
				statusText.setText( txt );
			}
    	} else if ( !isFinishing() ) {
    		ServiceManager.getInstance().getMessageRouter().dispatch( this, message ); 
    	}
    }
    
    @Override
    protected void onDestroy() {
    	try {
    		// The database module is stopped before ServiceManager.stop clears the registry, while
    		// getDatabase can still return it.
    		ServiceManager.getInstance().getDatabase().stop( this );
    		ServiceManager.getInstance().stop( this );
    	} catch ( Exception e ) {
    		ErrorReporter.report( e );
    	}
        super.onDestroy();
    }
        
    @Override
    protected void onPause() {
    	try {
	    	// Each lifecycle method calls all modules first, then the database module directly,
	    	// and only then the superclass; an exception is reported and the superclass call still
	    	// runs.
	    	ServiceManager.getInstance().onPause( this );
	    	ServiceManager.getInstance().getDatabase().onPause( this );
    	} catch ( Exception e ) {
    		ErrorReporter.report( e );
    	}
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	try {
	    	ServiceManager.getInstance().onResume( this );
			ServiceManager.getInstance().getDatabase().onResume( this );
    	} catch ( Exception e ) {
    		ErrorReporter.report( e );
    	}
    	super.onResume();
    }
    
    @Override
    protected void onStart() {
    	try {
	    	ServiceManager.getInstance().onStart( this );
	    	ServiceManager.getInstance().getDatabase().onStart( this );
    	} catch ( Exception e ) {
    		ErrorReporter.report( e );
    	}
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	try {
	    	ServiceManager.getInstance().onStop( this );
	    	ServiceManager.getInstance().getDatabase().onStop( this );
    	} catch ( Exception e ) {
    		ErrorReporter.report( e );
    	}
    	super.onStop();
    }
    
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ){
    	super.onActivityResult( requestCode, resultCode, data );
    	// For request 9001, the result code is used as the index of the chosen section in
    	// SectionList.
    	if( requestCode == 9001 ){
    		Module s = SectionList.getSection( resultCode );
    		int viewId = ViewSwitcherModule.resolveViewId( s.getType() );
    		ServiceManager.getInstance().getNavigation().navigate( this, s.getUrl(), s.getName(), viewId ); 
    	}
    }
    
    @Override
    public void onBackPressed(){
    	SlidingDrawer d = ( SlidingDrawer ) findViewById( R.id.slider );
	      // An open drawer is closed, and that consumes the back press; otherwise openPending
	      // decides, and the default back handling runs only when it returns false.
	      if( d != null && d.isOpened() ) {
	    	  d.animateClose();
	    	  return;
	      }
    	if ( !ServiceManager.getInstance().getNavigation().openPending( this ) )
    		super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
    	super.onCreateOptionsMenu( menu );
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.context_menu, menu );

        return true;
    }

    @Override
    public void overridePendingTransition( int enterAnim, int exitAnim ) {
        // The arguments are ignored; any call here passes 0 and 0, so the transition has no
        // animation.
        super.overridePendingTransition( 0, 0 );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
        // Only the refresh and sections items are handled; any other id returns false so the
        // system can handle it.
        case R.id.mnu_refresh:
        	refreshFeed();
            return true;
        case R.id.mnu_sections:
              SlidingDrawer d = ( SlidingDrawer ) findViewById( R.id.slider );
              if( d != null ) {
            	  d.animateOpen();
              }
            return true;
        }
        return false;
    }

    final void refreshFeed() {
    	
        // When offline, only an error dialog is shown and no load starts.
        if ( NetworkUtil.isOnline( this ) ) {
        	showLoadingIndicator();
            String url;
            String text;
            
            // Same choice as in onCreate: the pending entry's url and title, otherwise the first
            // module's url and name.
            if( ServiceManager.getInstance().getNavigation().getPending() != null ){
            	url = ServiceManager.getInstance().getNavigation().getPending().url;
            	text = ServiceManager.getInstance().getNavigation().getPending().title;
            } else {
                Module module = ServiceManager.getInstance().getSettings().getConfig().getFirstModule();
                url = module.getUrl(); 
                text = module.getName();
            }
            
            // The messenger is bound to the feed list view id and to the message codes 10001 and
            // 10007.
            FeedLoadMessenger messenger = new FeedLoadMessenger( this, url, text, R.id.feedview, 10001, 10007, false );
            
            FeedLoader loader = FeedLoader.getInstance();
            loader.fetchFeedAsync( this, url, messenger );
            
            // The ad is reshown only if one was created in onCreate.
            if (sliderView != null)
            	ServiceManager.getInstance().getAds().showAd( sliderView, null );
        } else {
            DialogUtils.showErrorDialog( this, "No Internet Connection" );                
        }
    }

    /**
     * Turn on the loading indicator, turn off the refresh button.
     */
    private final void showLoadingIndicator()
    {
        View refreshButton = findViewById( R.id.slider_refresh );
        View loadingIndicator = findViewById( R.id.slider_progress );
        loadingIndicator.setVisibility( View.VISIBLE );
        // GONE also removes the refresh button from the layout, leaving its space to the progress
        // view.
        refreshButton.setVisibility( View.GONE );
    }
}
