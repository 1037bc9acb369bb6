/*
 * Switches the main content ViewFlipper between its children, fading between them. The flipper is
 * found in the Activity passed to start. showView finds a child by id, optionally attaches data as
 * its tag and displays it. resolveViewId maps page names to view ids.
 */
package com.cyvotia.app151983.modules;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.logging.Logger;

import java.util.Map;
import java.util.TreeMap;

public final class ViewSwitcherModule extends BaseModule {
    private Activity activity;
    private ViewFlipper flipper;
    private static final Map pageIds = new TreeMap();

    static {
        pageIds.put("album", R.id.albumview);
        pageIds.put("rss", R.id.feedview);
        pageIds.put("message", -101);
        pageIds.put("html", -100);
    }

    @Override
    protected final boolean init(Context context) {
        boolean success = false;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            this.flipper = (ViewFlipper) this.activity.findViewById(R.id.main_content_flipper);
            if (this.flipper != null) {
                this.flipper.setInAnimation(context, android.R.anim.fade_in);
                this.flipper.setOutAnimation(context, android.R.anim.fade_out);
            }
            // Start succeeds only for an Activity context whose layout contains the flipper.
            success = this.flipper != null;
        }
        return success;
    }

    public final View showView(int id) {
        return showView(id, null);
    }

    /**
     * The whole varargs array becomes the tag, not its first element. showView(id) passes null,
     * which leaves any earlier tag in place.
     */
    public final View showView(int id, Object... data) {
        // If the flipper was missing at start, it is looked up again here, provided an Activity
        // was stored.
        ensureFlipper();

        Logger tracker = StatsModule.getTracker();
        ensureFlipper();

        View view = this.flipper.findViewById(id);
        if (data != null) {
            view.setTag(data);
        }
        int viewIdx = this.flipper.indexOfChild(view);
        tracker.info("Showing view " + id + " at index " + viewIdx);
        this.flipper.setDisplayedChild(viewIdx);
        return view;
    }

    public static int resolveViewId(String identifier) {
        // Null or unknown names fall back to R.id.feedview, so "rss" and "video" both resolve to
        // the feed view.
        return identifier != null && pageIds.containsKey(identifier)
                ? ((Integer) pageIds.get(identifier))
                .intValue() : R.id.feedview;
    }

    private final void ensureFlipper() {
        if (this.flipper == null) {
            if (this.activity != null) {
                this.flipper = (ViewFlipper) this.activity.findViewById(R.id.main_content_flipper);
            }
        }
    }
}
