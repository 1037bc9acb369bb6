/*
 * Wraps a cached item with its key and an absolute expiry time computed from a time-to-live at
 * construction; a ttl of zero or less marks the entry as never expiring, and equality, hashing and
 * text all come from the wrapped item.
 */
package com.cyvotia.app151983.cache;

final class CacheEntry {
    private Cache cache;
    private CacheItem resource;
    private Comparable key;
    long expiresAt;
    long ttl;
    private boolean noExpiry;
    
    public CacheEntry(Cache cache, CacheItem resource, Comparable key, long ttl) {
        this.cache = cache;
        this.noExpiry = false;
        this.resource = resource;
        this.key = key;
        this.ttl = ttl;

        if (ttl > 0) {
            long now = System.currentTimeMillis();
            // When now + ttl would exceed Long.MAX_VALUE and wrap negative, the raw ttl itself is
            // kept as expiresAt instead of the sum.
            if (ttl < (Long.MAX_VALUE - now)) {
                this.expiresAt = now + ttl;
            } else {
                this.expiresAt = ttl;
            }
        } else {
            // expiresAt is left at 0 for such entries.
            this.noExpiry = true;
        }
    }

    public final long getExpiresAt() {
        return expiresAt;
    }

    public final long getTtl() {
        return ttl;
    }

    public final CacheItem getResource() {
        return resource;
    }

    public final Comparable getKey() {
        return key;
    }

    @Override
    public final boolean equals(Object obj) {
        return resource.equals(obj);
    }

    @Override
    public final int hashCode() {
        return resource.hashCode();
    }

    @Override
    public final String toString() {
        return resource.toString();
    }

    public final boolean isNoExpiry() {
        return noExpiry;
    }

    public final void setNoExpiry(boolean noExpiry) {
        this.noExpiry = noExpiry;
    }
}
