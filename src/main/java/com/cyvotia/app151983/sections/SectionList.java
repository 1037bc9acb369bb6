/*
 * Attaches a new SectionAdapter to the activity's section list and maps clicked positions back to
 * Module items.
 */
package com.cyvotia.app151983.sections;

import android.app.Activity;
import android.widget.ListView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.config.Module;

public final class SectionList {

    private static SectionAdapter adapter;

    public static final void setup(final Activity activity, SectionClickListener listener) {
    	
    	final ListView lv = (ListView) activity
		.findViewById(R.id.section_list);
		
		adapter = new SectionAdapter(activity);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);
    }

    /**
     * Needs setup to run first, because the adapter stays null until then.
     */
    public static final Module getSection(int position) {
        return (Module) adapter.getItem(position);
    }
}
