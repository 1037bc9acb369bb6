/*
 * Turns a finished seek-bar drag into a playback position for the activity's audio controller, and
 * holds the activity's seeking flag while the touch lasts.
 */
package com.cyvotia.app151983.activity;

import android.widget.SeekBar;

import com.cyvotia.app151983.modules.StatsModule;

final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private WebViewActivity activity;

	AudioSeekBarListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		// Touches are ignored while the audio bar is hidden, so the seeking flag stays unset.
		if (activity.audioBarVisible) {
			activity.seeking = true;
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.audioBarVisible) {
			StatsModule.getTracker().debug("Seek bar is at " + seekBar.getProgress());
			
			// For example, progress 30 of max 200 gives 0.15, which is 15 percent; if only 10
			// percent is buffered, the fraction drops to 0.10.
			float progressPercent = (float) seekBar.getProgress() / seekBar.getMax();
			int progressInt = (int) (progressPercent * 100);
 			if (progressInt > activity.audioController.getBufferedPercent()) {
 				
 				// Seeking is limited to the part buffered so far
 				
				progressPercent = (float) activity.audioController.getBufferedPercent() / 100;
			}
			
			// The fraction is scaled by the controller's duration, so 0.10 of 200000 becomes
			// position 20000.
			int position = (int) (progressPercent * activity.audioController.getDuration());
			StatsModule.getTracker().debug("MediaPlayer seeking to " + position);
			
			activity.audioController.seekTo(position);
			activity.seeking = false;
		}
	}

}
