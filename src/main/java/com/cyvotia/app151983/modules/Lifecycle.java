/*
 * Contract each module implements. start and stop set a module up and tear it down and may throw;
 * onStart, onStop, onPause and onResume are separate hooks that throw no checked exceptions.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

/**
 * Lifecycle methods for our modules
 */
public interface Lifecycle {
    boolean isEnabled();

    void start(Context context) throws IOException, ClassNotFoundException, IllegalAccessException,
            InstantiationException, JSONException;

    void onStart(Context context);

    void stop(Context context) throws IOException;

    void onStop(Context context);

    void onPause(Context context);

    void onResume(Context context);
}
