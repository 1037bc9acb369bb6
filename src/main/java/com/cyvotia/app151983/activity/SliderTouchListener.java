/*
 * Touch listener that refreshes the feed when a press lands inside a fixed rectangle. It logs
 * touch positions only when the stats tracker has debugging enabled.
 */
package com.cyvotia.app151983.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cyvotia.app151983.modules.StatsModule;

final class SliderTouchListener implements View.OnTouchListener {

    private MainActivity activity;

    private Rect bounds;

    SliderTouchListener(MainActivity activity, Rect bounds) {
        this.activity = activity;
        this.bounds = bounds;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Only the initial press is checked; moves and releases fall through and return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if(StatsModule.getTracker().isDebugEnabled()) {
                StatsModule.getTracker().debug("Slider touch at [" + 
                        (int)event.getRawX() + "," +
                        (int)event.getRawY() + "]");           
            }
            
            // Raw coordinates are relative to the screen, so the bounds must be in screen
            // coordinates as well. For example, bounds (0,0,100,50) catch a press at (40,20) but
            // not one at (40,60).
            if (bounds.contains((int) event.getRawX(), (int) event
                    .getRawY())) {

                if(StatsModule.getTracker().isDebugEnabled()) {
                    StatsModule.getTracker().debug("Refresh touched");
                }
                
                activity.refreshFeed();

                // Returning true consumes the press; a press outside the rectangle is passed on to
                // the view.
                return true;
            }
        }

        return false;

    }

}
