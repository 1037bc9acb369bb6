/*
 * Keeps items under comparable keys in two maps kept in step by put, find and remove: keys maps
 * each key to an OrderedKey stamped with a rising sequence number, and the TreeMap entries maps
 * that OrderedKey to the CacheEntry holding the item and its time to live. expire walks entries in
 * sorted order, then trims from the first entry. setReapCycle, or schedule once a context exists,
 * starts a daemon Timer that runs an ExpiryTask every cycle.
 */
package com.cyvotia.app151983.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

/**
 * In-memory cache of items with a time to live, kept in insertion order.
 * expire() drops the expired entries, then the oldest while over capacity.
 */
public class Cache implements EntryLookup {
    /**
     * LinkedHashMap, so getKeys lists keys in the order they were last put.
     */
    private final Map keys = new LinkedHashMap();
    private final TreeMap entries = new TreeMap();
    /**
     * Incremented on each put, so a key that is put again gets a higher number than before.
     */
    private long sequence = 0;
    /**
     * Given to each new CacheEntry at put time, so changing it affects only later puts.
     */
    private long defaultTtl = -1;
    private long maxCapacityBytes = -1;
    private int maxCapacity;
    private long reapCycle = -1;
    private Timer timer;
    protected Context context;

    public Cache(Context context, int maxCapacity) {
        this.context = context;
        this.maxCapacity = maxCapacity;
    }

    public synchronized boolean put(Comparable key, CacheItem item) {
        // Removing first also drops the old OrderedKey from entries; otherwise the stale entry
        // would stay in the TreeMap under its old sequence number.
        remove(key);
        OrderedKey ordered = new OrderedKey(this, key, sequence++);
        keys.put(key, ordered);
        entries.put(ordered, new CacheEntry(this, item, key, defaultTtl));
        return true;
    }

    @Override
    public synchronized CacheItem find(Comparable key) {
        OrderedKey ordered = (OrderedKey) keys.get(key);
        return ordered == null ? null : ((CacheEntry) entries.get(ordered)).getResource();
    }

    public synchronized CacheItem remove(Comparable key) {
        OrderedKey ordered = (OrderedKey) keys.remove(key);
        CacheEntry entry = ordered == null ? null : (CacheEntry) entries.remove(ordered);
        return entry == null ? null : entry.getResource();
    }

    public synchronized List getKeys() {
        return new ArrayList(keys.keySet());
    }

    public synchronized void expire() {
        long now = System.currentTimeMillis();
        long size = 0;
        // Iterates over a copy because drop removes from entries during the loop.
        for (Iterator i = new ArrayList(entries.values()).iterator(); i.hasNext();) {
            CacheEntry entry = (CacheEntry) i.next();
            if (!entry.isNoExpiry() && entry.getExpiresAt() <= now) {
                drop(entry);
            } else {
                // Only entries that stay are summed, so the capacity loop starts from the live
                // total.
                size += entry.getResource().getSize(context);
            }
        }
        // A limit of zero or less skips its test; for example, with maxCapacity 3 and five live
        // entries, the two that sort first are dropped.
        while (!entries.isEmpty() && ((maxCapacityBytes > 0 && size > maxCapacityBytes)
                || (maxCapacity > 0 && entries.size() > maxCapacity))) {
            CacheEntry oldest = (CacheEntry) entries.firstEntry().getValue();
            size -= oldest.getResource().getSize(context);
            drop(oldest);
        }
    }

    private void drop(CacheEntry entry) {
        // remove clears both maps, and then the item removes itself using the cache's context.
        remove(entry.getKey());
        entry.getResource().remove(context);
    }

    public final void setDefaultTtl(long ttl) {
        defaultTtl = ttl;
    }

    public final void setMaxCapacityBytes(long bytes) {
        maxCapacityBytes = bytes;
    }

    public final void setReapCycle(long reapCycle) {
        this.reapCycle = reapCycle;
        schedule();
    }

    /**
     * Runs expire() every reap cycle once there is a context.
     */
    protected final synchronized void schedule() {
        // Cancelling first keeps at most one timer running across repeated calls.
        cancel();
        // Without a positive cycle or a context no timer starts; BaseCache.init calls this again
        // after it sets the context.
        if (reapCycle > 0 && context != null) {
            timer = new Timer(true);
            timer.schedule(new ExpiryTask(this), reapCycle, reapCycle);
        }
    }

    /**
     * Stops the reaping until schedule() starts it again.
     */
    protected final synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
