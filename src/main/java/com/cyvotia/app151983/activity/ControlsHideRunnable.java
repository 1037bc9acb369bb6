/*
 * Fades out the video controls and navigation views on the UI thread, then clears the activity's
 * controlsVisible flag.
 */
package com.cyvotia.app151983.activity;

import android.view.View;

import com.cyvotia.app151983.R;

final class ControlsHideRunnable implements Runnable {
	private ControlsHideTimerTask task;

	ControlsHideRunnable(ControlsHideTimerTask task) {
		this.task = task;
	}
	
	public void run() {
		VideoViewActivityNew activity = task.activity;
		// Because the flag is cleared after fading, a later run finds it false and does nothing.
		if (activity.controlsVisible) {
			View controls = activity.findViewById(R.id.video_controls);
			View navigation = activity.findViewById(R.id.video_navigation);
			activity.fadeOut(controls);
			activity.fadeOut(navigation);
			activity.controlsVisible = false;
		}
	}
}
