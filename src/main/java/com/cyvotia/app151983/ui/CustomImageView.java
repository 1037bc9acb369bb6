/*
 * Image view that calls its OnLayoutListener after every layout pass, whether or not the bounds
 * changed, so its owner can act once sizes are known.
 */
package com.cyvotia.app151983.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that tells a listener when it is laid out.
 */
public class CustomImageView extends ImageView {

    public interface OnLayoutListener {
        void onLayoutChanged();
    }

    private OnLayoutListener layoutListener;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setLayoutListener(OnLayoutListener listener) {
        this.layoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener is optional. It runs after super.onLayout, so the view's new size is
        // already set when it is called.
        if (layoutListener != null) {
            layoutListener.onLayoutChanged();
        }
    }
}
