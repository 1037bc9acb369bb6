/*
 * Loads a cache item's data from memory, then from its own file, then from a remote provider, and
 * writes it back to the file after a fetch that passes the status test. Subclasses supply hasData,
 * loadFile and fetchFromProvider, and may override shouldPersist, persist and clear. The key set
 * with setKey names the file through HashUtils.md5Hex inside the storage's cache folder. The
 * status of the last load is kept for getLastResult.
 */
package com.cyvotia.app151983.cache.remote;

import android.content.Context;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.cache.CacheKeyed;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.util.HashUtils;

import java.io.File;
import java.io.IOException;

/**
 * A cache item whose data comes from a remote provider and is kept in a file
 * of the cache folder. Loading takes the data in memory, else the file, else
 * the provider, and then persists it.
 */
public abstract class RemoteCachePersistable implements CacheItem, CacheKeyed {
    protected String key;
    private int lastResult = 17895697;

    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }

    public final int getLastResult() {
        return lastResult;
    }

    public final File getFile(Context context) {
        File dir = ServiceManager.getInstance().getStorage().getCacheDirProvider().getCacheDir(context);
        // The file name comes only from the key, so two items with the same key share one file.
        return new File(dir, HashUtils.md5Hex(key));
    }

    @Override
    public final boolean load(Context context, boolean force) {
        // This value is kept when the data is in memory and force is false. It passes the status
        // test at the end, so load returns true without touching the file or the provider.
        int status = 16777232;
        if (force || !hasData()) {
            // With force, this preset value fails the mask test below, so the file is skipped and
            // the provider is asked.
            status = force ? 268435457 : loadFile(context);
            // A status counts as loaded only when its bits under the mask equal 16777216; any
            // other status falls through to the provider.
            if ((status & 0x11000000) != 16777216) {
                status = fetchFromProvider(context, null);
                if ((status & 0x11000000) == 16777216 && shouldPersist(context)) {
                    try {
                        persist(context);
                    } catch (IOException e) {
                        // A failed write is reported but leaves the status as it is, so load still
                        // returns true.
                        ErrorReporter.report(e);
                    }
                }
            }
        }
        lastResult = status;
        return (status & 0x11000000) == 16777216;
    }

    public boolean clear(Context context, boolean alsoFile) {
        File file = getFile(context);
        // Returns true when the file need not go, is already absent, or is deleted, and false only
        // when deletion fails. This base version leaves data in memory untouched.
        return !alsoFile || !file.exists() || file.delete();
    }

    @Override
    public final boolean remove(Context context) {
        return clear(context, true);
    }

    @Override
    public final long getSize(Context context) {
        // File.length gives 0 for a missing file, so an item that was never persisted reports size
        // 0.
        return getFile(context).length();
    }

    @Override
    public final boolean isValid(Context context) {
        return hasData() || getFile(context).exists();
    }

    public boolean shouldPersist(Context context) {
        return true;
    }

    public boolean persist(Context context) throws IOException {
        return true;
    }

    /** @return <code>true</code> when the data is in memory */
    public abstract boolean hasData();

    protected abstract int loadFile(Context context);

    protected abstract int fetchFromProvider(Context context, FeedListener listener);
}
