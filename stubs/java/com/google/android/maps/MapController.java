/*
 * Stand-in for the Google Maps add-on's MapController: keeps the centre and span.
 */
package com.google.android.maps;

public class MapController {
    private GeoPoint center;
    private int latSpan;
    private int longSpan;

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public void zoomToSpan(int latSpanE6, int longSpanE6) {
        latSpan = latSpanE6;
        longSpan = longSpanE6;
    }

    public GeoPoint getCenter() {
        return center;
    }
}
