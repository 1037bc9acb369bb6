/*
 * Runs in the background and trims stored entries to the max.entries preference, defaulting to
 * 100, using the Context passed as the first execute argument.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.error.ErrorReporter;

import java.sql.SQLException;

public final class TrimEntriesTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object[] objects) {
        return purgeOld((Context) objects[0]);
    }

    private static Void purgeOld(Context... contexts) {
        try {
            // SQL failures are reported, not thrown, and the task's result is always null.
            new OldEntryRemover(contexts[0]).trimToLimit(ServiceManager.getInstance().getSettings().getPreferences().getInt("max.entries", 100));
        } catch (SQLException e) {
            ErrorReporter.report(e);
        }
        return null;
    }
}
