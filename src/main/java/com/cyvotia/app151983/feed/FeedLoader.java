/*
 * Starts feed and album loads for the screens and reads stored feeds and entries through ORMLite
 * DAOs. loadFeed and loadAlbum show a loading state, then ask the feed manager to fetch the url
 * and report to a FeedLoadMessenger. loadFeed keeps its messenger so that the next call cancels it
 * first. downloadFeed fetches through the feed downloader and stores a feed not seen before. It
 * then synchronizes entries, reloads them from the database, stamps the update time and reports to
 * an optional listener.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.cache.CacheErrors;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.feed.components.FeedEntity;
import com.cyvotia.app151983.feed.loader.FeedHolder;
import com.cyvotia.app151983.feed.messaging.FeedLoadMessenger;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.cache.CacheKey;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Singleton
 */
public final class FeedLoader {


    /**
     * This is the only instance, so every loadFeed call shares the one currentLoader field.
     */
    private static final FeedLoader instance = new FeedLoader();

    public static final FeedLoader getInstance() {
        return instance;
    }

    /**
     * Messenger from the latest loadFeed call. Nothing here clears it, so once set, each later
     * loadFeed cancels it and refreshes the feed manager before starting.
     */
    private FeedLoadMessenger currentLoader;

    public final FeedLoadMessenger loadFeed(BaseActivity activity, String url, String section, boolean isNewNavigation) {
        StatsModule.getTracker().debug("Loading feed [" + url + "]");
        ((TextView) activity.findViewById(R.id.slider_text)).setText("Loading...");
        // Refresh is hidden while progress shows; the loaded, no-internet, server-error and toast
        // handlers swap them back.
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
        if (currentLoader != null) {
            // a previous load is still registered; stop it first
            currentLoader.cancel();
            ServiceManager.getInstance().getFeeds().getFeedManager().refresh();
        }
        ServiceManager.getInstance().getViewSwitcher().showView(R.id.loaderview);
        currentLoader = new FeedLoadMessenger(activity, url, section, R.id.feedview, 10001, 10006, isNewNavigation);
        ServiceManager.getInstance().getFeeds().getFeedManager().fetchFeed(url, currentLoader);
        return currentLoader;
    }


    /**
     * @param url - url to album feed.
     */
    public static void loadAlbum(BaseActivity activity, String url, String section, boolean isNewNavigation) {
        StatsModule.getTracker().debug("Loading album [" + url + "]");
        ((TextView) activity.findViewById(R.id.slider_text)).setText("Loading...");
        ServiceManager.getInstance().getViewSwitcher().showView(R.id.loaderview);
        // Unlike loadFeed, this cancels no earlier load and does not keep the messenger in
        // currentLoader. It also leaves the progress and refresh controls as they are. It passes
        // 10003 where loadFeed passes 10001 and targets the album view.
        FeedLoadMessenger loader = new FeedLoadMessenger(activity, url, section, R.id.albumview, 10003, 10006, isNewNavigation);
        ServiceManager.getInstance().getFeeds().getFeedManager().fetchFeed(url, loader);
    }


    /**
     * Returns the first stored feed whose url column equals the argument, or null when none
     * matches.
     */
    public static Feed getFeedByUrl(String url) throws SQLException {
        Dao<Feed, ?> dao = getFeedDao();
        QueryBuilder<Feed, ?> qb = dao.queryBuilder();
        Where<Feed, ?> where = qb.where();
        where.eq("url", url);
        PreparedQuery<Feed> query = qb.prepare();
        return dao.queryForFirst(query);
    }

    public static Entity getEntityByUrl(String url) throws SQLException {
        OrmLiteSqliteOpenHelper helper = ServiceManager.getInstance().getDatabase().getHelper();
        Dao<Entity, ?> dao = helper.getDao(Entity.class);
        QueryBuilder<Entity, ?> qb = dao.queryBuilder();
        Where<Entity, ?> where = qb.where();
        where.eq("url", url);
        PreparedQuery<Entity> query = qb.prepare();
        return dao.queryForFirst(query);
    }


    private static Dao getFeedDao() throws SQLException {
        return ServiceManager.getInstance().getDatabase().getHelper().getDao(Feed.class);
    }

