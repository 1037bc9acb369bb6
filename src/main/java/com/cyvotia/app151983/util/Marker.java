package com.cyvotia.app151983.util;

/**
 * Marker interface.
 */
public interface Marker {
}
