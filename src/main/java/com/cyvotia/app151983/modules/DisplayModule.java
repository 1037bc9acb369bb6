/*
 * Captures the default display's metrics and the context's resources once at start and serves them
 * to other code. Both getters return null until start has run.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Module for Display/Resources
 */
public final class DisplayModule extends BaseModule {
    private DisplayMetrics metrics;
    private Resources resources;

    @Override
    protected final boolean init(Context context) {
        this.metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The metrics object is filled in place once, so later display changes are not reflected
        // here.
        wm.getDefaultDisplay().getMetrics(metrics);
        this.resources = context.getResources();
        return true;
    }

    public final DisplayMetrics getDisplayMetrics() {
        return metrics;
    }

    public final Resources getResources() {
        return resources;
    }
}
