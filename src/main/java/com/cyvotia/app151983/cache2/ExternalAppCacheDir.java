/*
 * Resolves the cache directory once and keeps it, preferring the context's external cache
 * directory when external storage is mounted. Otherwise it defers to the inherited external-files
 * lookup. The result lands in the inherited cacheDir field, so later calls return it without
 * checking storage again.
 */
package com.cyvotia.app151983.cache2;

import android.content.Context;

import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.ExternalStorage;

import java.io.File;

public final class ExternalAppCacheDir extends ExternalFilesCache
{
    @Override
    public final File getCacheDir(Context context)
    {
        if (cacheDir == null)
        {
            if (ExternalStorage.isMounted())
            {
                cacheDir = context.getExternalCacheDir();
                if (cacheDir != null && !cacheDir.exists())
                {
                    if (!cacheDir.mkdirs())
                    {
                        StatsModule.getTracker().warn("Failed to create cache path [" + cacheDir + "]");
                        cacheDir = super.getCacheDir(context);
                    }
                }
                else if (cacheDir == null)
                {
                    // getExternalCacheDir returned null, so the parent lookup runs with cacheDir
                    // still null and resolves a path itself.
                    cacheDir = super.getCacheDir(context);
                }
            }
            else
            {
                cacheDir = super.getCacheDir(context);
            }
        }

        return cacheDir;
    }
}
