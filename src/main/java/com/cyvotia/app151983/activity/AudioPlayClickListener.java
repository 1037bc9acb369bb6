/*
 * Starts the activity's audio controller when the view is clicked, but only while the audio bar is
 * shown.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

final class AudioPlayClickListener implements View.OnClickListener {

	private WebViewActivity activity;

	AudioPlayClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.audioBarVisible)
			activity.audioController.start();
	}

}
