/*
 * Base for the app's Robolectric tests. Before each test it resets the platform server and
 * prepares a fresh application. After each test it runs stopModules and restores every app.conf
 * setting that setPref changed, removing any that had no value before. Settings are changed by
 * reading AppConfig's private properties field through reflection, after making AppConfig load.
 * The static helpers wait on conditions, run the main looper, build server urls and read entry
 * titles from a list view.
 */
package com.cyvotia.app151983;

import android.app.Application;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.host.AppHost;
import com.cyvotia.platform.PlatformServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test on a fresh device against the platform stand-in, and stops
 * the app's modules and restores changed settings afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected PlatformServer server;
    protected Application app;
    /**
     * Maps each key changed in this test to its value before the first change, or to null when it
     * was unset.
     */
    private final Map<String, String> changed = new HashMap<String, String>();

    @Before
    public void startDevice() throws Exception {
        server = AppHost.server();
        server.reset();
        app = AppHost.prepareDevice();
    }

    @After
    public void stopApp() throws Exception {
        stopModules();
        Properties properties = properties();
        for (Map.Entry<String, String> e : changed.entrySet()) {
            if (e.getValue() == null) {
                properties.remove(e.getKey());
            } else {
                properties.setProperty(e.getKey(), e.getValue());
            }
        }
    }

    /** Leaves the main screen, and pauses and stops the app's modules as MainActivity does when it is paused and destroyed. */
    protected void stopModules() throws Exception {
        // AppHost.main is null when the test never launched the main screen.
        if (AppHost.main != null) {
            AppHost.main.finish();
        }
        ServiceManager.getInstance().onPause(app);
        ServiceManager.getInstance().getDatabase().stop(app);
        ServiceManager.getInstance().stop(app);
    }

    /** Changes an app.conf setting for this test. */
    protected void setPref(String key, String value) throws Exception {
        Properties properties = properties();
        // Only the first change to a key records the old value, so a second setPref for the same
        // key in one test does not lose the original.
        if (!changed.containsKey(key)) {
            changed.put(key, properties.getProperty(key));
        }
        properties.setProperty(key, value);
    }

    private Properties properties() throws Exception {
        // The config is loaded for app before its private properties field is read, so the
        // settings are there even when the app has not started yet.
        AppConfig.getInstance().load(app);
        Field field = AppConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        return (Properties) field.get(AppConfig.getInstance());
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(condition);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String url(String path) {
        return "http://localhost:" + PlatformServer.PORT + path;
    }

    /** The titles that a list of entries shows. */
    protected static List<String> titles(AdapterView view) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        // A null adapter gives an empty list, and each item is cast to Entity, so the view must
        // list entries.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((Entity) adapter.getItem(i)).getTitle());
        }
        return titles;
    }
}
