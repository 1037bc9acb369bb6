/*
 * Robolectric tests of the feed list. After a refresh, the list must match the served RSS exactly.
 * The refresh icon in the slider must react only to touches on itself. Each row must show title,
 * description, author, date, colours, media icons and a thumbnail. rss and item build RSS 2.0
 * text, which the tests place on the test server with putFile before they trigger a refresh, so
 * the next fetch sees the new feed.
 */
package com.cyvotia.app151983;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.util.DateFormats;
import com.cyvotia.host.AppHost;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FeedListTest extends AppTestCase {

    /**
     * Wraps the given item strings in one channel titled Top Stories; nothing is escaped, so the
     * strings passed in must already be valid XML.
     */
    static String rss(String... items) {
        StringBuilder xml = new StringBuilder("<rss version=\"2.0\"><channel><title>Top Stories</title><link>http://localhost:8151/</link>");
        for (String item : items) {
            xml.append(item);
        }
        return xml.append("</channel></rss>").toString();
    }

    /**
     * The guid is the news page url for the id, and the description is the title followed by " in
     * short". The date must be RSS pubDate text such as Thu, 10 Dec 2026 06:00:00 GMT.
     */
    static String item(String id, String title, String date) {
        return "<item><title>" + title + "</title><guid>http://localhost:8151/news/" + id + "</guid><description>" + title
                + " in short</description><pubDate>" + date + "</pubDate></item>";
    }

    @Test
    public void refreshShowsNewEntriesAndDropsTheGoneOnes() throws Exception {
        MainActivity main = AppHost.launch().get();
        ListView list = (ListView) main.findViewById(R.id.feedview);
        assertEquals(StartTest.NEWS, titles(list));

        // Entry 4 is new and entries 1 and 2 are kept; any entry of the start list not named here
        // must be gone after the refresh.
        server.putFile("/feeds/news.xml", rss(item("4", "Snow expected tonight", "Thu, 10 Dec 2026 06:00:00 GMT"),
                item("1", "City council approves new park", "Wed, 09 Dec 2026 10:00:00 GMT"),
                item("2", "Morning briefing podcast", "Wed, 09 Dec 2026 08:00:00 GMT")).getBytes("UTF-8"));
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        // Waiting for the new title only shows that the refresh landed. The equality after it
        // checks the rest: newest first (4 on 10 Dec, then 1 at 10:00 and 2 at 08:00 on 9 Dec) and
        // nothing else left.
        waitFor(() -> titles(list).contains("Snow expected tonight"));

        assertEquals(Arrays.asList("Snow expected tonight", "City council approves new park", "Morning briefing podcast"),
                titles(list));
        // After the refresh, the slider title comes from the channel title.
        assertEquals("Top Stories", ((TextView) main.findViewById(R.id.slider_text)).getText().toString());
    }

    @Test
    public void touchingTheRefreshIconInTheSliderRefreshes() throws Exception {
        MainActivity main = AppHost.launch().get();
        View drawer = main.findViewById(R.id.slider);
        Rect icon = new Rect();
        // getGlobalVisibleRect returns false until the icon is laid out and visible, so this wait
        // also fills icon with its on-screen bounds for the touches below.
        waitFor(() -> main.findViewById(R.id.slider_refresh).getGlobalVisibleRect(icon));

        // A touch 20 pixels left of the icon, at its vertical centre, must be ignored, so the
        // progress view stays GONE.
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.left - 20, icon.centerY(), 0));
        assertEquals("a touch beside the icon does not refresh", View.GONE, main.findViewById(R.id.slider_progress).getVisibility());

        server.putFile("/feeds/news.xml", rss(item("5", "Late edition", "Thu, 10 Dec 2026 20:00:00 GMT")).getBytes("UTF-8"));
        // Only ACTION_DOWN is sent. A press inside the icon must start the refresh at once,
        // showing the progress view before the list has changed.
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.slider_progress).getVisibility());
        ListView list = (ListView) main.findViewById(R.id.feedview);
        waitFor(() -> titles(list).equals(Arrays.asList("Late edition")));
    }

    @Test
    public void rowsShowTheEntryWithItsMediaIconsAndThumbnail() throws Exception {
        MainActivity main = AppHost.launch().get();
        ListView list = (ListView) main.findViewById(R.id.feedview);
        // getView with a null convertView builds a fresh row on each call, so each row reflects
        // the adapter's current data.
        View park = list.getAdapter().getView(0, null, list);
        assertEquals("City council approves new park", text(park, R.id.entryTitle));
        assertEquals("The riverside park opens next spring.", text(park, R.id.entryDescription));
        assertEquals("Ann Reporter", text(park, R.id.authorName));
        // Date.UTC takes the year minus 1900 and a zero-based month, so 126, 11, 9 is 9 Dec 2026
        // at 10:00 UTC. Formatting it with the app's own DateFormats keeps the expected text in
        // step with the row.
        assertEquals(DateFormats.dateTimeFormat.format(new Date(Date.UTC(126, 11, 9, 10, 0, 0))), text(park, R.id.pubDate));
        assertEquals(android.graphics.Color.rgb(20, 40, 80), ((TextView) park.findViewById(R.id.entryTitle)).getCurrentTextColor());
        assertEquals(android.graphics.Color.rgb(90, 90, 90), ((TextView) park.findViewById(R.id.entryDescription)).getCurrentTextColor());
        assertEquals(View.VISIBLE, park.findViewById(R.id.entryGeoIcon).getVisibility());
        assertEquals(View.GONE, park.findViewById(R.id.entryAudioIcon).getVisibility());

        View podcast = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, podcast.findViewById(R.id.entryAudioIcon).getVisibility());
        // The podcast entry's author line is hidden rather than shown empty.
        assertEquals(View.GONE, podcast.findViewById(R.id.authorName).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.entryMovieIcon).getVisibility());

        // the thumbnail shows once the image cache has it
        waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.entryIcon).getVisibility() == View.VISIBLE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
