/*
 * Turns the post outcome into dialogs: it removes progress dialog 0, which is destroyed rather
 * than hidden so the next showDialog(0) builds a fresh one, then shows success dialog 1 or failure
 * dialog 2.
 */
package com.cyvotia.app151983.messagepostage;

final class PostResultHandler implements PostResultListener {
	
	private MessagePostageActivity activity;
	
	PostResultHandler(MessagePostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.removeDialog(0);
		activity.showDialog(1);
	}

	@Override
	public final void onFailure() {
		activity.removeDialog(0);
		activity.showDialog(2);
	}

}
