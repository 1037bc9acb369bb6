/*
 * Stand-in for the Google Maps add-on's MapController: keeps the centre; zooming does nothing.
 */
package com.google.android.maps;

public class MapController {
    private GeoPoint center;

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public void zoomToSpan(int latSpanE6, int longSpanE6) {
    }

    public GeoPoint getCenter() {
        return center;
    }
}
