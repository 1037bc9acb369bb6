/*
 * Feed adapter whose grid cells are bare image views sized from thumbnail preferences. The
 * constructor turns the configured size into pixels once; createView builds each cell at that
 * size, and findIcon returns the cell itself, so the bind methods have nothing to fill.
 */
package com.cyvotia.app151983.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.album.listener.AlbumCache;
import com.cyvotia.app151983.feed.FeedAdapter;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.ui.ViewHolder;

public final class AlbumSource extends FeedAdapter {
    private int thumbWidth;
    private int thumbHeight;

    public AlbumSource(Context context, AlbumCache imageLoadListener) {
        super(context, imageLoadListener);
        this.thumbWidth = ServiceManager.getInstance().getSettings().getPreferences().getInt("image.thumbnail.width", 64);
        this.thumbHeight = ServiceManager.getInstance().getSettings().getPreferences().getInt("image.thumbnail.height", 64);

        float density = ServiceManager.getInstance().getDeviceInfo().getDisplayMetrics().density;
        // Preference sizes are in dp: with the 64 default and density 1.5 this gives 96 px, and
        // the cast truncates any fraction.
        this.thumbWidth = (int)(thumbWidth * density);
        this.thumbHeight = (int)(thumbHeight * density);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new AbsListView.LayoutParams(thumbWidth, thumbHeight));
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding is in raw pixels, not scaled by density.
        icon.setPadding(5, 5, 5, 5);
        return icon;
    }

    @Override
    public final void bindHolder(View view, ViewHolder holder) {}

    @Override
    public final void bindEntity(ViewHolder holder, Entity entity) {}

    @Override
    public final ImageView findIcon(View view) {
        // The cast holds only for views built by createView.
        return (ImageView)view;
    }
}
