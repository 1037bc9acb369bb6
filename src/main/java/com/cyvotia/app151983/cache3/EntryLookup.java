package com.cyvotia.app151983.cache3;

public interface EntryLookup {
  CacheItem find(Comparable name);
}
