/*
 * Stand-in for the Google Maps add-on's MapActivity (the add-on is served by no
 * package registry). A plain Activity.
 */
package com.google.android.maps;

import android.app.Activity;

/**
 * Unlike the real MapActivity, this stub provides no map-view support.
 */
public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
