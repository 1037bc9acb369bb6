/*
 * Implements a message handler bound to the single feed adapter given at construction; it never
 * reads the activity or message arguments, so every delivered message runs the same check.
 */
package com.cyvotia.app151983.feed.handler;

import android.os.Message;

import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.feed.FeedAdapter;
import com.cyvotia.app151983.messages.MessageHandler;

/**
 * Refreshes the adapter while it is loading, otherwise marks it busy.
 */
public final class AdapterUpdateHandler implements MessageHandler {

    private FeedAdapter adapter;

    public AdapterUpdateHandler(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(BaseActivity activity, Message message) {
        // The branch depends only on the adapter's state when the message arrives.
        if(adapter.isLoading()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.markBusy();
        }
    }
}
