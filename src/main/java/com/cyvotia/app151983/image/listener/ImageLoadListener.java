/*
 * Listens for feed events on behalf of a screen: a success asks the activity's handler to refresh
 * through an empty message, a failure goes to the error reporter, and plain messages and progress
 * events are ignored.
 */
package com.cyvotia.app151983.image.listener;

import android.content.Context;

import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;

/**
 * Handles messaging a UI update for another cache item.
 * 
 */
public final class ImageLoadListener implements FeedListener {

	private Context context;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context.
	 */
	public ImageLoadListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onMessage(final String message) {
	}

	@Override
	public void onFailure(final Exception inCause, final Integer inStatus) {
		ErrorReporter.report(inCause);
	}

	@Override
	public void onProgress(final Object inMeta, final Integer inStatus) {
	}

	@Override
	public void onSuccess(final Object inMeta, final Integer inStatus) {
		// Contexts that are not a BaseActivity have no handler to message, so success does nothing
		// for them.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).getHandler().sendEmptyMessage(10004);
		}
	}

}