    /**
     * Uses a subquery: entity_id values of FeedEntity rows for this feed are matched against
     * entity urls, entities with status 1 are left out, and results are sorted newest pubdate
     * first.
     */
    public static List getFeedEntries(final Feed feed) throws SQLException {
        OrmLiteSqliteOpenHelper helper = ServiceManager.getInstance().getDatabase().getHelper();
        Dao<Entity, ?> dao = helper.getDao(Entity.class);
        Dao<FeedEntity, ?> joinedDao = helper.getDao(FeedEntity.class);
        QueryBuilder<FeedEntity, ?> joinedQuery = joinedDao.queryBuilder();
        joinedQuery.selectColumns("entity_id");
        Where<FeedEntity, ?> joinedWhere = joinedQuery.where();
        joinedWhere.eq("feed_id", feed.getId());
        QueryBuilder<Entity, ?> query = dao.queryBuilder();
        Where<Entity, ?> where = query.where();
        where.in("url", joinedQuery).and().ne("status", 1);
        query.orderBy("pubdate", false);
        PreparedQuery<Entity> prepared = query.prepare();
        return dao.query(prepared);
    }

    /**
     * Goes and fetch the feed in a non-UI thread and calls the listener when done
     */
    public final void fetchFeedAsync(Context context, String url, FeedListener listener) {
        // The url is the task argument; this loader, the context and the listener go to the task.
        new FeedLoadTask(this, context, listener).execute(url);
    }

    /**
     * Fetches a url and returns a feed. Should never be called from the UI thread
     */
    public final FeedHolder fetchFeed(Context context, String url, FeedListener listener) {
        // Runs on the calling thread and blocks until download, storage and listener callbacks are
        // done.
        return downloadFeed(context, url, listener);
    }

    /**
     * Always returns a holder, and its feed is set to the stored feed or to null. Each listener
     * callback is skipped when listener is null.
     */
    static FeedHolder downloadFeed(Context context, String url, FeedListener listener) {
        Feed saved = null;
        Feed fetched = null;
        FeedHolder holder = null;
        try {
            saved = getFeedByUrl(url);
            CacheKey key = new CacheKey(url);
            holder = (FeedHolder) ServiceManager.getInstance().getFeeds().getFeedDownloader().fetch(context, key, listener);
            // only the 0x01000000 flag within this mask marks a successful download
            if ((holder.getStatus() & 0x11000000) != 0x01000000) {
                // Worked masks: 0x01000001 & 0x11000000 is 0x01000000 and succeeds; 0x11000000 and
                // 0x00000000 both fail. The fallback status 268435457 (0x10000001) masks to
                // 0x10000000 and so fails too.
                if (listener != null) {
                    listener.onFailure(new Exception("Feed download failed with result [" + CacheErrors.getResultName(holder.getStatus()) + "]"), Integer.valueOf(holder.getStatus()));
                }
            } else {
                if (listener != null) listener.onMessage("Saving...");
                // A success status without a feed object skips storing, but a feed already in the
                // database is still reloaded and reported.
                fetched = holder.getFeed();
                if (fetched != null) {
                    if (saved == null) {
                        // a feed not stored yet is stored as fetched
                        saved = fetched;
                        ServiceManager.getInstance().getDatabase().getHelper().getDao(Feed.class).create(fetched);
                    }
                    // Entries are synchronized against the stored row when one exists, not the
                    // fetched copy, so that feed keeps its own database identity.
                    OrmFeedStore store = new OrmFeedStore(context, saved);
                    store.synchronize(fetched.getEntries(), listener);
                }

                if (saved != null) {
                    //entries from database should have the most up to date status
                    List feedEntryList = getFeedEntries(saved);
                    saved.setEntries(feedEntryList);
                    saved.setLastUpdated(new Date());
                    Dao<Feed, ?> feedDao = getFeedDao();
                    feedDao.update(saved); // make sure last updated goes all the way through
                }
                if (listener != null) {
                    // saved is null here when the feed was neither stored before nor returned by
                    // the download.
                    listener.onSuccess(saved, Integer.valueOf(holder.getStatus()));
                }
            }
        } catch (SQLException e) {
            // The listener gets the fixed code 268439569 here. If the exception came after the
            // download, holder keeps the downloader's status.
            ErrorReporter.report(e);
            if (listener != null) {
                listener.onFailure(e, Integer.valueOf(268439569));
            }
        }

        // holder is null only when getFeedByUrl or the downloader threw before returning. In that
        // case a new holder is marked 268435457, which fails the mask test above.
        if (holder != null) {
            holder.setFeed(saved);
        } else {
            holder = new FeedHolder();
            holder.setStatus(268435457);
        }

        return holder;
    }


}
