/*
 * Click listener that closes the dialog whose button was pressed. It serves as the neutral button
 * on result dialogs.
 */
package com.cyvotia.app151983.messagepostage;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private MessagePostageActivity activity;
	
	DismissClickListener(MessagePostageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

}
