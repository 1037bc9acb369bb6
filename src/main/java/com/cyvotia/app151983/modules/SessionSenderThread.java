/*
 * Background loop that drains the owning SessionModule's queue. For each session it calls the
 * transport's send, and on a true result it deletes the session's file. It then waits on its own
 * monitor until wake or shutdown notifies it. An exception for one session is logged and the loop
 * moves on, so that session leaves the queue but its file stays on disk.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.session.Session;

import java.io.File;

final class SessionSenderThread extends Thread {
    private boolean running = true;
    private SessionModule owner;
    private Context context;

    public SessionSenderThread(SessionModule owner, Context context) {
        super("Session Sender");
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        while (this.running) {
            // Checking running inside the inner loop lets shutdown stop the thread between
            // sessions, not only after the queue is empty.
            while (!this.owner.sessionStore.isEmpty() && this.running) {
                Session session = this.owner.sessionStore.dequeue();
                if (this.owner.transport != null) {
                    try {
                        StatsModule.getTracker().info(
                                "Recording session " + session.getStartTimeMs());
                        boolean success = this.owner.transport.send();
                        if (success) {
                            StatsModule.getTracker().info(
                                    "Destroying session " + session.getStartTimeMs());
                            // The file is deleted only after send returns true, so a failed send
                            // leaves it in place.
                            File sFile = session.fileFor(this.context);
                            if (sFile.exists()) {
                                sFile.delete();
                            }
                        }
                    } catch (Exception ex) {
                        ErrorReporter.logWarning("Failed to record session", ex);
                    }
                } else {
                    // With no transport, the dequeued session is only logged as an error.
                    StatsModule.getTracker().error("No transport for session recording");
                }
            }

            synchronized (this) {
                // Both conditions are checked again under the lock. If shutdown already ran, or a
                // session was queued after the inner loop ended, wait is skipped. wake and
                // shutdown are synchronized, so they cannot notify between this check and the
                // wait.
                if (this.running && this.owner.sessionStore.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
    }

    /**
     * Clears the flag and wakes a waiting run loop, which then exits.
     */
    public final synchronized void shutdown() {
        this.running = false;
        notifyAll();
    }

    public final synchronized void wake() {
        notifyAll();
    }
}
