/*
 * Tests of MapViewActivity. An entry page's showmap link opens a map centred on the entry's point,
 * with one marker titled after the entry. The find-address menu item opens a geo: view intent only
 * when DeviceGeocoder.KNOWN holds an address for the point. AddressFormatter.format is checked on
 * its own first. openMap builds the map activity from lat, long and caption extras, all given as
 * strings.
 */
package com.cyvotia.app151983;

import android.content.Intent;
import android.location.Address;

import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.MapViewActivity;
import com.cyvotia.app151983.util.AddressFormatter;
import com.cyvotia.host.AppHost;
import com.cyvotia.host.DeviceGeocoder;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestCase {

    private MapViewActivity openMap(String lat, String lon, String caption) {
        Intent intent = new Intent(app, MapViewActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("long", lon);
        intent.putExtra("caption", caption);
        return Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
    }

    @Test
    public void anEntrysMapCentresOnItsPointWithOneMarker() throws Exception {
        MainActivity main = AppHost.launch().get();
        // Calling the page's WebViewClient with a showmap url follows the entry's map link; the
        // map activity is then built from the intent that call started.
        EntryTest.page(EntryTest.openEntry(main, 0).get()).getWebViewClient().shouldOverrideUrlLoading(null, "showmap://x");
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        MapView view = (MapView) map.findViewById(R.id.feed_map_view);
        // MapView works in microdegrees, so 51500000 is latitude 51.5 and -120000 is longitude
        // -0.12.
        assertEquals(51500000, view.getController().getCenter().getLatitudeE6());
        assertEquals(-120000, view.getController().getCenter().getLongitudeE6());
        assertEquals(1, view.getOverlays().size());
        ItemizedOverlay marker = (ItemizedOverlay) view.getOverlays().get(0);
        assertEquals(1, marker.size());
        assertEquals("City council approves new park", marker.getItem(0).getTitle());
    }

    @Test
    public void findAddressViewsTheAddressOfThePoint() {
        Address address = new Address(Locale.UK);
        address.setLatitude(51.5);
        address.setLongitude(-0.12);
        address.setFeatureName("Riverside Park");
        address.setAddressLine(0, "1 River Walk");
        address.setLocality("London");
        // An admin area holding the text "null" is left out of the formatted line. The other parts
        // are joined by single spaces in the order feature, address line, locality, country.
        address.setAdminArea("null");
        address.setCountryName("United Kingdom");
        assertEquals("Riverside Park 1 River Walk London United Kingdom", AddressFormatter.format(address));

        MapViewActivity map = openMap("48.85", "2.35", "Paris");
        shadowOf(map).clickMenuItem(R.id.mnu_find_address);
        // Paris has no known address, so the menu item starts nothing.
        assertNull("no address known: nothing opens", shadowOf(app).getNextStartedActivity());

        // Once KNOWN holds the address, the same menu item starts an ACTION_VIEW intent. Its query
        // is the formatted text as is, after geo:0,0?q=.
        DeviceGeocoder.KNOWN.add(address);
        map = openMap("51.5", "-0.12", "Park");
        shadowOf(map).clickMenuItem(R.id.mnu_find_address);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("geo:0,0?q=Riverside Park 1 River Walk London United Kingdom", view.getDataString());
    }
}
