/*
 * Base for app modules that makes start and stop idempotent around the subclass init and release
 * hooks, with empty defaults for the other lifecycle callbacks.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

public abstract class BaseModule implements Lifecycle {
    private boolean started = false;

    protected abstract boolean init(Context context) throws IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException, JSONException;

    @Override
    public final void start(Context context) throws IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException, JSONException {
        if (!this.started) {
            // The module counts as started only if init returns true, so a failed init is retried
            // on the next start.
            this.started = init(context);
        }
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public final void stop(Context context) throws IOException {
        if (this.started) {
            // The flag is cleared before release runs, so a release that throws still leaves the
            // module stopped.
            started = false;
            release(context);
        }
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    protected void release(Context context) throws IOException {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
