/*
 * Picks the cache directory provider on the first init: ExternalAppCacheDir on API levels above 7,
 * ExternalFilesCache otherwise. release drops it, so the next init picks again.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;
import android.os.Build;

import com.cyvotia.app151983.cache2.CacheDirProvider;
import com.cyvotia.app151983.cache2.ExternalAppCacheDir;
import com.cyvotia.app151983.cache2.ExternalFilesCache;

/**
 * Picks the cache directory provider for the platform version
 */
public final class StorageModule extends BaseModule {
    private CacheDirProvider storage;

    @Override
    protected final boolean init(Context context) {
        if (storage == null) {
            // For example, API 8 takes the first branch and API 7 takes the second.
            if (Build.VERSION.SDK_INT > 7) {
                storage = new ExternalAppCacheDir();
            } else {
                storage = new ExternalFilesCache();
            }
        }
        return true;
    }

    @Override
    protected final void release(Context context) {
        storage = null;
    }

    public final CacheDirProvider getCacheDirProvider() {
        return storage;
    }
}
