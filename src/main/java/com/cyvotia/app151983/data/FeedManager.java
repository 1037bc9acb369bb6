package com.cyvotia.app151983.data;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.FeedLoader;
import com.cyvotia.app151983.feed.FeedRepository;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;

import java.sql.SQLException;

/**
 * Central manager class for Feeds. Loads or updates Feeds.
 */
public final class FeedManager implements FeedRepository {
	
	private Context context;
	private LoadTask loadTask;
	
	public FeedManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns the stored feed with its entries, since skipEntries is false; errors are reported
	 * and give null.
	 */
	@Override
	public final Feed findFeed(String feedUrl) {
	    Feed feed = null;
	    
		try {
			feed = loadFeed(feedUrl, false);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		
		return feed;
	}
	
	/**
	 * Returns the stored feed without its entries; errors are reported and give null.
	 */
	@Override
	public final Feed loadFeed(String feedUrl) {
		Feed feed = null;
		
		try {
			feed = loadFeed(feedUrl, true);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		
		return feed;
	}
	
	/**
	 * Loads a feed from the local storage.
	 *
	 * @param feedUrl url of Feed that should be loaded
	 * @param skipEntries <code>true</code>, if entries should be left out, else <code>false</code>
	 * @return Feed or <code>null</code> if not found 
	 * @throws SQLException 
	 */
	static Feed loadFeed(String feedUrl, boolean skipEntries) throws SQLException {
		Feed feed = FeedLoader.getFeedByUrl(feedUrl);
		
		// Entries are read only for a found feed, so a missing feed comes back as null.
		if (feed != null && !skipEntries) {
			feed.setEntries(FeedLoader.getFeedEntries(feed));
		}
		
		return feed;
	}
	
	@Override
	public final Entity findEntity(String feedUrl, String entityUrl) {
		Entity entity;
		
		try {
			// The entity is looked up by its own url only; feedUrl plays no part.
			entity = FeedLoader.getEntityByUrl(entityUrl);
		} catch (SQLException e) {
			entity = null;
			ErrorReporter.report(e);
		}

		return entity;
	}
	
	@Override
	public final void fetchFeed(String feedUrl, FeedListener updateListener) {
		// Only one load runs at a time: a pending task is cancelled before the new one starts.
		if (loadTask != null) {
			refresh();
		}

		loadTask = new LoadTask(this, context, updateListener);
		loadTask.execute(feedUrl);
	}
	
	@Override
    public final void refresh() {
        if (loadTask != null) {
        	// cancel(true) may interrupt the background work; dropping the reference lets a later
        	// fetch start anew.
        	loadTask.cancel(true);
        	loadTask = null;
        }
	}

}
