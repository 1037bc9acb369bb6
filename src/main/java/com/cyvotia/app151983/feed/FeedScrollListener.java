/*
 * Drives a FeedAdapter from list scrolling. When scrolling stops it turns loading on and, if the
 * adapter is busy, clears that state and redraws the rows. Any other scroll state turns loading
 * off.
 */
package com.cyvotia.app151983.feed;

import android.widget.AbsListView;

public final class FeedScrollListener implements AbsListView.OnScrollListener {
	private FeedAdapter adapter;

	public FeedScrollListener(FeedAdapter feedAdapter) {
		adapter = feedAdapter;
	}

	public final void onScroll(AbsListView absListView, int firstVisibleItem,
							   int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			adapter.setLoading(true);
			if (adapter.isBusy()) {
				adapter.markIdle();
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter.setLoading(false);
		}
	}
}
