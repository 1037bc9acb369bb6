/*
 * Starts the app on the Robolectric host against the platform stand-in server,
 * and prints what the screen shows: mvn -q test -Dtest=AppLauncher
 */
package com.cyvotia.host;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.feed.components.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch().get();
        System.out.println("Header: " + ((TextView) main.findViewById(R.id.titletext)).getText());
        ListAdapter sections = ((ListView) main.findViewById(R.id.section_list)).getAdapter();
        for (int i = 0; i < sections.getCount(); i++) {
            System.out.println("Section: " + ((Module) sections.getItem(i)).getName());
        }
        System.out.println("Showing: " + ((TextView) main.findViewById(R.id.slider_text)).getText());
        ListAdapter feed = ((ListView) main.findViewById(R.id.feedview)).getAdapter();
        for (int i = 0; i < feed.getCount(); i++) {
            System.out.println("Entry: " + ((Entity) feed.getItem(i)).getTitle());
        }
    }
}
