/*
 * Starts session reporting. It loads persisted sessions into a queue, sets a SessionApiUploader as
 * the transport, and starts a daemon SessionSenderThread that reads sessionStore and transport
 * directly. It then saves and queues a newly started session and wakes the thread. The two fields
 * are package-private so that thread can reach them.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.session.Session;
import com.cyvotia.app151983.session.SessionQueue;
import com.cyvotia.app151983.session.SessionSender;
import com.cyvotia.app151983.session.api.SessionApiUploader;

import java.io.IOException;

public final class SessionModule extends BaseModule {

    SessionQueue sessionStore;
    SessionSender transport;
    private SessionSenderThread sender = null;

    @Override
    protected final boolean init(Context context) throws IOException {
        this.sessionStore = new SessionQueue();
        this.sessionStore.loadPersisted(context);
        SessionApiUploader apiUploader = new SessionApiUploader();
        apiUploader.buildUrl();
        transport = apiUploader;

        //Replace the sender
        if (sender != null) {
            // A repeated init stops the earlier thread, so only one sender drains the queue.
            sender.shutdown();
        }
        sender = new SessionSenderThread(this, context);
        sender.setDaemon(true);
        sender.start();

        Session session = new Session();
        session.markStart();
        // The session is saved before it is queued, so its file is on disk before the sender can
        // delete it after a successful send.
        session.save(context);
        this.sessionStore.enqueue(session);
        // The thread waits while the queue is empty, so this wake is what makes it see the new
        // session.
        sender.wake();

        return true;
    }

    @Override
    protected final void release(Context context) {
        if (sender != null) {
            sender.shutdown();
            sender = null;
        }
    }
}
