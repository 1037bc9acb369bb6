/*
 * Audio listener given to the video screen's AudioController. Every callback does nothing except
 * onConnected, which releases the controller if it is already playing when the connection is made.
 */
package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.media.audio.AudioListener;

final class VideoPlaybackListener implements AudioListener {
	private VideoViewActivityNew activity;

	VideoPlaybackListener(VideoViewActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBuffering(float percentBuffered) {
	}

	@Override
	public void onCompletion() {
	}

	@Override
	public void onError(String message) {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onPosition(float percentPlayed) {
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onConnected() {
		if (activity.audioController.isPlaying()) activity.audioController.release();
	}

	@Override
	public void onResumed() {
	}

	@Override
	public void onStarted() {
	}

}
