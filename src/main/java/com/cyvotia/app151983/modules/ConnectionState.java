/*
 * The two connection states ConnectivityModule reports.
 */
package com.cyvotia.app151983.modules;

/**
 * Connection state
 */
public enum ConnectionState {
    CONNECTED, AIRPLANE_MODE
}
