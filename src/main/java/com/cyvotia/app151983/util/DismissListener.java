/*
 * Click listener that dismisses whichever dialog it is attached to, regardless of which button was
 * pressed.
 */
package com.cyvotia.app151983.util;

import android.content.DialogInterface;

/**
 * Listener that dismisses dialog.
 */
final class DismissListener implements DialogInterface.OnClickListener {
	
	private Marker listener = null;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
