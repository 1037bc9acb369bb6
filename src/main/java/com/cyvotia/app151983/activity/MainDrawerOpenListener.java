/*
 * When the sliding drawer opens, runs MainActivity.computeRefreshBounds on the image view and Rect
 * given at construction, matching what the drawer-close and layout listeners do.
 */
package com.cyvotia.app151983.activity;

import android.graphics.Rect;
import android.widget.SlidingDrawer;

import com.cyvotia.app151983.ui.CustomImageView;

final class MainDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private MainActivity activity;

    private CustomImageView view;

    private Rect bounds;

    MainDrawerOpenListener(MainActivity activity, CustomImageView view,
            Rect bounds) {
        this.activity = activity;
        this.view = view;
        this.bounds = bounds;
    }

    @Override
    public final void onDrawerOpened() {
        MainActivity.computeRefreshBounds(view, bounds);
    }

}
