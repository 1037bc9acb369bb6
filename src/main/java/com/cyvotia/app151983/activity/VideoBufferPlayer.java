/*
 * Position thread for the video screen. It mirrors playback and buffering onto the listener's seek
 * bar and uses the activity's playbackStarted flag to start playback a single time.
 */
package com.cyvotia.app151983.activity;

import android.widget.VideoView;

import com.cyvotia.app151983.media.video.VideoPositionThread;
import com.cyvotia.app151983.modules.StatsModule;

final class VideoBufferPlayer extends VideoPositionThread {
	final VideoPreparedListener listener;

	VideoBufferPlayer(VideoPreparedListener listener, VideoView view) {
		super(view);
		this.listener = listener;
	}
	
	@Override
	public void onProgress(float percentComplete) {
		// percentComplete is read as a fraction here: with a max of 1000, 0.25 gives 250.
		int position = (int) (listener.seekBar.getMax() * percentComplete);
		listener.seekBar.setProgress(position);
	}

	@Override
	public void onBuffer(float percentBuffered) {
		StatsModule.getTracker().debug("Video buffer at " + percentBuffered);
		// When the buffer-percent setting is zero or below, the first buffer callback starts
		// playback. Otherwise buffering must pass 10 first. Later callbacks only post buffering
		// updates.
		if (!listener.activity.playbackStarted && (listener.activity.bufferPercent <= 0 || percentBuffered > 10)) {
			listener.activity.playbackStarted = true;
			listener.activity.runOnUiThread(new PlaybackStartRunnable(this));
		} else {
			final float update = percentBuffered / 10 * 100;
			listener.activity.runOnUiThread(new BufferingUpdateRunnable(this, update));
		}
		
		// Here the value is read as 0 to 100: with 40 buffered and a max of 1000, the secondary
		// progress is 400.
		int position = (int) (listener.seekBar.getMax() * (percentBuffered / 100));
		listener.seekBar.setSecondaryProgress(position);

	}
}
