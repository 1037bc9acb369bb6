/*
 * Handles the message posted once an image has loaded, showing the cached bitmap in a flipper or
 * switching to an error page. handleMessage looks the URL up in the image loader's cache and keeps
 * the drawable in a static field shared by all instances; recycleBitmap frees whichever bitmap was
 * stored last.
 */
package com.cyvotia.app151983.album.image;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.image.cache.ImageCacheRef;
import com.cyvotia.app151983.messages.MessageHandler;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.ui.SafeBitmapDrawable;

public final class ImageLoadHandler implements MessageHandler {
    private static SafeBitmapDrawable cachedDrawable = null;

    private ViewFlipper flipper;
    private ImageView imageView;
    private TextView captionView;
    private String imageUrl;
    private String caption;

    public ImageLoadHandler(ViewFlipper flipper, ImageView imageView, TextView captionView,
            String imageUrl, String caption) {
        this.flipper = flipper;
        this.imageView = imageView;
        this.captionView = captionView;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    @Override
    public final void handleMessage(BaseActivity parent, Message msg) {
        StatsModule.getTracker().info("Image [" + imageUrl + "] loaded");

        final ImageCacheRef cacheRef = (ImageCacheRef)
                ServiceManager.getInstance().getImageLoader().getImageCache().find(imageUrl);
        if (cacheRef != null) {
            cachedDrawable = cacheRef.loadDrawable(parent);
        } else {
            // Cleared so an earlier image's drawable is not recycled later in place of this one.
            cachedDrawable = null;
        }

        int index;
        // A recycled bitmap is treated like a missing one and leads to child 2.
        if (cachedDrawable != null && !cachedDrawable.isRecycled()) {
            imageView.setImageDrawable(cachedDrawable);
            // The caption view is optional.
            if (captionView != null) {
                captionView.setText(caption);
            }
            // Child 1 shows the image; child 0 is never chosen here.
            index = 1;
        } else {
            StatsModule.getTracker().error("No valid reference for image [" + imageUrl + "]");
            index = 2;
        }

        flipper.setDisplayedChild(index);
    }

    public static void recycleBitmap() {
        if (cachedDrawable != null) {
            cachedDrawable.getBitmap().recycle();
            System.gc();
        }
    }
}
