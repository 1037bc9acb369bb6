/*
 * Shows one captioned marker on a full-screen map at coordinates passed as string extras. It also
 * offers a menu action that reverse-geocodes those coordinates and opens the first address found
 * through a geo: query URI. onCreate parses the extras into the longitude and latitude fields,
 * which the menu handler later reads, so onCreate must run before any menu use. A result arriving
 * with request code 9000 finishes the activity.
 */
package com.cyvotia.app151983.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.overlay.MarkerOverlay;
import com.cyvotia.app151983.util.AddressFormatter;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapViewActivity extends MapActivity {

    /**
     * Degrees parsed from the extras in onCreate and reused by the find-address action.
     */
    private double longitude;
    private double latitude;
    
    @Override
    protected boolean isRouteDisplayed() {
       return false;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The title feature must be requested before setContentView, otherwise
        // requestWindowFeature throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.feed_map_view );

        MapView mapView = ( MapView ) findViewById( R.id.feed_map_view );
        mapView.setBuiltInZoomControls( true );
        
        // A missing extras bundle, or a missing "long" or "lat" value, makes this line or the
        // parse below throw.
        String long_str = getIntent().getExtras().getString( "long" );
        String lat_str = getIntent().getExtras().getString( "lat" );
        String caption_str = getIntent().getExtras().getString( "caption" );
        
        longitude = Double.parseDouble(long_str);
        latitude = Double.parseDouble(lat_str);

        // GeoPoint takes integer microdegrees, so latitude 51.5 becomes 51500000 after scaling and
        // truncation by intValue.
        Double mlong = longitude * 1E6;
        Double mlat = latitude * 1E6;
        GeoPoint point = new GeoPoint(mlat.intValue(), mlong.intValue());
        
        List<Overlay> mapOverlay = mapView.getOverlays();
        Drawable drawable = getResources().getDrawable(R.drawable.maps_icon);
        MarkerOverlay markerOverlay = new MarkerOverlay(drawable);
        // The caption serves as both the item's title and its snippet.
        OverlayItem overlayitem = new OverlayItem( point, caption_str, caption_str );
        
        mapView.getController().animateTo(point); 
        // Spans are in microdegrees, so 10000 asks for a view about 0.01 degrees across in
        // latitude and longitude.
        mapView.getController().zoomToSpan(10000, 10000);
        markerOverlay.addItem( overlayitem );
        
        mapOverlay.add(markerOverlay);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
       super.onCreateOptionsMenu( menu );
       MenuInflater inflater = getMenuInflater();
       inflater.inflate( R.menu.map_context_menu, menu );

       return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
    	
        switch ( item.getItemId() ){
        
        case R.id.mnu_find_address:
        	
        	final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        	try{	
        		// Asks for at most one match; an empty list opens nothing, but the item still
        		// counts as handled.
        		List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        		if( addresses.size() > 0 ) {

        			// The formatted address becomes the query of a geo URI, which is resolved by
        			// whichever activity handles ACTION_VIEW for it.
        			String address = "geo:0,0?q=" + AddressFormatter.format( addresses.get( 0 ) );

        			Uri uri  = Uri.parse( address );
        			startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
        		}
        	}catch(IOException e){
        		// Lookup failures are only reported, and true is still returned below.
        		ErrorReporter.report( e );
        	}
        	return true;
        }
        return false;
     }


    // Receive results from the child (sub) activities
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
        super.onActivityResult( requestCode, resultCode, intent );
        // A result with request code 9000 closes this map screen.
        if ( requestCode == 9000 ) {
        	finish();
        }
    }
}
