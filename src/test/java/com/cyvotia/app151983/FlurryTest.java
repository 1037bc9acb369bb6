/*
 * Tests of error reporting and connectivity state. The first test checks that ErrorReporter.report
 * adds to d.errors only while the main activity is between start and stop. It records the message,
 * a stack trace cut to 255 characters and the simple class name. The second test drives the
 * airplane-mode setting and its broadcast, and checks that the connectivity service's state
 * follows them.
 */
package com.cyvotia.app151983;

import android.content.Intent;
import android.provider.Settings;

import com.a.a.d;
import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.modules.ConnectionState;
import com.cyvotia.host.AppHost;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FlurryTest extends AppTestCase {

    @Test
    public void errorsReachFlurryWithTheTraceCutWhileASessionIsOpen() throws Exception {
        setPref("flurry.enabled", "true");
        // errors and sessions are static, so they keep values from earlier tests; the list is
        // cleared and the count taken as a baseline.
        d.errors.clear();
        int sessions = d.sessions;
        ActivityController<MainActivity> main = AppHost.launch();
        assertEquals(sessions + 1, d.sessions);

        ErrorReporter.report(new IllegalStateException("Feed store is gone"));
        assertEquals(1, d.errors.size());
        String[] error = d.errors.get(0);
        assertEquals("Feed store is gone", error[0]);
        // The trace string is cut to exactly 255 characters, and it starts with the exception's
        // toString.
        assertEquals(255, error[1].length());
        assertTrue(error[1].startsWith("java.lang.IllegalStateException: Feed store is gone"));
        assertEquals("IllegalStateException", error[2]);

        // Pausing and stopping the activity brings the count back to the baseline, and a report
        // made after that adds nothing to errors.
        main.pause().stop();
        assertEquals(sessions, d.sessions);
        ErrorReporter.report(new Exception("after the session"));
        assertEquals("no session: the log only", 1, d.errors.size());
    }

    @Test
    public void theAirplaneModeBroadcastChangesTheConnectionState() throws Exception {
        ServiceManager.getInstance().getConnectivity().start(app);
        assertEquals(ConnectionState.CONNECTED, ServiceManager.getInstance().getConnectivity().getState());

        // Each step writes the setting first and then sends the broadcast. idle runs pending
        // main-looper work, so the receiver has handled the broadcast before the state is read.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        assertEquals(ConnectionState.AIRPLANE_MODE, ServiceManager.getInstance().getConnectivity().getState());

        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        assertEquals(ConnectionState.CONNECTED, ServiceManager.getInstance().getConnectivity().getState());
    }
}
