/*
 * Makes the given view visible as soon as its animation starts; end and repeat events are ignored.
 */
package com.cyvotia.app151983.activity;

import android.view.View;
import android.view.animation.Animation;

final class VideoAnimationListener implements Animation.AnimationListener {

    private VideoViewActivityNew activity;
    private View view;

    VideoAnimationListener(VideoViewActivityNew activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This is done at the start, not the end, so the view is on screen while the animation
        // plays.
        view.setVisibility(View.VISIBLE);
    }

}
