/*
 * Covers the entry screen: the page built from a stored entry, its share, open-link and back
 * actions, and how links from the page are routed by scheme. It also covers the cases where an
 * entry hands off to another app or to the map instead of showing its page. openEntry taps a row
 * in the main list and builds the activity from the started intent. openStored saves one entry
 * into the stored feed and opens it directly through the feed url and entry url extras.
 */
package com.cyvotia.app151983;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.MapViewActivity;
import com.cyvotia.app151983.activity.VideoViewActivityNew;
import com.cyvotia.app151983.activity.WebViewActivity;
import com.cyvotia.app151983.feed.OrmFeedStore;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.host.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntryTest extends AppTestCase {

    /** Taps a row of the first section's list and opens the entry screen it asks for. */
    static ActivityController<WebViewActivity> openEntry(Activity main, int row) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.feedview);
        // The click only records a started intent, so the helper builds the entry screen from that
        // intent itself.
        shadowOf(list).performItemClick(row);
        return Robolectric.buildActivity(WebViewActivity.class, AppHost.nextStarted(RuntimeEnvironment.getApplication())).setup();
    }

    static ShadowWebView page(Activity entry) {
        return shadowOf((WebView) entry.findViewById(R.id.feed_entry_webview));
    }

    private void canView(String uri) {
        // Registers a browser for this exact address so a VIEW intent for it resolves; an address
        // with no match shows the link error dialog, as linksAreRoutedByScheme checks.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /** Stores one entry of a feed and opens it. */
    private WebViewActivity openStored(Entity entity) throws Exception {
        Feed feed = FeedSyncTest.storedFeed(app);
        // Stores the entry in the database so the entry screen can find it by its url.
        new OrmFeedStore(app, feed).synchronize(Arrays.asList(entity), null);
        Intent intent = new Intent(app, WebViewActivity.class);
        intent.putExtra("url", feed.getUrl());
        intent.putExtra("entry_url", entity.getUrl());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void anEntryShowsItsPageBuiltFromTheStoredEntry() throws Exception {
        MainActivity main = AppHost.launch().get();
        WebViewActivity entry = openEntry(main, 0).get();
        ShadowWebView.LoadDataWithBaseURL page = page(entry).getLastLoadDataWithBaseURL();
        // The page is loaded as data with the server root as its base url, so relative paths in it
        // resolve against the server.
        assertEquals("http://localhost:8151/", page.baseUrl);
        assertTrue(page.data.contains("<p id='cyvotia-header-title'>City council approves new park</p>"));
        assertTrue(page.data.contains("<p id='cyvotia-header-author'>Ann Reporter</p>"));
        assertTrue(page.data.contains("color:rgb(20,40,80)"));
        // The park entry has a location, so its page carries a showmap link, and it has no audio,
        // so no playaudio link.
        assertTrue(page.data.contains("href='showmap://"));
        assertFalse(page.data.contains("playaudio://"));
        assertTrue("web addresses are made links", page.data.contains("<a href=\"http://localhost:8151/pages/park.html\">"));
        assertTrue("the content keeps its markup", page.data.contains("<b>riverside</b>"));
        assertTrue("main.css is in", page.data.contains(".UIButton"));

        shadowOf(entry).clickMenuItem(R.id.mnu_share);
        // The share action starts a chooser, and the actual share intent sits in its EXTRA_INTENT
        // extra.
        Intent share = (Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, the entry's link and a third address, separated by spaces.
        assertEquals("City council approves new park http://localhost:8151/pages/park.html http://localhost:8151/store/151983",
                share.getStringExtra(Intent.EXTRA_TEXT));
        canView("http://localhost:8151/pages/park.html");
        shadowOf(entry).clickMenuItem(R.id.mnu_link);
        assertEquals("http://localhost:8151/pages/park.html", shadowOf(app).getNextStartedActivity().getDataString());

        // Back starts the main screen and finishes the entry screen.
        entry.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void linksAreRoutedByScheme() throws Exception {
        MainActivity main = AppHost.launch().get();
        // Row 2 is the entry with the fireworks video, and row 0 is the park entry with a
        // location.
        WebViewActivity fireworks = openEntry(main, 2).get();
        page(fireworks).getWebViewClient().shouldOverrideUrlLoading(null, "playvideo://this-does-not-matter");
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivityNew.class.getName(), video.getComponent().getClassName());
        assertEquals("http://localhost:8151/media/fireworks.mp4", video.getStringExtra("url"));

        WebViewActivity park = openEntry(main, 0).get();
        page(park).getWebViewClient().shouldOverrideUrlLoading(null, "showmap://this-does-not-matter");
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("51.5", map.getStringExtra("lat"));
        assertEquals("-0.12", map.getStringExtra("long"));

        // No app is registered for this address, so the screen shows the link error dialog instead
        // of starting anything.
        page(park).getWebViewClient().shouldOverrideUrlLoading(null, "http://localhost:8151/pages/other.html");
        assertEquals(main.getString(R.string.url_link_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        canView("http://localhost:8151/pages/park.html");
        // With a viewer registered, the same kind of link starts a VIEW intent for it.
        page(park).getWebViewClient().shouldOverrideUrlLoading(null, "http://localhost:8151/pages/park.html");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8151/pages/park.html", view.getDataString());
    }

    @Test
    public void aYouTubeEntryOpensItsLinkOutside() throws Exception {
        canView("http://www.youtube.com/watch?v=abc");
        Entity entity = FeedSyncTest.entry("http://localhost:8151/news/yt", 1000);
        entity.setLink("http://www.youtube.com/watch?v=abc");
        entity.setContent("A clip");
        WebViewActivity entry = openStored(entity);
        // This entry's link goes straight to the viewer and no page is loaded, so the last loaded
        // data stays null.
        assertEquals("http://www.youtube.com/watch?v=abc", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(null, page(entry).getLastLoadDataWithBaseURL());
    }

    @Test
    public void anEntryWithNoContentShowsItsHeader() throws Exception {
        WebViewActivity entry = openStored(FeedSyncTest.entry("http://localhost:8151/news/empty", 1000));
        // With no content the page still carries the header, and the stored entry's title reads
        // Entry followed by its url.
        assertTrue(page(entry).getLastLoadDataWithBaseURL().data.contains("Entry http://localhost:8151/news/empty"));
        assertFalse(entry.isFinishing());
    }

    @Test
    public void anEntryWithALocationAndNoContentOpensTheMap() throws Exception {
        Entity entity = FeedSyncTest.entry("http://localhost:8151/news/geo", 1000);
        entity.setGeoPointLat("48.85");
        entity.setGeoPointLong("2.35");
        // A location with no content sends the screen to the map at once, with the entry's title
        // as the caption.
        WebViewActivity entry = openStored(entity);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("48.85", map.getStringExtra("lat"));
        assertEquals("Entry http://localhost:8151/news/geo", map.getStringExtra("caption"));

        // A PopupMenu serves only to supply an empty Menu for the screen to fill with its options.
        Menu menu = new PopupMenu(entry, entry.getWindow().getDecorView()).getMenu();
        entry.onCreateOptionsMenu(menu);
        // The entry has no link set, so sharing is disabled.
        assertFalse("no link: no share", menu.findItem(R.id.mnu_share).isEnabled());
    }
}
