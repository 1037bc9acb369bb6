/*
 * Follows an HTML section from the main list, through PhoneGapTabActivity and its tab's page, and
 * back again. Choosing section 3 starts the tab activity for a result; its first tab holds
 * PhoneGapActivityGroup, and the page inside loads the about page with JavaScript on. Choosing
 * section 1 from the tab activity's own list finishes it, and handing its result code back makes
 * the main activity show the World feed.
 */
package com.cyvotia.app151983;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.phonegap.PhoneGapActivity;
import com.cyvotia.app151983.phonegap.PhoneGapActivityGroup;
import com.cyvotia.app151983.phonegap.PhoneGapTabActivity;
import com.cyvotia.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HtmlSectionTest extends AppTestCase {

    @Test
    public void anHtmlSectionShowsItsPageAndItsSectionListOpensAnother() throws Exception {
        MainActivity main = AppHost.launch().get();
        SectionsTest.choose(main, 3);
        // Robolectric only records the start, so the test builds the tab activity itself from the
        // recorded intent and keeps that intent for the result later.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9001, open.requestCode);
        PhoneGapTabActivity tabs = Robolectric.buildActivity(PhoneGapTabActivity.class, open.intent).setup().get();
        assertEquals("About", ((TextView) tabs.findViewById(R.id.slider_text)).getText().toString());
        assertEquals("ads are on: the banner shows", 1, ((ViewGroup) tabs.findViewById(R.id.ad_marker)).getChildCount());

        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(PhoneGapActivityGroup.class.getName(), tab.getComponent().getClassName());
        // The group activity is not built; the page activity is built directly with the tab
        // intent's extras, which say which page to load.
        Intent pageIntent = new Intent(app, PhoneGapActivity.class).putExtras(tab.getExtras());
        PhoneGapActivity page = Robolectric.buildActivity(PhoneGapActivity.class, pageIntent).setup().get();
        WebView web = (WebView) shadowOf(page).getContentView();
        assertEquals(url("/pages/about.html"), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        SectionsTest.choose(tabs, 1);
        assertTrue(tabs.isFinishing());
        // Passing back the result code set when section 1 was chosen is what makes main switch to
        // the World list.
        shadowOf(main).receiveResult(open.intent, shadowOf(tabs).getResultCode(), null);
        waitFor(() -> titles((AdapterView) main.findViewById(R.id.feedview)).equals(SectionsTest.WORLD));
    }
}
