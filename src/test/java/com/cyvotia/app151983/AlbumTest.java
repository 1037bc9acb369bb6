/*
 * Drives the album section and the cache behind it. The grid lists the album's two images and
 * opens one whole with its caption. A missing image leads to the error child of the image screen's
 * flipper. Downloaded images are known again after a module restart, with their files reused. A
 * Cache drops expired entries first and then the oldest ones until it fits its capacity. On the
 * image screen's flipper, child 1 shows the image and child 2 the error.
 */
package com.cyvotia.app151983;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app151983.activity.AlbumImageActivity;
import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.cache.Cache;
import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.image.cache.ImageCacheRef;
import com.cyvotia.host.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTest extends AppTestCase {
    static final String SUNRISE = "http://localhost:8151/album/sunrise.png";
    static final String OLDTOWN = "http://localhost:8151/album/oldtown.png";

    private AlbumImageActivity openImage(String imageUrl, String caption) {
        Intent intent = new Intent(app, AlbumImageActivity.class);
        intent.putExtra("url", imageUrl);
        intent.putExtra("caption", caption);
        return Robolectric.buildActivity(AlbumImageActivity.class, intent).setup().get();
    }

    private static int shownChild(AlbumImageActivity image) {
        return ((ViewFlipper) image.findViewById(R.id.album_content_flipper)).getDisplayedChild();
    }

    @Test
    public void anAlbumShowsItsImagesAndOneWhole() throws Exception {
        ActivityController<MainActivity> launched = AppHost.launch();
        MainActivity main = launched.get();
        SectionsTest.choose(main, 2);
        GridView grid = (GridView) main.findViewById(R.id.albumview);
        // The grid fills only after the feed loads, so the test waits for the count rather than
        // asserting at once.
        waitFor(() -> titles(grid).size() == 2);
        assertEquals(Arrays.asList("Sunrise over the bay", "Old town at night"), titles(grid));
        assertEquals(R.id.albumview, ((ViewFlipper) main.findViewById(R.id.main_content_flipper)).getCurrentView().getId());
        waitFor(() -> ((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable() != null);

        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SUNRISE, open.getStringExtra("url"));
        // The main screen is paused before the image screen is set up and stopped afterwards, the
        // order Android uses when one activity covers another.
        launched.pause();
        AlbumImageActivity image = Robolectric.buildActivity(AlbumImageActivity.class, open).setup().get();
        launched.stop();
        waitFor(() -> shownChild(image) == 1);
        assertNotNull(((ImageView) image.findViewById(R.id.album_image)).getDrawable());
        assertEquals("Sunrise over the bay", ((TextView) image.findViewById(R.id.album_caption)).getText().toString());
    }

    @Test
    public void anImageThatCannotBeHadShowsTheError() throws Exception {
        AppHost.launch();
        AlbumImageActivity image = openImage("http://localhost:8151/album/missing.png", "Missing");
        waitFor(() -> shownChild(image) == 2);
    }

    @Test
    public void filesOnDiskAreUsedAgainAfterARestart() throws Exception {
        AppHost.launch();
        AlbumImageActivity first = openImage(SUNRISE, "Sunrise");
        waitFor(() -> shownChild(first) == 1);
        AlbumImageActivity second = openImage(OLDTOWN, "Old town");
        waitFor(() -> shownChild(second) == 1);
        stopModules();

        // The sunrise image is set to null on the server before the relaunch, so the later
        // successful open rests on the file kept in the cache folder.
        server.putFile("/album/sunrise.png", null);
        AppHost.launch();
        List keys = ServiceManager.getInstance().getImageLoader().getImageCache().getKeys();
        // The park image loaded by the launch itself is taken out, so only the two album images
        // are compared, in the order they were first opened.
        keys.remove(url("/media/park.png"));
        assertEquals("the cache knows the images again, oldest first", Arrays.asList(SUNRISE, OLDTOWN), keys);
        AlbumImageActivity again = openImage(SUNRISE, "Sunrise");
        waitFor(() -> shownChild(again) == 1);
        assertTrue(((ImageCacheRef) ServiceManager.getInstance().getImageLoader().getImageCache().find(SUNRISE)).getFile(app).exists());
    }

    /** An item of a given size that records its removal. */
    static final class Item implements CacheItem {
        final String key;
        final List<String> removed;

        Item(String key, List<String> removed) {
            this.key = key;
            this.removed = removed;
        }

        public boolean load(Context context, boolean force) { return true; }
        /**
         * Records the key in the shared list and returns true, so the test can check which entries
         * the cache removed and in what order.
         */
        public boolean remove(Context context) { return removed.add(key); }
        /**
         * Each item is a fixed 100 bytes, which keeps the capacity arithmetic plain.
         */
        public long getSize(Context context) { return 100; }
        public boolean isValid(Context context) { return true; }
        public Comparable getKey() { return key; }
    }

    @Test
    public void theCacheDropsExpiredEntriesThenTheOldestOverCapacity() throws Exception {
        List<String> removed = new ArrayList<String>();
        Cache cache = new Cache(app, 0);
        // "old" gets a 100 ms lifetime and the 150 ms sleep lets it expire. The TTL is then set to
        // -1 for the four later entries, which the test expects to lose only to the capacity
        // limit.
        cache.setDefaultTtl(100);
        cache.put("old", new Item("old", removed));
        Thread.sleep(150);
        cache.setDefaultTtl(-1);
        for (String key : new String[] {"a", "b", "c", "d"}) {
            cache.put(key, new Item(key, removed));
        }
        // Four items of 100 bytes make 400 bytes against a 250-byte limit. After "old" expires, a
        // and then b go, leaving 200 bytes in c and d.
        cache.setMaxCapacityBytes(250);
        cache.expire();
        assertEquals(Arrays.asList("old", "a", "b"), removed);
        assertNull(cache.find("a"));
        assertNotNull(cache.find("c"));
        assertNotNull(cache.find("d"));
    }
}
