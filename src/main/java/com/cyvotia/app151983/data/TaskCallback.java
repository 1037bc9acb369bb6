/*
 * Listener given by LoadTask to the fetch: it stores failures in the task's exception field for
 * onPostExecute, forwards messages and ignores progress and success.
 */
package com.cyvotia.app151983.data;

import com.cyvotia.app151983.listener.FeedListener;

final class TaskCallback implements FeedListener {
	private LoadTask task;
	
	TaskCallback(LoadTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(Object object, Integer status) {
		// do nothing on progress
	}

	@Override
	public final void onSuccess(Object object, Integer status) {
	}

	@Override
	public final void onFailure(Exception e, Integer status) {
    	task.exception = e;
	}

	@Override
	public final void onMessage(String message) {
		// LoadTask builds this callback only when its own callback is non-null.
		task.callback.onMessage(message);
	}
	
}
