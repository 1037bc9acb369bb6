/*
 * Returns the folder given by Context.getCacheDir, whose files the system may delete when storage
 * runs low.
 */
package com.cyvotia.app151983.cache2;

import android.content.Context;

import java.io.File;

/**
 * The application's own cache folder.
 */
public class BaseCacheDir implements CacheDirProvider
{
    @Override
    public File getCacheDir(Context context)
    {
        return context.getCacheDir();
    }
}
