/*
 * BitmapDrawable that skips drawing when its bitmap is null or recycled, because drawing a
 * recycled bitmap on a Canvas throws.
 */
package com.cyvotia.app151983.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap drawable that draws nothing once its bitmap is recycled.
 */
public final class SafeBitmapDrawable extends BitmapDrawable {

    public SafeBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public final boolean isRecycled() {
        // A null bitmap counts as recycled, so a drawable built without one also draws nothing.
        return getBitmap() == null || getBitmap().isRecycled();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!isRecycled()) {
            super.draw(canvas);
        }
    }
}
