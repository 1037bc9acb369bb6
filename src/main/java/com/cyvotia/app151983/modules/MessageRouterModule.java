/*
 * Routes Android Message objects to handlers by their what code. init creates one article adapter
 * and one album source. Each is registered twice: once with a FeedLoadedHandler bound to its view
 * id and once with an AdapterUpdateHandler. Handlers for server errors, toasts and no connection
 * are also registered. dispatch looks up msg.what and runs the matching handler against the given
 * activity.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;
import android.os.Message;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.album.AlbumSource;
import com.cyvotia.app151983.album.listener.AlbumCache;
import com.cyvotia.app151983.feed.EntryAdapter;
import com.cyvotia.app151983.feed.handler.AdapterUpdateHandler;
import com.cyvotia.app151983.feed.handler.FeedLoadedHandler;
import com.cyvotia.app151983.feed.handler.NoInternetHandler;
import com.cyvotia.app151983.feed.handler.ServerErrorHandler;
import com.cyvotia.app151983.feed.handler.ToastHandler;
import com.cyvotia.app151983.image.listener.ImageLoadListener;
import com.cyvotia.app151983.messages.MessageHandler;

import java.util.Map;
import java.util.TreeMap;

public final class MessageRouterModule extends BaseModule {
    /**
     * Raw map from Integer message code to MessageHandler, so values are cast on lookup. It is
     * null until init runs.
     */
    private Map handlers;

    @Override
    protected final boolean init(Context context) {
        this.handlers = new TreeMap();
        ImageLoadListener imageListener = new ImageLoadListener(context);
        AlbumCache albumImageListener = new AlbumCache(context);
        EntryAdapter articleAdapter = new EntryAdapter(context, imageListener);

        AlbumSource albumSource = new AlbumSource(context, albumImageListener);
        // Codes 10001 and 10004 share the same articleAdapter instance, and codes 10003 and 10005
        // share the same albumSource. An update message therefore acts on the object that the
        // matching load message filled. Code 10002 has no entry.
        this.handlers.put(10001, new FeedLoadedHandler(articleAdapter, R.id.feedview));
        this.handlers.put(10003, new FeedLoadedHandler(albumSource, R.id.albumview));
        this.handlers.put(10004, new AdapterUpdateHandler(articleAdapter));
        this.handlers.put(10005, new AdapterUpdateHandler(albumSource));
        this.handlers.put(10006, new ServerErrorHandler());
        this.handlers.put(10007, new ToastHandler());
        this.handlers.put(10008, new NoInternetHandler());

        return true;
    }

    public final boolean dispatch(BaseActivity activity, Message msg) {
        // msg.what is boxed to Integer to match the autoboxed keys put in init. A code with no
        // entry, such as 10002, finds null, and dispatch then returns false so the caller can
        // handle the message itself.
        MessageHandler handler = (MessageHandler) this.handlers.get(Integer.valueOf(msg.what));
        if (handler != null) {
            handler.handleMessage(activity, msg);
            return true;
        }

        return false;
    }
}
