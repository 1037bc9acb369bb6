/*
 * Opens WebViewActivity when a row of a list backed by an EntryAdapter is tapped, passing the
 * adapter's label as "url" and, when the tapped entry is non-null, that entry's URL as
 * "entry_url".
 */
package com.cyvotia.app151983.feed.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app151983.activity.WebViewActivity;
import com.cyvotia.app151983.feed.EntryAdapter;
import com.cyvotia.app151983.feed.components.Entity;

public final class FeedItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;

    public FeedItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(final AdapterView    parent,
                                  final View           view,
                                  final int            position,
                                  final long           id) {
        // The AdapterView's adapter is assumed to be an EntryAdapter; any other adapter type
        // throws ClassCastException.
        EntryAdapter adapter = (EntryAdapter)parent.getAdapter();

        Intent intent = new Intent(this.context, WebViewActivity.class);
        intent.putExtra("url", adapter.getLabel());

        Entity entity = (Entity) adapter.getEntries().get(position);

        // A null entry still opens the page, only without entry_url.
        if(null != entity) {
            intent.putExtra("entry_url", entity.getUrl());
        }

        context.startActivity(intent);
    }
}
