/*
 * A timer task that posts the hiding of the video controls to the activity's UI thread.
 */
package com.cyvotia.app151983.activity;

import java.util.TimerTask;

final class ControlsHideTimerTask extends TimerTask {
	final VideoViewActivityNew activity;

	ControlsHideTimerTask(VideoViewActivityNew activity) {
		super();
		this.activity = activity;
	}
	
	public void run() {
		activity.runOnUiThread(new ControlsHideRunnable(this));
	}
}
