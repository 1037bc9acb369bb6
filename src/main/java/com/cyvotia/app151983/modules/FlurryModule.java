/*
 * Opens and closes a session in onStart and onStop and reports errors into it, all through calls
 * on com.a.a.d. Each action first checks the flurry.enabled preference, which is read afresh on
 * every call. Error reports and session end also require sessionStarted, so nothing is sent
 * outside a session.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.util.StackTraces;

public final class FlurryModule extends BaseModule {

    private static final FlurryModule INSTANCE = new FlurryModule();
    private String flurryId = null;
    private boolean sessionStarted = false;

    @Override
    protected final boolean init(Context context) {
        // Fills the id cache now, so onStart does not need a separate lookup.
        getFlurryId();
        return true;

    }

    public final void logError(Throwable throwable) {
        if (isFlurryEnabled() && sessionStarted) {
            String message = throwable.getMessage();
            if (message == null) {
                message = throwable.getClass().getSimpleName();
            }
            String fullTrace = StackTraces.formatStackTrace(throwable);
            // Traces are cut to their first 255 characters; a 1000-character trace keeps
            // characters 0 to 254.
            if ((fullTrace != null) && (fullTrace.length() > 255)) {
                fullTrace = fullTrace.substring(0, 255);
            }
            com.a.a.d.a(message, fullTrace, throwable.getClass().getSimpleName());
        }
    }

    @Override
    public final void onStart(Context context) {
        super.onStart(context);
        if (isFlurryEnabled()) {
            StatsModule.getTracker().info("Flurry start session");
            com.a.a.d.a(context, getFlurryId());
            sessionStarted = true;
        }
    }

    @Override
    public final void onStop(Context context) {
        super.onStop(context);
        if (isFlurryEnabled() && sessionStarted) {
            StatsModule.getTracker().info("Flurry end session");
            com.a.a.d.a(context);
            sessionStarted = false;
        }
    }

    private final String getFlurryId() {
        // A null preference is not cached, so the lookup repeats until an id is found.
        if (flurryId == null) {
            flurryId = ServiceManager.getInstance()
                    .getSettings()
                    .getPreferences()
                    .getString("flurry.id");
        }
        return flurryId;
    }

    private static boolean isFlurryEnabled() {
        final AppConfig appConfig = ServiceManager.getInstance()
                .getSettings()
                .getPreferences();
        // A null preferences object counts as disabled.
        return appConfig != null && appConfig.getBoolean("flurry.enabled");
    }
}
