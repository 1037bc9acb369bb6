/*
 * Builds the item for a key that BaseCache.get does not find in its cache.
 */
package com.cyvotia.app151983.cache;

public interface CacheFactory {
  CacheItem createEntry(Comparable key);
}
