/*
 * Tests of how the app picks its configuration: the shipped config.json asset, a config the
 * platform serves for build 1, and a copy saved in the files dir. changedConfig edits the shipped
 * JSON, and restart stops the modules and launches again so the config is read anew. The tests
 * check the resulting header and section list, the age rule for the saved copy and the live-config
 * switch. A final test checks that session files are deleted only once the server accepts them.
 */
package com.cyvotia.app151983;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.session.SessionFileFilter;
import com.cyvotia.host.AppHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RemoteConfigTest extends AppTestCase {

    /** The shipped config with another display name, and only the World (without its icon) and Photos sections. */
    private String changedConfig(String name) throws Exception {
        JSONObject config = new JSONObject(new String(app.getAssets().open("config.json").readAllBytes(), "UTF-8"));
        config.getJSONObject("application").put("display_name", name);
        JSONArray modules = config.getJSONArray("modules");
        modules.getJSONObject(1).getJSONObject("fields").remove("icon");
        // The new array holds only modules 1 and 2, in that order, so the section list becomes
        // World then Photos and every other module is dropped.
        config.put("modules", new JSONArray().put(modules.get(1)).put(modules.get(2)));
        return config.toString();
    }

    private MainActivity restart() throws Exception {
        // Stopping the modules first makes the launch go through start-up again instead of reusing
        // running state.
        stopModules();
        return AppHost.launch().get();
    }

    private static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.titletext)).getText().toString();
    }

    private static List<String> sections(MainActivity main) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = ((ListView) main.findViewById(R.id.section_list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Module) adapter.getItem(i)).getName());
        }
        return names;
    }

    private File[] sessionFiles() {
        return app.getFilesDir().listFiles(new SessionFileFilter());
    }

    @Test
    public void theAppUsesTheConfigThatThePlatformHasForItsBuild() throws Exception {
        server.putConfig("1", changedConfig("Cyvotia Evening"));
        MainActivity main = AppHost.launch().get();
        assertEquals("Cyvotia Evening", header(main));
        assertEquals(Arrays.asList("World", "Photos"), sections(main));
        assertEquals(SectionsTest.WORLD, titles((AdapterView) main.findViewById(R.id.feedview)));
    }

    @Test
    public void theSavedCopyIsUsedWithinItsLife() throws Exception {
        // The first launch saves nothing from the shipped config, so the next start takes the
        // platform's config at once.
        assertEquals("no config on the platform: the shipped one", "Cyvotia News", header(AppHost.launch().get()));
        server.putConfig("1", changedConfig("Cyvotia Evening"));
        assertEquals("the shipped one is not saved", "Cyvotia Evening", header(restart()));

        server.putConfig("1", changedConfig("Cyvotia Night"));
        File saved = new File(app.getFilesDir(), "config.json");
        // The saved copy is aged to 59 minutes, and later to 61. At 59 the saved Evening config is
        // still used and reading it leaves its file time unchanged. At 61 the platform's Night
        // config is taken, so the copy's life ends between the two ages.
        saved.setLastModified(System.currentTimeMillis() - 59 * 60 * 1000);
        long age = saved.lastModified();
        assertEquals("the saved copy is young", "Cyvotia Evening", header(restart()));
        assertEquals("reading it does not make it younger", age, saved.lastModified());
        saved.setLastModified(System.currentTimeMillis() - 61 * 60 * 1000);
        assertEquals("Cyvotia Night", header(restart()));
    }

    @Test
    public void withLiveConfigOffOnlyTheShippedConfigIsRead() throws Exception {
        // With live config off, the platform's config is ignored even though one is served.
        setPref("config.live.enabled", "false");
        server.putConfig("1", changedConfig("Cyvotia Evening"));
        assertEquals("Cyvotia News", header(AppHost.launch().get()));
    }

    @Test
    public void aReportedSessionIsDeletedAndAnUnsentOneIsKeptForTheNextStart() throws Exception {
        // An unknown session path means the report is not answered with 200. The sleep after the
        // file appears gives the upload time to finish, and the file must still be there.
        setPref("session.url.root", "/analytics/unknown");
        AppHost.launch();
        waitFor(() -> sessionFiles().length == 1);
        Thread.sleep(300);
        assertEquals("not answered 200: kept", 1, sessionFiles().length);

        // With the right path the next start sends both the kept session and the new one, so two
        // reports arrive and both files are removed.
        setPref("session.url.root", "/analytics/log_application_download");
        restart();
        waitFor(() -> server.sessions.size() == 2);
        waitFor(() -> sessionFiles().length == 0);
        assertEquals(AppHost.DEVICE_ID, server.sessions.get(0).get("udid"));
        assertEquals("151983", server.sessions.get(0).get("app"));
        assertEquals("1", server.sessions.get(0).get("build"));
    }
}
