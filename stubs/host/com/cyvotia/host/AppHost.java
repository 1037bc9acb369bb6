/*
 * Stand-in for the device that hosts the app: Robolectric plays Android. It does
 * only what a device does before and around the app: it grants the manifest's
 * permissions, gives the phone a device id, creates the app's service when it is
 * bound, starts the activities the app asks for, and lets the main thread run.
 * It also starts the platform stand-in server.
 */
package com.cyvotia.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.AdapterView;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.SplashActivity;
import com.cyvotia.app151983.media.audio.AudioService;
import com.cyvotia.platform.PlatformServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class AppHost {
    public static final String DEVICE_ID = "356938035643809";
    private static PlatformServer server;
    /** The app's audio service, created by the device for the app to bind to. */
    public static AudioService audioService;
    /** The main screen that the device last started. */
    public static MainActivity main;

    private AppHost() {}

    /** The platform stand-in on localhost, started once per run. */
    public static synchronized PlatformServer server() throws Exception {
        if (server == null) {
            server = new PlatformServer(PlatformServer.PORT, new File("stubs/www"));
            server.start();
        }
        return server;
    }

    /** What the device has before the app runs. */
    public static Application prepareDevice() throws Exception {
        server();
        DeviceGeocoder.KNOWN.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        audioService = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), audioService.onBind(null));
        return app;
    }

    /** Launches the app from SplashActivity and follows it to MainActivity with its first feed shown. */
    public static ActivityController<MainActivity> launch() throws Exception {
        ActivityController<MainActivity> main = startMain();
        AdapterView list = (AdapterView) main.get().findViewById(com.cyvotia.app151983.R.id.feedview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return main;
    }

    /** Launches the app from SplashActivity and starts the MainActivity that it asks for. */
    public static ActivityController<MainActivity> startMain() throws Exception {
        Application app = prepareDevice();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, nextStarted(app)).setup();
        main = started.get();
        return started;
    }

    /** Waits for the next activity that the app asks the device to start. */
    public static Intent nextStarted(Application app) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the main thread run until the condition holds, for at most 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
