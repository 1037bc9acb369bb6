/*
 * Thread-safe FIFO of sessions waiting to be sent. loadPersisted fills it with sessions rebuilt
 * from the matching files in app internal storage, and dequeue hands them back oldest first, null
 * when empty.
 */
package com.cyvotia.app151983.session;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SessionQueue
{
    private Queue queue;

    public SessionQueue()
    {
        queue = new ConcurrentLinkedQueue();
    }

    public final synchronized void enqueue(Session session)
    {
        queue.add(session);
    }

    public final synchronized Session dequeue()
    {
        return (Session)queue.poll();
    }

    public final synchronized void loadPersisted(Context context)
    {
        // listFiles returns null when the directory cannot be listed, in which case nothing is
        // added.
        File files[] = context.getFilesDir().listFiles(new SessionFileFilter());
        if (files != null)
        {
            int count = files.length;
            int i = 0;
            for (; i < count; i++)
            {
                File file = files[i];
                try
                {
                    // Each session takes its file's name, so load reads it back from that file; a
                    // file that fails is reported and skipped, and the rest still load.
                    Session session = new Session(file.getName());
                    session.load(context);
                    // Calling this twice adds the same sessions again, since nothing checks for
                    // ones already queued.
                    queue.add(session);
                }
                catch (Exception exception)
                {
                    ErrorReporter.report(exception);
                }
            }

        }
    }

    public final boolean isEmpty()
    {
        return queue.isEmpty();
    }
}
