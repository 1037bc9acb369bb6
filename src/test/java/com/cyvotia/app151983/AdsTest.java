/*
 * Checks the ad banner layout. With ads on, the main screen's marker holds one image with a
 * drawable, the content flipper's bottom margin grows by the banner height, and the entry screen
 * shows its own marker. With ads.enabled set to false, the marker is empty and gone, and the
 * margin stays at its base height.
 */
package com.cyvotia.app151983;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.WebViewActivity;
import com.cyvotia.host.AppHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestCase {

    private static int bottomMargin(MainActivity main) {
        return ((FrameLayout.LayoutParams) main.findViewById(R.id.main_content_flipper).getLayoutParams()).bottomMargin;
    }

    @Test
    public void theDebugBannerShowsUnderTheContentAndTheEntry() throws Exception {
        MainActivity main = AppHost.launch().get();
        LinearLayout marker = (LinearLayout) main.findViewById(R.id.ad_marker);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(1, marker.getChildCount());
        assertTrue(((ImageView) marker.getChildAt(0)).getDrawable() != null);
        float density = main.getResources().getDisplayMetrics().density;
        // The margin is 40dp plus 50dp, each converted to pixels and truncated on its own; at
        // density 1.5 that is 60 + 75 = 135.
        assertEquals((int) (40 * density) + (int) (50 * density), bottomMargin(main));

        WebViewActivity entry = EntryTest.openEntry(main, 0).get();
        LinearLayout webMarker = (LinearLayout) entry.findViewById(R.id.web_ad_marker);
        assertEquals(1, webMarker.getChildCount());
        assertEquals(View.VISIBLE, webMarker.getVisibility());
    }

    @Test
    public void noBannerWhenAdsAreOff() throws Exception {
        // The setting is changed before launch so the screen is built with ads off, and
        // AppTestCase puts it back after the test.
        setPref("ads.enabled", "false");
        MainActivity main = AppHost.launch().get();
        LinearLayout marker = (LinearLayout) main.findViewById(R.id.ad_marker);
        assertEquals(0, marker.getChildCount());
        assertEquals(View.GONE, marker.getVisibility());
        assertEquals((int) (40 * main.getResources().getDisplayMetrics().density), bottomMargin(main));
    }
}
