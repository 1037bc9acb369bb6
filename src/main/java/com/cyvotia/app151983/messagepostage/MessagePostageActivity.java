/*
 * A screen for typing a message to post to a module URI. The URI comes from the intent extra on
 * first launch, or from saved state after recreation. The submit button's SubmitClickListener
 * shows dialog 0 and starts the post, and PostResultHandler then replaces it with dialog 1 or 2.
 * Those three ids are shared across the classes and must match onCreateDialog.
 */
package com.cyvotia.app151983.messagepostage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyvotia.app151983.R;

import java.security.InvalidParameterException;

public class MessagePostageActivity extends Activity {

	/**
	 * Package-private so SubmitClickListener can read it directly when it starts a post.
	 */
	String moduleUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On first creation the extra is required, and a missing one throws
		// InvalidParameterException. On recreation the value comes from the bundle written in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			final Intent intent = getIntent();
			if (intent.hasExtra("com.cyvotia.app151983.UiExtra.MODULE_URI")) {
				moduleUri = intent.getStringExtra("com.cyvotia.app151983.UiExtra.MODULE_URI");
			} else {
				throw new InvalidParameterException();
			}
		} else {
			moduleUri = savedInstanceState.getString("com.cyvotia.app151983.UiExtra.MODULE_URI");
		}

		// This also rejects an extra that is present but holds null, or a bundle without the key.
		if (moduleUri == null) {
			throw new InvalidParameterException();
		}

		final PostResultHandler postResultHandler = new PostResultHandler(this);
		
		//View content
		setContentView(R.layout.message_postage_activity);
		
		EditText textEditor = (EditText) findViewById(R.id.message_postage_activity_text_editor);
		FrameLayout submitButton = (FrameLayout) findViewById(R.id.message_postage_activity_submission_button);
		submitButton.setOnClickListener(new SubmitClickListener(this, textEditor, postResultHandler));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key, so a recreated activity does not need its intent again.
		outState.putString("com.cyvotia.app151983.UiExtra.MODULE_URI", moduleUri);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Passing 0 for both animations removes the exit transition.
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
			case 0: {
				ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.message_postage_activity_progress_dialog_caption));
				// The dialog is non-cancelable and indeterminate, so the user waits until
				// PostResultHandler removes it.
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				dialog = progressDialog;
				break;
			}

			case 1: {
				String message = getString(R.string.message_postage_activity_success_dialog_caption);
				dialog = createResultDialog(message);
				break;
			}

			case 2: {
				String message = getString(R.string.message_postage_activity_fail_dialog_caption);
				dialog = createResultDialog(message);
				break;
			}
		}
		return dialog;
	}
	
	private AlertDialog createResultDialog(String message) {
		// Back cannot close a result dialog, so only the neutral button closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
			.setCancelable(false)
			.setNeutralButton(getString(R.string.message_postage_activity_result_dialog_button_caption), new DismissClickListener(this));
		return builder.create();
	}

}
