/*
 * Stand-in for the Google Maps add-on's Overlay.
 */
package com.google.android.maps;

/**
 * Unlike the real Overlay, this stub has no draw or tap methods.
 */
public abstract class Overlay {
}
