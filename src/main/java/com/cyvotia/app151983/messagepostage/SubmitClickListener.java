/*
 * On a submit click, reads the editor text and, if it has any non-whitespace, shows progress
 * dialog 0 and starts a PostMessageTask. The task gets the message, the activity's module URI, and
 * the listener that will receive the outcome.
 */
package com.cyvotia.app151983.messagepostage;

import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {
	
	private MessagePostageActivity activity;
	private EditText editText;
	private PostResultListener listener;

	SubmitClickListener(MessagePostageActivity activity, EditText editText, PostResultListener listener) {
		this.activity = activity;
		this.editText = editText;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		String message = editText.getText().toString();
		// For example, "   " trims to length 0, so nothing happens and no dialog appears. A
		// non-blank message is sent untrimmed.
		if (message.trim().length() > 0) {
			activity.showDialog(0);
			new PostMessageTask(message, activity.moduleUri, listener).execute();
		}
	}

}
