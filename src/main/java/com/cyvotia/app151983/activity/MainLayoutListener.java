/*
 * Each time the custom image view reports a layout change, runs MainActivity.computeRefreshBounds
 * on that view and the Rect given at construction.
 */
package com.cyvotia.app151983.activity;

import android.graphics.Rect;

import com.cyvotia.app151983.ui.CustomImageView;

final class MainLayoutListener implements CustomImageView.OnLayoutListener {

    private MainActivity activity;

    private CustomImageView view;

    private Rect bounds;

    MainLayoutListener(MainActivity activity, CustomImageView view,
            Rect bounds) {
        this.activity = activity;
        this.view = view;
        this.bounds = bounds;
    }

    @Override
    public final void onLayoutChanged() {
        MainActivity.computeRefreshBounds(view, bounds);
    }

}
