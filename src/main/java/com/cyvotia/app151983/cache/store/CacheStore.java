/*
 * Saves a BaseCache's key list to a properties file and replays it. release copies cache.getKeys()
 * and saves it. init loads the file and calls cache.get for each key in saved order, so the cache
 * can rebuild its entries. Keys are stored under the names key.0, key.1 and so on.
 */
package com.cyvotia.app151983.cache.store;

import android.content.Context;

import com.cyvotia.app151983.cache.base.BaseCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Saves the keys of a cache, and restores its entries from them.
 */
public final class CacheStore extends InternalStoragePersistable {
    private List keys = new ArrayList();

    public CacheStore(String name) {
        super(name);
    }

    public final void init(Context context, BaseCache cache) throws IOException {
        if (fileFor(context).exists()) {
            load(context);
            for (Iterator i = keys.iterator(); i.hasNext();) {
                cache.get((String) i.next());
            }
        }
    }

    public final void release(Context context, BaseCache cache) throws IOException {
        keys = cache.getKeys();
        save(context);
    }

    @Override
    public final Map serialize() {
        Map map = new HashMap();
        for (int i = 0; i < keys.size(); i++) {
            map.put("key." + i, keys.get(i));
        }
        return map;
    }

    @Override
    public final void deserialize(Map map) {
        keys = new ArrayList();
        // Reads key.0 up to key.(size-1), which relies on the map holding only the numbered
        // entries that serialize writes.
        for (int i = 0; i < map.size(); i++) {
            keys.add(map.get("key." + i));
        }
    }
}
