/*
 * Robolectric tests of how the app shows failures: a section that cannot load, a refresh that
 * fails or finds no network, and a feed link whose list fails to load. Offline is simulated by
 * clearing the shadow ConnectivityManager's active network. The helpers read the ViewFlipper's
 * current child, a TextView's text or the newest AlertDialog's message, so each test checks what
 * the user ends up seeing rather than internal state.
 */
package com.cyvotia.app151983;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app151983.activity.FeedLaunchActivity;
import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.WebViewActivity;
import com.cyvotia.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedErrorsTest extends AppTestCase {

    /**
     * A null active network info is how the shadow connectivity manager reports no connection, so
     * this must run before the code under test checks the network, as the first test does before
     * startMain.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The flipper shows one child at a time; comparing that child's id with errorview or feedview
     * tells which screen the section ended on.
     */
    private static View shownView(MainActivity main) {
        ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.main_content_flipper);
        return flipper.getCurrentView();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the newest AlertDialog, so tests that expect a dialog from background work first
     * wait for one to appear.
     */
    private static String lastDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aSectionWithoutConnectionOrStoredCopyShowsNoInternet() throws Exception {
        // Going offline before startMain leaves the first section with neither a network nor a
        // stored copy, so both the error body and the slider title read the no-connection text.
        goOffline();
        MainActivity main = AppHost.startMain().get();
        waitFor(() -> shownView(main).getId() == R.id.errorview);
        assertEquals("No Internet Connection", text(main, R.id.error_text));
        assertEquals("No Internet Connection", text(main, R.id.slider_text));
    }

    @Test
    public void aServerFailureShowsTheMessageOfItsResult() throws Exception {
        MainActivity main = AppHost.launch().get();
        ServiceManager.getInstance().getNavigation().navigate(main, url("/feeds/missing.xml"), "Missing", R.id.feedview);
        waitFor(() -> shownView(main).getId() == R.id.errorview);
        assertEquals(main.getString(R.string.RESULT_FAIL_NOT_FOUND), text(main, R.id.error_text));
        assertEquals("Aw Snap!", text(main, R.id.slider_text));
        // After a failure the slider's refresh icon stays visible, so the user can retry from
        // there.
        assertEquals(View.VISIBLE, main.findViewById(R.id.slider_refresh).getVisibility());

        // Two failing loads are followed by a good one, and the World list must arrive within 8000
        // ms of the gone request. A failed request that kept its connection would stall the third
        // load past that limit.
        ServiceManager.getInstance().getNavigation().navigate(main, url("/feeds/gone.xml"), "Gone", R.id.feedview);
        long asked = System.currentTimeMillis();
        ServiceManager.getInstance().getNavigation().navigate(main, url("/feeds/world.xml"), "World", R.id.feedview);
        waitFor(() -> titles((android.widget.AdapterView) main.findViewById(R.id.feedview)).equals(SectionsTest.WORLD));
        assertTrue("failed requests give their connections back", System.currentTimeMillis() - asked < 8000);
    }

    @Test
    public void aFailedRefreshShowsTheErrorDialog() throws Exception {
        MainActivity main = AppHost.launch().get();
        // Putting null for the path makes the refresh fail with the not-found result, while the
        // list loaded at launch must stay in the adapter.
        server.putFile("/feeds/news.xml", null);
        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.RESULT_FAIL_NOT_FOUND), lastDialogMessage());
        assertEquals("the entries stay", StartTest.NEWS, titles((android.widget.AdapterView) main.findViewById(R.id.feedview)));
    }

    @Test
    public void refreshWithoutConnectionSaysSo() throws Exception {
        MainActivity main = AppHost.launch().get();
        goOffline();
        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        // There is no wait here, so the no-connection dialog must already be showing when
        // clickMenuItem returns.
        assertEquals("No Internet Connection", lastDialogMessage());
    }

    @Test
    public void aFeedThatFailsToLoadStillLeavesTheLoadingScreen() throws Exception {
        // The launch activity gets a feed url that fails and an entry url. It must still finish
        // and start WebViewActivity, so a failing feed does not leave the user on the loading
        // screen.
        Intent open = new Intent(app, FeedLaunchActivity.class);
        open.putExtra("url", url("/feeds/missing.xml"));
        open.putExtra("entry_url", url("/news/1"));
        FeedLaunchActivity launch = Robolectric.buildActivity(FeedLaunchActivity.class, open).setup().get();
        waitFor(() -> launch.isFinishing());
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
