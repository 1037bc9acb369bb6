/*
 * Contract for a cacheable resource: load, remove, size and validate it against a Context, and
 * expose its key.
 */
package com.cyvotia.app151983.cache;

import android.content.Context;

public interface CacheItem {
  boolean load(Context context, boolean force);
  boolean remove(Context context);
  long getSize(Context context);
  boolean isValid(Context context);
  Comparable getKey();
}
