/*
 * Holds the app's Tracker and exposes it statically through the service registered under
 * KEY_LOG_MANAGER.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.logging.Logger;
import com.cyvotia.app151983.logging.Tracker;

/**
 * Module that holds the app logger
 */
public final class StatsModule extends BaseModule {

    private Tracker tracker;

    public StatsModule() {
        // The tracker is created in the constructor, so it exists before start; init only resets
        // its level.
        this.tracker = new com.cyvotia.app151983.logging.Tracker();
    }

    @Override
    protected final boolean init(Context context) {
        if (this.tracker != null) {
            this.tracker.resetLevel();
        }
        return true;
    }

    public static final Logger getTracker() {
        // The service under that key must be a StatsModule, or the cast throws.
        return ((StatsModule) ServiceManager.getInstance().getService(ServiceManager.KEY_LOG_MANAGER)).tracker;

    }
}
