/*
 * Shows a non-cancelable error alert whose single OK button closes it through DismissListener;
 * exceptions while building or showing go to ErrorReporter.
 */
package com.cyvotia.app151983.util;

import android.app.AlertDialog;
import android.content.Context;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.error.ErrorReporter;

/**
 * Utilities for dialogs.
 */
public final class DialogUtils {
	
	public final static void showErrorDialog(Context context, CharSequence message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message)
		       .setTitle("Error")
		       .setIcon(R.drawable.error)
		       .setCancelable(false)
		       .setPositiveButton("OK", new DismissListener());
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		catch (Exception e) {
			// Failures are reported rather than rethrown, so callers see no Exception from this
			// method.
			ErrorReporter.report(e);
		}
	}

}
