/*
 * Session record, persisted under its name, that keeps start and end times in milliseconds, -1
 * meaning not set. serialize and deserialize turn those times to and from string values in a map.
 */
package com.cyvotia.app151983.session;

import com.cyvotia.app151983.cache.store.InternalStoragePersistable;

import java.util.HashMap;
import java.util.Map;

public class Session extends InternalStoragePersistable
{
    private long startTimeMs = -1L;
    private long endTimeMs = -1L;
    private final Map attributes = new HashMap();

    public Session()
    {
        // A new session is named "session_" plus the current time in milliseconds.
        super((new StringBuilder("session_")).append(System.currentTimeMillis()).toString());
    }

    public Session(String name)
    {
        super(name);
    }

    @Override
    public final Map serialize()
    {
        attributes.put("startTimeMS", String.valueOf(startTimeMs));
        attributes.put("endTimeMS", String.valueOf(endTimeMs));
        return attributes;
    }

    @Override
    public final void deserialize(Map map)
    {
        long value;
        // A missing key reads as -1; a value that is not a number makes parseLong throw.
        if (map.get("startTimeMS") == null)
            value = -1L;
        else
            value = Long.parseLong((String)map.get("startTimeMS"));
        startTimeMs = value;
        if (map.get("endTimeMS") == null)
            value = -1L;
        else
            value = Long.parseLong((String)map.get("endTimeMS"));
        endTimeMs = value;
    }

    public final long getStartTimeMs()
    {
        return startTimeMs;
    }

    public final void markStart()
    {
        startTimeMs = System.currentTimeMillis();
    }
}
