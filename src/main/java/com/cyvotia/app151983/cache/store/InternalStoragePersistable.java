/*
 * Keeps a subclass's state as a java.util.Properties file under context.getFilesDir(), with the
 * name fixed by the constructor. save writes the map returned by serialize. load reads the file
 * and hands the Properties, which is itself a Map, to deserialize.
 */
package com.cyvotia.app151983.cache.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Something kept as a file of its own in the app's files folder.
 */
public abstract class InternalStoragePersistable {
    private String name;

    public InternalStoragePersistable(String name) {
        this.name = name;
    }

    public abstract Map serialize();

    public abstract void deserialize(Map map);

    public final File fileFor(Context context) {
        return new File(context.getFilesDir(), name);
    }

    public final void load(Context context) throws IOException {
        Properties properties = new Properties();
        // Throws FileNotFoundException when the file is absent, so callers check
        // fileFor(...).exists() first, as CacheStore.init does.
        InputStream in = new FileInputStream(fileFor(context));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        deserialize(properties);
    }

    public final void save(Context context) throws IOException {
        Properties properties = new Properties();
        // putAll accepts any objects, but Properties.store throws ClassCastException on a key or
        // value that is not a String.
        properties.putAll(serialize());
        OutputStream out = new FileOutputStream(fileFor(context));
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }
}
