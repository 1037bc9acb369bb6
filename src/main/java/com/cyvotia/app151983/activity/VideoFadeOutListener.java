/*
 * Hides a view once its animation finishes: onAnimationEnd sets the view passed to the constructor
 * to GONE, so it stops taking layout space, while start and repeat do nothing.
 */
package com.cyvotia.app151983.activity;

import android.view.View;
import android.view.animation.Animation;

final class VideoFadeOutListener implements Animation.AnimationListener {

    private View view;

    VideoFadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
