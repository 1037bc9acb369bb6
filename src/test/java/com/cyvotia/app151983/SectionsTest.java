/*
 * Drives section navigation on Robolectric-built screens. Picking a row of the drawer's section
 * list loads that section's feed into the feed view, and back steps return through earlier
 * sections, close the drawer, or finish the screen. One test makes the device look offline to
 * check what a failed navigation leaves in the history. HistoryStack and
 * ViewSwitcherModule.resolveViewId are also checked directly, with no screen.
 */
package com.cyvotia.app151983;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.history.HistoryEntry;
import com.cyvotia.app151983.history.HistoryStack;
import com.cyvotia.app151983.modules.ViewSwitcherModule;
import com.cyvotia.host.AppHost;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionsTest extends AppTestCase {
    /**
     * Titles expected in the World section's feed; they are compared with equals, so count and
     * order must both match.
     */
    static final List<String> WORLD = Arrays.asList("Summit ends with climate pact", "Markets close higher");

    /** Chooses a section in the drawer of a screen. */
    static void choose(android.app.Activity activity, int position) {
        // Used by other tests as well, so it finds the list from whichever activity it is given.
        ListView sections = (ListView) activity.findViewById(R.id.section_list);
        // The shadow list creates no child views until populateItems runs, and without them
        // getChildAt would return null for the click.
        shadowOf(sections).populateItems();
        // The position is passed again as the row id, since the list here has no separate ids.
        sections.performItemClick(sections.getChildAt(position), position, position);
    }

    @Test
    public void drawerOpensAnotherSectionAndBackReturns() throws Exception {
        MainActivity main = AppHost.launch().get();
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        shadowOf(sections).populateItems();
        View world = sections.getChildAt(1);
        assertEquals("World", ((TextView) world.findViewById(R.id.sectionName)).getText().toString());
        assertNotNull(((ImageView) world.findViewById(R.id.sectionIcon)).getDrawable());

        // The drawer is opened from the menu first, as a user would, before a row is picked.
        shadowOf(main).clickMenuItem(R.id.mnu_sections);
        choose(main, 1);
        AdapterView list = (AdapterView) main.findViewById(R.id.feedview);
        // The feed loads asynchronously, so the titles are polled until they equal WORLD.
        waitFor(() -> titles(list).equals(WORLD));
        assertEquals("World", ((TextView) main.findViewById(R.id.slider_text)).getText().toString());
        assertFalse(((SlidingDrawer) main.findViewById(R.id.slider)).isOpened());

        // The first back leaves World and expects the starting section's feed (StartTest.NEWS)
        // again.
        main.onBackPressed();
        waitFor(() -> titles(list).equals(StartTest.NEWS));
        assertFalse(main.isFinishing());
        shadowOf(main).clickMenuItem(R.id.mnu_sections);
        // Advances the main looper's clock by one second so the drawer's delayed work runs before
        // isOpened is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SlidingDrawer) main.findViewById(R.id.slider)).isOpened());
        main.onBackPressed();
        assertFalse("back closes the open drawer only", main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.onBackPressed();
        assertTrue("no section left: the app closes", main.isFinishing());
    }

    @Test
    public void aFailedNewNavigationClearsTheHistory() throws Exception {
        MainActivity main = AppHost.launch().get();
        // With no active network the app sees the device as offline, so the navigation started on
        // the next line fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        choose(main, 1);
        // Waits until the failed navigation is no longer pending; a single back must then finish
        // the screen, so no earlier entry was left.
        waitFor(() -> ServiceManager.getInstance().getNavigation().getPending() == null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void historyKeepsTheLastTenInOrder() {
        HistoryStack history = new HistoryStack();
        // Twelve pushes, with ids 1 to 12, go onto a stack that the test name limits to ten.
        for (int i = 1; i <= 12; i++) {
            history.push("url" + i, "title" + i, i);
        }
        // The first pop gives entry 11, not the newest, 12; nine pops then yield 11 down to 3, and
        // entries 1 and 2 were dropped.
        for (int i = 11; i >= 3; i--) {
            HistoryEntry entry = history.pop();
            assertEquals("url" + i, entry.url);
            assertEquals(i, entry.id);
        }
        assertNull("the two oldest were dropped", history.pop());
    }

    @Test
    public void sectionTypesOpenTheirViews() {
        assertEquals(R.id.feedview, ViewSwitcherModule.resolveViewId("rss"));
        assertEquals(R.id.albumview, ViewSwitcherModule.resolveViewId("album"));
        // html and message map to the fixed values -100 and -101 rather than to a view id in R.
        assertEquals(-100, ViewSwitcherModule.resolveViewId("html"));
        assertEquals(-101, ViewSwitcherModule.resolveViewId("message"));
        // A podcast section uses the same feed view as rss.
        assertEquals(R.id.feedview, ViewSwitcherModule.resolveViewId("podcast"));
    }
}
