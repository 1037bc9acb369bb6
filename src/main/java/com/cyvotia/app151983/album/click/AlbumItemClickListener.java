/*
 * Opens the full-image screen for a tapped album cell, passing the entry's image URL and title as
 * intent extras.
 */
package com.cyvotia.app151983.album.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app151983.activity.AlbumImageActivity;
import com.cyvotia.app151983.album.AlbumSource;
import com.cyvotia.app151983.feed.components.Entity;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;

    public AlbumItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter must be an AlbumSource, and position indexes its entry list directly, so
        // each entry must be an Entity in the same order as the cells.
        AlbumSource adapter = (AlbumSource)parent.getAdapter();
        Entity item = (Entity)adapter.getEntries().get(position);
        Intent intent = new Intent(context, AlbumImageActivity.class);
        intent.putExtra("url", item.getImageUrl());
        intent.putExtra("caption", item.getTitle());
        context.startActivity(intent);
    }
}
