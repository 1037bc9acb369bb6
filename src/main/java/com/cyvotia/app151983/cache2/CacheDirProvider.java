/*
 * Supplies a directory for cache files, given an Android context.
 */
package com.cyvotia.app151983.cache2;

import android.content.Context;

import java.io.File;

public interface CacheDirProvider
{
    File getCacheDir(Context context);
}
