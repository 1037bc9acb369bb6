/*
 * Covers app start with Robolectric. Without a splash URL in the config the main screen opens on
 * the first section's feed, and with one the splash image shows while that feed is fetched and
 * stored before MainActivity starts. One test also delivers an image-load result after the modules
 * stop.
 */
package com.cyvotia.app151983;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.SplashActivity;
import com.cyvotia.app151983.feed.FeedLoader;
import com.cyvotia.app151983.image.listener.ImageLoadListener;
import com.cyvotia.host.AppHost;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {
    /**
     * Titles of the first feed in list order; SectionsTest reuses them to check that back returns
     * to this section.
     */
    static final List<String> NEWS = Arrays.asList("City council approves new park", "Morning briefing podcast",
            "Harbour fireworks on video");

    @Test
    public void startsStraightToTheFirstFeedWithoutSplashUrl() throws Exception {
        MainActivity main = AppHost.launch().get();
        assertEquals("Cyvotia News", ((TextView) main.findViewById(R.id.titletext)).getText().toString());
        // The drawer's handle text names the section being shown.
        assertEquals("Top Stories", ((TextView) main.findViewById(R.id.slider_text)).getText().toString());
        assertEquals(NEWS, titles((AdapterView) main.findViewById(R.id.feedview)));
    }

    @Test
    public void aLoadThatEndsAfterTheAppIsLeftIsDropped() throws Exception {
        MainActivity main = AppHost.launch().get();
        // The modules are stopped first, so the load result below arrives after the app has been
        // left.
        stopModules();
        new ImageLoadListener(main).onSuccess(null, 16777216);
        // Runs the work the late result posted; the test passes as long as nothing throws.
        idle();
    }

    @Test
    public void fetchesTheFirstFeedBehindTheSplashWhenThereIsASplashUrl() throws Exception {
        // The bundled config asset is the base, so only splash_url differs from the config a
        // normal start gets.
        JSONObject config = new JSONObject(new String(app.getAssets().open("config.json").readAllBytes(), "UTF-8"));
        config.getJSONObject("application").put("splash_url", url("/media/splash.png"));
        // Stored as the config for build "1", which the server returns instead of its file for
        // that build.
        server.putConfig("1", config.toString());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue("the splash screen shows", shadowOf(splash.get()).getContentView() instanceof ImageView);
        // Blocks until the splash asks for its next activity; that intent is then used to build
        // MainActivity.
        Intent next = AppHost.nextStarted(app);
        assertNotNull("the feed is stored before the main screen opens", FeedLoader.getFeedByUrl(url("/feeds/news.xml")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list fills asynchronously, so the test waits for all three entries before comparing
        // the titles.
        waitFor(() -> titles((AdapterView) main.findViewById(R.id.feedview)).size() == 3);
        assertEquals(NEWS, titles((AdapterView) main.findViewById(R.id.feedview)));
    }
}
