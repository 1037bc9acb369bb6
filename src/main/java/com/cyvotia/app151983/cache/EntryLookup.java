/*
 * Resolves a comparable name to its cache item.
 */
package com.cyvotia.app151983.cache;

public interface EntryLookup {
  CacheItem find(Comparable name);
}
