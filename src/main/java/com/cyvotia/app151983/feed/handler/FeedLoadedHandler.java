package com.cyvotia.app151983.feed.handler;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.feed.FeedAdapter;
import com.cyvotia.app151983.feed.FeedScrollListener;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.messages.MessageHandler;
import com.cyvotia.app151983.modules.StatsModule;

import java.util.List;

/**
 * Handles a feed-loaded message by restoring the refresh control, finding the feed by url in the
 * feed manager and binding its entries to the list view named in the message. The adapter is
 * reused across messages, while a new FeedScrollListener is made each time. loaderViewId picks
 * what the view switcher shows next. It shows that view when the feed is found and the error view
 * when it is not. It shows nothing when loaderViewId is negative.
 */
public final class FeedLoadedHandler implements MessageHandler {

    private FeedAdapter adapter;
    private FeedScrollListener scrollListener;
    private int loaderViewId;


    public FeedLoadedHandler(FeedAdapter adapter, int loaderViewId) {
        this.adapter = adapter;
        this.loaderViewId = loaderViewId;
    }

    /**
     * This is called when a feed has been updated.
     *
     * @param activity - activity
     * @param msg      - bundle with url, view, and section_view
     */
    @Override
    public final void handleMessage(BaseActivity activity, Message msg) {
        Bundle bundle = msg.getData();
        String url = bundle.getString("url");
        int id = bundle.getInt("view");
        int section = bundle.getInt("section_view");
        StatsModule.getTracker().debug("Feed [" + url + "] loaded");
        // The message's view id must name an AbsListView or this cast fails.
        final AbsListView container = (AbsListView) activity.findViewById(id);
        // Refresh and progress are looked up inside the section header, where either may be
        // absent, hence the null checks.
        View header = activity.findViewById(section);
        final View refresh = header.findViewById(R.id.slider_refresh);
        if (refresh != null) refresh.setVisibility(View.VISIBLE);
        final View progress = header.findViewById(R.id.slider_progress);
        if (progress != null) progress.setVisibility(View.GONE);
        final Feed feed = ServiceManager.getInstance().getFeeds().getFeedManager().findFeed(url);
        // The scroll listener is replaced on every message, even when the feed turns out to be
        // missing.
        scrollListener = new FeedScrollListener(adapter);
        container.setOnScrollListener(scrollListener);
        if (feed != null) {
            adapter.setFeed(feed);
            adapter.setLabel(url);
            List entries = feed.getEntries();
            // A null or empty entry list only logs a warning; the adapter still receives it and is
            // attached.
            if (entries == null || entries.size() == 0) {
                StatsModule.getTracker().warn("No entries for feed [" + url + "]");
            }
            adapter.setEntries(entries);
            adapter.reset();
            adapter.notifyDataSetChanged();
            ((AdapterView) container).setAdapter(adapter);
            if (loaderViewId >= 0) {
                ServiceManager.getInstance().getViewSwitcher().showView(loaderViewId);
            }
        } else {
            StatsModule.getTracker().error("No reference for feed [" + url + "]");
            if (loaderViewId >= 0) {
                ServiceManager.getInstance().getViewSwitcher().showView(R.id.errorview);
            }
        }

    }

}
