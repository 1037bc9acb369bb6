/*
 * Shows one album image full screen with its caption. onCreate reads the url and caption extras
 * and builds an ImageLoadHandler over the flipper, image and caption views. It then asks the image
 * cache to load the url, with a listener bound to this activity. Message 10002 reaching
 * handleAppMessage is passed on to that handler, and the bitmap held statically by
 * ImageLoadHandler is recycled when the activity is destroyed.
 */
package com.cyvotia.app151983.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.album.listener.ActivityFeedListener;
import com.cyvotia.app151983.album.image.ImageLoadHandler;
import com.cyvotia.app151983.modules.StatsModule;

/**
 * Wrapper for the image viewer. This sets up the image view and handles the
 * disposal of the view when needed.
 */
public class AlbumImageActivity extends BaseActivity
{
	private ImageLoadHandler imageViewer;
	private ActivityFeedListener imageListener;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		setContentView( R.layout.album_image_view );
		
		ViewFlipper flipper = ( ViewFlipper ) findViewById( R.id.album_content_flipper );
		ImageView image = ( ImageView ) findViewById( R.id.album_image );
		TextView caption = ( TextView ) findViewById( R.id.album_caption );
		
		// Child 0 of the flipper is shown first, before any image has loaded.
		flipper.setDisplayedChild( 0 );
        // The launching intent must carry extras: "url" is the image to load and "caption" the
        // text shown with it.
        String url = getIntent().getExtras().getString( "url" );
        String text = getIntent().getExtras().getString( "caption" );
        
        if (imageViewer != null) {
        	StatsModule.getTracker().info("Disposing image");
        	ImageLoadHandler.recycleBitmap();
        }
        
        imageViewer = new ImageLoadHandler( flipper, image, caption, url, text );
        
        imageListener = new ActivityFeedListener( this );
        
        ServiceManager.getInstance().getImageLoader().getImageCache().load( url, imageListener );
	}
	
	@Override
	protected final void handleAppMessage( Message message )
	{
	    // Other message codes are ignored.
	    if ( message.what == 10002 ){
	        imageViewer.handleMessage( this, message );
	    }
	}
	
	@Override
	protected void onDestroy() {
        // recycleBitmap is static, so it releases the bitmap shared through ImageLoadHandler
        // rather than one tied to this instance; it runs before super.onDestroy.
        if (imageViewer != null) {
        	StatsModule.getTracker().info("Disposing image");
        	ImageLoadHandler.recycleBitmap();
        }
        
		super.onDestroy();
	}
}
