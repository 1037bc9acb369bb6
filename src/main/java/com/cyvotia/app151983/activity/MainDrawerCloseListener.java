/*
 * When the sliding drawer closes, runs MainActivity.computeRefreshBounds on the image view and
 * Rect given at construction, the same static call the drawer-open and layout listeners make.
 */
package com.cyvotia.app151983.activity;

import android.graphics.Rect;
import android.widget.SlidingDrawer;

import com.cyvotia.app151983.ui.CustomImageView;

final class MainDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    private MainActivity activity;

    private CustomImageView view;

    private Rect bounds;

    MainDrawerCloseListener(MainActivity activity, CustomImageView view,
            Rect bounds) {
        this.activity = activity;
        this.view = view;
        this.bounds = bounds;
    }

    @Override
    public final void onDrawerClosed() {
        MainActivity.computeRefreshBounds(view, bounds);
    }

}
