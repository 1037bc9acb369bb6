/*
 * Builds a per-package cache path under the external storage root (Android/data/<package>/cache/)
 * and creates it if it is missing. When storage is unmounted or creation fails, it falls back to
 * the base class directory. The resolved File is kept in a protected field that subclasses share.
 */
package com.cyvotia.app151983.cache2;

import android.content.Context;
import android.os.Environment;

import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.ExternalStorage;

import java.io.File;

public class ExternalFilesCache extends BaseCacheDir
{
    /**
     * Null until the first call resolves a directory; after that getCacheDir returns this value
     * directly.
     */
    protected File cacheDir = null;

    @Override
    public File getCacheDir(Context context)
    {
        if (cacheDir == null)
        {
            if (ExternalStorage.isMounted())
            {
                cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/");
                if (!cacheDir.exists())
                {
                    if (!cacheDir.mkdirs())
                    {
                        StatsModule.getTracker().warn("Failed to create cache path [" + cacheDir + "]");
                        cacheDir = super.getCacheDir(context);
                    }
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
