package com.cyvotia.app151983.activity;

import android.widget.VideoView;

import com.cyvotia.app151983.media.video.VideoPositionThread;
import com.cyvotia.app151983.modules.StatsModule;

final class VideoBufferPlayer extends VideoPositionThread {
	final VideoPreparedListener controller;

	VideoBufferPlayer(VideoPreparedListener controller, VideoView view) {
		super(view);
		this.controller = controller;
	}
	
	@Override
	public void onProgress(float percentComplete) {
		int position = (int) (controller.seekBar.getMax() * percentComplete);
		controller.seekBar.setProgress(position);
	}

	@Override
	public void onBuffer(float percentBuffered) {
		StatsModule.getTracker().debug("Video buffer at " + percentBuffered);
		if (!controller.activity.playbackStarted && (controller.activity.bufferPercent <= 0 || percentBuffered > 10)) {
			controller.activity.playbackStarted = true;
			controller.activity.runOnUiThread(new PlaybackStartRunnable(this));
		} else {
			final float update = percentBuffered / 10 * 100;
			controller.activity.runOnUiThread(new BufferingUpdateRunnable(this, update));
		}
		
		int position = (int) (controller.seekBar.getMax() * (percentBuffered / 100));
		controller.seekBar.setSecondaryProgress(position);

	}
}
