/*
 * Keeps a history stack of visited sections and opens each one by its id. Feed and album ids go
 * through FeedLoader, -100 opens the HTML section activity, -101 opens the message posting
 * activity, and any other id is shown through the view switcher. navigate records the target
 * before opening it. openPending pops the top entry and opens it again without recording it.
 * pending holds the entry most recently pushed or popped.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.feed.FeedLoader;
import com.cyvotia.app151983.history.HistoryEntry;
import com.cyvotia.app151983.history.HistoryStack;
import com.cyvotia.app151983.messagepostage.MessagePostageActivity;
import com.cyvotia.app151983.phonegap.PhoneGapTabActivity;

public final class NavigationModule extends BaseModule {

    /**
     * Null until init runs, so openPending and hasPending return false before then. clear swaps in
     * a fresh empty stack.
     */
    private HistoryStack navigationStore;

    private HistoryEntry pending;

    @Override
    protected final boolean init(Context context) {
        this.navigationStore = new HistoryStack();
        return true;
    }

    /**
     * Removes the top item from the navigation stack and loads it
     *
     * @param activity Activity to use when loading the feed
     * @return Whether or not an item was loaded from the queue
     */
    public final boolean openPending(BaseActivity activity) {
        if (navigationStore != null) {
            HistoryEntry entry = navigationStore.pop();
            if (entry != null) {
                // pending is set before the dispatch, so getPending returns this entry while it is
                // being opened.
                pending = entry;
                dispatchNavigation(activity, entry.url, entry.title, entry.id, false);
                return true;
            }
        }
        return false;
    }

    public final boolean hasPending() {
        if (navigationStore != null) {
            // Like openPending, this pops the top entry and stores it in pending, but it opens
            // nothing. A later openPending gets the entry below it.
            HistoryEntry entry = navigationStore.pop();
            if (entry != null) {
                pending = entry;
                return true;
            }
        }
        return false;
    }

    public final void navigate(BaseActivity activity, String url, String title, int id) {
        dispatchNavigation(activity, url, title, id, true);
    }

    private final void dispatchNavigation(BaseActivity activity, String url, String title, int id,
            boolean isNewNavigation) {
        // Message sections (-101) are never pushed, so openPending never returns to them. Entries
        // being opened again pass false, so they are not pushed a second time.
        if (isNewNavigation && id != -101) {
            pending = navigationStore.push(url, title, id);
        }
        switch (id) {
            case R.id.feedview:
                // isNewNavigation is passed on so the loader knows whether this is a fresh visit
                // or a reopened history entry.
                FeedLoader.getInstance().loadFeed(activity, url, title, isNewNavigation);
                break;
            case R.id.albumview:
                FeedLoader.loadAlbum(activity, url, title, isNewNavigation);
                break;
            case -100:
                // html section
                final Intent phonegap = new Intent(activity, PhoneGapTabActivity.class);
                phonegap.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                final Bundle extras = new Bundle();
                extras.putString("section", title);
                extras.putString("url", url);
                phonegap.putExtras(extras);
                // Started for a result with request code 9001, carrying the title and url as the
                // "section" and "url" extras.
                activity.startActivityForResult(phonegap, 9001);
                break;
            case -101:
                // message section
                Intent messagingIntent = new Intent(activity, MessagePostageActivity.class);
                messagingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                messagingIntent.putExtra("com.cyvotia.app151983.UiExtra.MODULE_URI", url);
                activity.startActivity(messagingIntent);
                break;
            default:
                // Any other id is handed to the view switcher unchanged.
                ServiceManager.getInstance().getViewSwitcher().showView(id);
        }
    }

    /**
     * Empties the navigation history
     */
    public final void clear() {
        // Replaces the stack with a new one and resets pending, so getPending returns null until
        // the next navigation.
        navigationStore = new HistoryStack();
        pending = null;
    }

    public final HistoryEntry getPending() {
        return pending;
    }
}
