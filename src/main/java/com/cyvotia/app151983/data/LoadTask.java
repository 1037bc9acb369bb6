package com.cyvotia.app151983.data;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.FeedLoader;
import com.cyvotia.app151983.feed.loader.FeedHolder;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.util.NetworkUtil;

/**
 * <p>
 * Asynchronous feed loader. Looks the feed up in the local storage and, if it is not there and a
 * connection is available, fetches it by url. Results and errors are reported to the callback;
 * the task itself returns a status code.
 * </p>
 */
final class LoadTask extends AsyncTask<String, Integer, Integer> {
	
	private FeedManager manager;
	/** Object that should be notified on task states as well as errors */
	FeedListener callback;
	/** Thrown exception */
	Exception exception;
	/** Cached feed */
	private Feed feed;
	private Context context;

	public LoadTask(FeedManager manager, Context context, FeedListener callback) {
		this.manager = manager;
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return load(params);
	}

	@Override
	protected final void onPostExecute(Integer status) {
		// Only the bits in 0x11000000 are compared: 16777232 and 16777216 pass, while 268435457
		// and 268439824 leave 0x10000000 and fail.
		if ((status.intValue() & 0x11000000) == 16777216) {
			if (callback != null) {
				if (feed != null) {
					callback.onProgress(feed, 16777216);
				} else {
					callback.onProgress(null, 268435457);
				}
			}
        } else if (exception != null && callback != null) {
            callback.onFailure(exception, status);
        }
	}
	
	private Integer load(String... params) {
		// Stays 268435457 when fetching returns no holder.
		int status = 268435457;

		FeedHolder feedHolder = null;

		try {
			String feedUrl = params[0];
			
			// Runs on the background thread; the feed field is read again in onPostExecute.
			feed = FeedManager.loadFeed(feedUrl, false);

			if (feed != null) {
				status = 16777232;
			}
			
			// no feed found in cache, fetch from URL
			else if (NetworkUtil.isOnline(context)) {
				TaskCallback iListener = null;
				
				if (callback != null) {
					// The loader gets a listener only when someone listens; it stores loader
					// failures in exception.
					iListener = new TaskCallback(this);
				}
				
				feedHolder = FeedLoader.getInstance().fetchFeed(context, feedUrl, iListener);
				status = feedHolder != null ? feedHolder.getStatus() : 268435457;
			}

			// there is no connection available
			else status = 268439824;
			
			// These callbacks run on the background thread, before onPostExecute.
			if (callback != null) {
                
                
			    if (feed != null) {
                    callback.onSuccess(feed, 16777216);
                }
                
                // check some other results
                else if (feedHolder != null) {
                    feed = feedHolder.getFeed();

                    if (feed != null) {
                        callback.onSuccess(feed, 16777216);
                    }

                    // just notify about the status (if there was no exception)
                    else if (exception == null) {
                        callback.onSuccess(null, feedHolder.getStatus());
                    }
                }
                
                // nothing was fetched, report the status only
    			else {
    				callback.onSuccess(null, status);
    			}
			}
		} catch (Exception e) {
			// save the exception so we can notify - eventually
			exception = e;
		}
		
		// Exceptions are kept rather than thrown, so onPostExecute can pass them to onFailure with
		// this status.
		return status;
	}

}
